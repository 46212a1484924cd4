/*
 * Connects the task-list view to its model through Rx requests. Each request method gets a stream
 * from the model and runs it with the execute extension and a BaseObserver. The observer's
 * Disposable is handed to addDisposable so the base presenter keeps track of it. Results reach the
 * view only when the response code equals REQUEST_SUCCESS_CODE.
 */
package com.fenritor.lottery.ui.do_task.task_list.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.TaskListContract
import com.fenritor.lottery.ui.do_task.task_list.model.TaskListModel
import com.fenritor.lottery.ui.do_task.task_list.model.bean.ReceiveRewardsBean
import com.fenritor.lottery.ui.do_task.task_list.model.bean.TaskListBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver

import io.reactivex.disposables.Disposable

class TaskListPresenter(view:TaskListContract.View): BasePresenter<TaskListContract.View,TaskListContract.Model>(view),TaskListContract.Presenter{
    override fun createModel(): TaskListContract.Model ?=  TaskListModel()
    override fun requestTaskListData(tagId:Int) {
        // If mModel is null, the safe calls skip the request and no callback runs.
        mModel?.requestTaskListData(tagId)?.execute(object : BaseObserver<TaskListBean>(){
            override fun onSuccess(bean:TaskListBean) {
                // Any other code is dropped silently, so the view keeps whatever list it showed
                // before.
                if(bean.code==REQUEST_SUCCESS_CODE){
                    mView?.getList(bean.data)
                }
            }

            override fun onDisposable(disposable:Disposable) {
                // Registering here lets BasePresenter dispose the request it tracks.
                addDisposable(disposable)
            }
        })
    }

    override fun requestReceiveRewardsBean(taskId: Int) {
        mModel?.requestReceiveRewardsBean(taskId)?.execute(object : BaseObserver<ReceiveRewardsBean>(){
            override fun onSuccess(bean: ReceiveRewardsBean) {
                if(bean.code==REQUEST_SUCCESS_CODE){
                    ToastUtils.showShort("领取成功")
                    // The view reloads the list when this is called, so a claimed task updates its
                    // status.
                    mView?.receiveRewardsSuccess()
                }else{
                    // On failure the server's msg is toasted and the view is not notified, so no
                    // reload happens.
                    ToastUtils.showShort(bean.msg)
                }
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }
}
