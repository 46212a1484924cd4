/*
 * Loads one page of exchange records through the model and routes the outcome to the view. A
 * response whose code matches the success constant hands its data list to the view. Any other
 * response toasts its message, and network or data errors toast a fixed string resource. Every
 * outcome then ends the refresh or load-more state and dismisses the loading dialog, so the view's
 * spinner stops whether or not data arrived.
 */
package com.fenritor.lottery.ui.mine.my_exchange.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.MyExchangeContract
import com.fenritor.lottery.ui.mine.my_exchange.model.MyExchangeModel
import com.fenritor.lottery.ui.mine.my_exchange.model.bean.MyExchangeBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class MyExchangePresenter(view: MyExchangeContract.View) :
    BasePresenter<MyExchangeContract.View, MyExchangeContract.Model>(view), MyExchangeContract.Presenter {

    override fun createModel(): MyExchangeContract.Model {
        return MyExchangeModel()
    }

    /**
     * If the model is null, no request is made and none of the callbacks below run, so the view's
     * refresh state is left unchanged.
     */
    override fun requestMyExchange(page: Int, limit: Int, type: Int) {
        mModel?.requestMyExchange(page,limit,type)?.execute(object :BaseObserver<MyExchangeBean>(){
            override fun onSuccess(bean: MyExchangeBean) {
                if (bean.code==REQUEST_SUCCESS_CODE){
                    mView?.getList(bean.data)
                }else{
                    ToastUtils.showShort(bean.msg)
                }
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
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

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }
}
