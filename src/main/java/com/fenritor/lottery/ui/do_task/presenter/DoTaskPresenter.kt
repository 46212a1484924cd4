/*
 * Loads the user's check-in info and submits a check-in through the model, then pushes the results
 * to the view. Each request subscribes with a BaseObserver whose subscription is passed to
 * addDisposable. A reply counts as successful only when its code equals REQUEST_SUCCESS_CODE.
 * Otherwise the server's message is toasted, and network or data errors toast a fixed string
 * resource. A successful check-in triggers a fresh info request, so the view redraws from the
 * server's state instead of patching it locally.
 */
package com.fenritor.lottery.ui.do_task.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.DoTaskContract
import com.fenritor.lottery.ui.do_task.model.DoTaskModel
import com.fenritor.lottery.ui.do_task.index.model.bean.SignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class DoTaskPresenter(view: DoTaskContract.View) : BasePresenter<DoTaskContract.View, DoTaskContract.Model>(view),
    DoTaskContract.Presenter {

    override fun createModel(): DoTaskContract.Model? {
        return DoTaskModel()
    }

    // This older screen has no task tabs.
    override fun requestTaskListMenu() {}

    override fun requestSignInfo() {

        // If mModel is null, the safe calls skip the request entirely and the view is never
        // updated.
        mModel?.requestSignInfo()?.execute(object : BaseObserver<SignInfoBean>() {
            override fun onSuccess(bean: SignInfoBean) {
                // Any non-success code, including one sent with a normal reply, shows bean.msg and
                // leaves the view untouched.
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.getSignInfo(bean.data)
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

    override fun requestSign() {
        // The dialog opens before the request starts, and every outcome below (success, error
        // code, network error, data error) closes it.
        mView?.showLoadingDialog()
        mModel?.requestSign()?.execute(object : BaseObserver<SignBean>() {
            override fun onSuccess(bean: SignBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.dismissLoadingDialog()
                    ToastUtils.showShort("签到成功")
                    // Re-fetching makes getSignInfo run again, which flips the button to its
                    // signed state and refreshes the reward grid.
                    requestSignInfo()
                } else {
                    mView?.dismissLoadingDialog()
                    ToastUtils.showShort(bean.msg)
                }
            }

            // Both error callbacks run the base handling first, then toast, then close the dialog
            // opened in requestSign.
            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                ToastUtils.showShort(R.string.network_error)
                mView?.dismissLoadingDialog()
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                ToastUtils.showShort(R.string.data_error)
                mView?.dismissLoadingDialog()
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }
}
