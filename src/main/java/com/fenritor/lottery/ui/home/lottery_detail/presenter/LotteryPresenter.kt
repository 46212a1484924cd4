/*
 * Drives the lottery detail screen: fetching details, toggling collection, and a two-step exchange
 * of a shop item. requestExchangeShopInfo fetches the item and opens ExchangeDialog through
 * exchangeShopDialog. Confirming there shows the view's loading dialog and calls
 * requestExchangeShop, whose callbacks dismiss it again and show a result popup. The constructor's
 * context is used only to build these XPopup dialogs. Every request is registered with
 * addDisposable through onDisposable. A LOGIN_OUT code in the collection and exchange responses
 * calls LoginOperationUtils.loginExpired.
 */
package com.fenritor.lottery.ui.home.lottery_detail.presenter

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.bean.OperationResultBean
import com.fenritor.lottery.config.CommonConfig.LOGIN_OUT
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.LotteryDetailContract
import com.fenritor.lottery.ui.home.lottery_detail.model.LotteryModel
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ExchangeShopInfoBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.fenritor.lottery.ui.home.lottery_detail.widget.ExchangeDialog
import com.fenritor.lottery.utils.LoginOperationUtils
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import com.lxj.xpopup.XPopup
import io.reactivex.disposables.Disposable

class LotteryPresenter(view: LotteryDetailContract.View,val context:Context) :
    BasePresenter<LotteryDetailContract.View, LotteryDetailContract.Model>(view),
    LotteryDetailContract.Presenter {

    override fun createModel(): LotteryDetailContract.Model? {
        return LotteryModel()
    }

    override fun requestLotteryDetail(id:Int) {
        mModel?.requestLotteryDetail(id)?.execute(object : BaseObserver<LotteryDetailBean>() {
            override fun onSuccess(bean: LotteryDetailBean) {
                // A response with any other code is dropped without a message, so the view keeps
                // what it showed before.
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.apply {
                        getDetailData(bean.data)
                    }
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

    override fun collectionOperation(id:Int,isCollection:Boolean) {
       mModel?.collectionOperation(id,isCollection)?.execute(object : BaseObserver<OperationResultBean>() {
            override fun onSuccess(bean: OperationResultBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    // Reloads the detail after a successful toggle so getDetailData receives the
                    // updated state, and shows bean.data as the toast text.
                    requestLotteryDetail(id)
                    ToastUtils.showShort(bean.data)
                }else{
                    ToastUtils.showShort(bean.msg)
                }
                // This is checked separately from the success branch, so an expired-login code
                // both toasts msg and triggers loginExpired.
                if (bean.code == LOGIN_OUT) {
                    LoginOperationUtils.loginExpired()
                }
            }
            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    override fun requestExchangeShopInfo(id: Int) {
        mModel?.requestExchangeShopInfo(id)?.execute(object : BaseObserver<ExchangeShopInfoBean>() {
            override fun onSuccess(bean: ExchangeShopInfoBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    // Only a success opens the exchange dialog; any other code just toasts msg.
                    exchangeShopDialog(bean.data)
                }else{
                    ToastUtils.showShort(bean.msg)
                }
                if (bean.code == LOGIN_OUT) {
                    LoginOperationUtils.loginExpired()
                }
                // The loading dialog is dismissed after every response, whatever its code, as in
                // both error callbacks below.
                mView?.apply {
                    dismissLoadingDialog()
                }
            }

            // Network and data errors toast a fixed string resource instead of bean.msg and still
            // close the loading dialog.
            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                ToastUtils.showShort(R.string.network_error)
                mView?.apply {
                    dismissLoadingDialog()
                }
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                ToastUtils.showShort(R.string.data_error)
                mView?.apply {
                    dismissLoadingDialog()
                }
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    override fun requestExchangeShop(id: Int) {
        mModel?.requestExchangeShop(id)?.execute(object : BaseObserver<OperationResultBean>() {
            override fun onSuccess(bean: OperationResultBean) {
                // This runs first, so the loading dialog shown by the ExchangeDialog confirm path
                // is gone before the result popup or toast appears.
                mView?.apply {
                    dismissLoadingDialog()
                }
                if (bean.code == REQUEST_SUCCESS_CODE) {
                   // Builds a confirm popup with a fixed success message, an empty title and
                   // cancel text, and a no-op confirm action; the final true hides the cancel
                   // button in XPopup's asConfirm.
                   val dialog = XPopup.Builder(context).asConfirm(
                       "",
                       "恭喜您，商品兑换成功，请您在7天内关注平台公众号领取，微信公众号：example_account，客服电话：13000000000",
                       "",
                       "确认",
                       {
                       }, null, true
                   )
                    dialog.show()
                }else{
                    ToastUtils.showShort(bean.msg)
                }
                if (bean.code == LOGIN_OUT) {
                    LoginOperationUtils.loginExpired()
                }
            }

            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                ToastUtils.showShort(R.string.network_error)
                mView?.apply {
                    dismissLoadingDialog()
                }
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                ToastUtils.showShort(R.string.data_error)
                mView?.apply {
                    dismissLoadingDialog()
                }
            }
            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    /**
     * Shows ExchangeDialog filled with the fetched item. Its confirm callback starts the exchange
     * for bean.id after showing the loading dialog, and cancel takes no action here.
     */
    private fun exchangeShopDialog(bean:ExchangeShopInfoBean.Data) {
        // autoOpenSoftInput asks XPopup to open the soft keyboard when the dialog appears.
        XPopup.Builder(context).hasShadowBg(true).autoOpenSoftInput(true).asCustom(
            ExchangeDialog(context).setData(bean).setOperationListener(object :ExchangeDialog.DialogListener{
                override fun confirm() {
                    mView?.showLoadingDialog()
                    requestExchangeShop(bean.id)
                }
                override fun cancel() {

                }
            })
        ).show()
    }
}
