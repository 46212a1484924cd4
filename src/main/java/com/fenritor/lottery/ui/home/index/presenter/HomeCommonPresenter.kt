/*
 * Fetches one page of records for a category id through the model and reports the outcome to the
 * view. On a success code the list goes to the view; any other code shows the server's message as
 * a toast instead. Success, network error and data error all end by calling onRefreshed and
 * dismissLoadingDialog, so the view's refresh or load-more indicator and its loading dialog stop
 * whichever way the request ends.
 */
package com.fenritor.lottery.ui.home.index.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.HomeCommonContract
import com.fenritor.lottery.ui.home.index.model.HomeCommonModel
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

/**
 * class: [HomeCommonPresenter]
 *
 * @描述: 通用  Presenter
 */
class HomeCommonPresenter(view: HomeCommonContract.View) :
    BasePresenter<HomeCommonContract.View, HomeCommonContract.Model>(view),
    HomeCommonContract.Presenter {

    /**
     * Called by BasePresenter to supply mModel, which requestData reads through a safe call.
     */
    override fun createModel(): HomeCommonContract.Model? {
        return HomeCommonModel()
    }

    /**
     * 开奖数据
     */
    override fun requestData(id: Int, page: Int, limit: Int) {
        mModel?.requestData(id, page, limit)?.execute(object : BaseObserver<HomeCommonBean>() {
            override fun onSuccess(bean: HomeCommonBean) {
                // Only a code equal to REQUEST_SUCCESS_CODE reaches getListData, so the view's
                // page bookkeeping advances only for lists that actually arrived.
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.getListData(bean.data)
                } else ToastUtils.showShort(bean.msg)
                // Runs for both branches, so a rejected response still closes the refresh or
                // load-more indicator.
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }

            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                ToastUtils.showShort(R.string.network_error)
                mView?.dismissLoadingDialog()
                mView?.onRefreshed()
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                ToastUtils.showShort(R.string.data_error)
                mView?.dismissLoadingDialog()
                mView?.onRefreshed()
            }

            override fun onDisposable(disposable: Disposable) {

            }
        })
    }


}
