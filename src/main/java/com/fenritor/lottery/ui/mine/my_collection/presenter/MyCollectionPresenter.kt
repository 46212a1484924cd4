/*
 * Loads one page of the user's collection through the model and passes the result to the view.
 * Each request subscribes a BaseObserver, and its disposable is registered with the presenter
 * through addDisposable. A reply with the success code delivers the list; any other code shows the
 * server's message; network and data errors show fixed strings. Every outcome ends by telling the
 * view to finish refreshing and hide the loading dialog.
 */
package com.fenritor.lottery.ui.mine.my_collection.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.MyCollectionContract
import com.fenritor.lottery.ui.mine.my_collection.model.MyCollectionModel
import com.fenritor.lottery.ui.mine.my_collection.model.bean.MyCollectionBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

/**
 * @des 我的收藏 presenter
 */

class MyCollectionPresenter constructor(view : MyCollectionContract.View) : BasePresenter<MyCollectionContract.View, MyCollectionContract.Model>(view),
    MyCollectionContract.Presenter {
    override fun createModel(): MyCollectionContract.Model = MyCollectionModel()

    override fun requestMyCollection(page: Int, limit: Int) {
        // If mModel is null, nothing is sent and the view gets no callback at all.
        val observable = mModel?.requestMyCollection(page, limit)
        observable?.execute(object : BaseObserver<MyCollectionBean>(){
            override fun onSuccess(bean: MyCollectionBean) {
                if (bean.code == REQUEST_SUCCESS_CODE){
                    mView?.getList(bean.data)
                }else{
                    ToastUtils.showShort(bean.msg)
                }

                // These run after both code branches, so a failed code still closes the refresh or
                // load-more indicator.
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }

            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                ToastUtils.showShort(R.string.network_error)
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                ToastUtils.showShort(R.string.data_error)
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }
        })
    }
}
