/*
 * Declares the MVP contract of the task list screen. The Presenter takes a tag id or a task id,
 * the Model turns each into an Rx Observable of the server's bean, and the View gets either the
 * list's Data entries or a bare reward-success call. The Presenter sits between the two, so
 * neither View nor Model refers to the other.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.do_task.task_list.model.bean.ReceiveRewardsBean
import com.fenritor.lottery.ui.do_task.task_list.model.bean.TaskListBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface TaskListContract {
    interface View : BaseView {
        fun receiveRewardsSuccess()
        /**
         * The View is handed just the Data entries, not the whole TaskListBean.
         */
        fun getList(list: List<TaskListBean.Data>)
    }

    interface Model {
        fun requestTaskListData(tagId: Int): Observable<TaskListBean>
        fun requestReceiveRewardsBean(taskId: Int): Observable<ReceiveRewardsBean>
    }


    interface Presenter {
        fun requestTaskListData(tagId: Int)
        /**
         * Success comes back through receiveRewardsSuccess, which carries no values.
         */
        fun requestReceiveRewardsBean(taskId: Int)
    }
}
