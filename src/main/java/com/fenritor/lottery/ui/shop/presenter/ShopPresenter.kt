/*
 * Drives the shop screen. The presenter gets the request from its model and runs it with execute.
 * On the success code it passes the mall URL to the view, and otherwise it shows the server
 * message as a toast. Network and data failures keep the base observer's handling and add their
 * own toast. The subscription is registered through addDisposable, so the base presenter holds it.
 */
package com.fenritor.lottery.ui.shop.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.ShopContract
import com.fenritor.lottery.ui.shop.model.ShopModel
import com.fenritor.lottery.ui.shop.model.bean.ShopBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver

import io.reactivex.disposables.Disposable

/**
 * 描述:商城页面Presenter
 */
class ShopPresenter(view: ShopContract.View) :
    BasePresenter<ShopContract.View, ShopContract.Model>(view), ShopContract.Presenter {
    override fun createModel(): ShopContract.Model {
        return ShopModel()
    }

    override fun requestShop() {
        // If mModel is null, the ?. chain skips the request and no callback runs.
        mModel?.requestShop()?.execute(object : BaseObserver<ShopBean>() {
            override fun onSuccess(bean: ShopBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    // The URL is dropped if mView is null by the time the response arrives.
                    mView?.getUrl(bean.data.mallUrl)
                } else {
                    ToastUtils.showShort(bean.msg)
                }
            }

            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                ToastUtils.showShort(R.string.network_error)
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                ToastUtils.showShort(R.string.data_error)
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }

        })
    }


}
