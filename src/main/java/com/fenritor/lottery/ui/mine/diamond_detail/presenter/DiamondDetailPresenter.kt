/*
 * Subscribes to the model's diamond-detail request and routes the outcome to the view. On a
 * success code the entries go to getList; any other code toasts the server message. The success,
 * network-error and data-error paths each end the view's refresh or load-more indicator and
 * dismiss the loading dialog.
 */
package com.fenritor.lottery.ui.mine.diamond_detail.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.DiamondDetailContract
import com.fenritor.lottery.ui.mine.diamond_detail.model.DiamondDetailModel
import com.fenritor.lottery.ui.mine.diamond_detail.model.bean.DiamondDetailBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class DiamondDetailPresenter(mView: DiamondDetailContract.View) :
    BasePresenter<DiamondDetailContract.View, DiamondDetailContract.Model>(mView),
    DiamondDetailContract.Presenter {
    override fun createModel(): DiamondDetailContract.Model {
        return DiamondDetailModel()
    }

    /**
     * mModel is nullable, so when it is null no request is made and the view gets no callback at
     * all, not even a dismissal of the loading dialog.
     */
    override fun requestDiamondDetail(page: Int, limit: Int) {
        mModel?.requestDiamondDetail(page, limit)?.execute(object :
            BaseObserver<DiamondDetailBean>() {
            override fun onSuccess(bean: DiamondDetailBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.getList(bean.data)
                } else {
                    ToastUtils.showShort(bean.msg)
                }
                // This runs on a failing code too, so the indicator is cleared whatever the server
                // answered.
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }

            override fun onDisposable(disposable: Disposable) {
                // The subscription is registered with the base presenter through addDisposable so
                // it can be released there.
                addDisposable(disposable)
            }

            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                // After the toast, the view is reset the same way as in onSuccess and dataError.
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
