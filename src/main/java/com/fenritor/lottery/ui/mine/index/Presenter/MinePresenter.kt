/*
 * Fetches the user's profile summary through MineModel and forwards it to the view, ending the
 * login session when the server reports the login has expired; each subscription is registered
 * with the base presenter for disposal.
 */
package com.fenritor.lottery.ui.mine.index.Presenter

import com.fenritor.lottery.config.CommonConfig.LOGIN_OUT
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.MineContract
import com.fenritor.lottery.ui.mine.index.model.MineModel
import com.fenritor.lottery.ui.mine.index.model.bean.MineInfoBean
import com.fenritor.lottery.utils.LoginOperationUtils
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class MinePresenter(mView: MineContract.View) : BasePresenter<MineContract.View, MineContract.Model>(mView), MineContract.Presenter {
    override fun requestMineInfo() {
        // If createModel produced no model, the safe calls skip the request and the view is never
        // updated.
        mModel?.requestMineInfo()?.execute(object : BaseObserver<MineInfoBean>() {
            override fun onSuccess(bean: MineInfoBean) {
                // The two codes are checked separately; any other code is dropped without
                // notifying the view.
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.getMine(bean.data)
                }
                if (bean.code == LOGIN_OUT) {
                    LoginOperationUtils.loginExpired()
                }
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    override fun createModel(): MineContract.Model? {
        return MineModel()
    }

}
