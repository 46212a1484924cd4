/*
 * Drives phone-and-password login in two requests. requestLogin validates the input, shows the
 * loading dialog and asks LoginModel to log in; a status of "SYDL_000" passes the returned sid on
 * to checkLogin. checkLogin queries login state and, when its code equals REQUEST_SUCCESS_CODE,
 * saves the user's id, nickname, token and avatar and a login flag through SPUtils before telling
 * the view. Both calls read the account and password from the view and run checkLoginParams first.
 * Each dataError or netWorkError callback dismisses the dialog and shows a toast, and every
 * subscription is passed to addDisposable.
 */
package com.fenritor.lottery.ui.login_register.login.presenter

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.LoginContract
import com.fenritor.lottery.ui.login_register.login.model.LoginModel
import com.fenritor.lottery.ui.login_register.login.model.bean.CheckLoginBean
import com.fenritor.lottery.ui.login_register.login.model.bean.LoginBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class LoginPresenter(view: LoginContract.View)  :
        BasePresenter<LoginContract.View, LoginContract.Model>(view = view),LoginContract.Presenter {
    override fun createModel(): LoginContract.Model?  = LoginModel()
    override fun requestLogin() {
        // Invalid input stops here with a toast, before any dialog is shown or request is sent.
        if (checkLoginParams()){
            mView?.showLoadingDialog()
            // checkLoginParams has just confirmed that the account and password are non-empty,
            // which the !! assertions rely on; nothing is sent if the model yields null.
            mModel?.requestLogin(mView?.getAccount()!!,pwd = mView?.getPwd()!!)
                ?.let {
                    execute(it,object : BaseObserver<LoginBean>(){
                        override fun onSuccess(bean: LoginBean) {
                            // Clears all stored preferences on every successful response, before
                            // the status is checked, so a rejected login also leaves them empty.
                            SPUtils.getInstance().clear()
                            // On this status the dialog stays open, and checkLogin's callbacks
                            // dismiss it.
                            if (bean.status=="SYDL_000") {
                                checkLogin(bean.sid)
                            } else {
                                mView?.dismissLoadingDialog()
                            }
                            // The server message is toasted whatever the status is.
                            ToastUtils.showShort(bean.msg)
                        }

                        override fun dataError(e: Throwable) {
                            super.dataError(e)
                            mView?.dismissLoadingDialog()
                            ToastUtils.showShort(R.string.data_error)
                        }

                        override fun netWorkError(e: Throwable) {
                            super.netWorkError(e)
                            mView?.dismissLoadingDialog()
                            ToastUtils.showShort(R.string.network_error)
                        }

                        override fun onDisposable(disposable: Disposable) {
                            addDisposable(disposable)
                        }

                    })
                }
        }
    }

    /**
     * 查询用户登陆状态
     */
    override fun checkLogin(sid:String) {
        if (!checkLoginParams()) return
        // Sends the same account together with the sid taken from the login response.
        mModel?.checkLogin(mView?.getAccount()!!,sid)
            ?.let {
                execute(it,object : BaseObserver<CheckLoginBean>(){
                    override fun onSuccess(bean: CheckLoginBean) {
                        // The dialog is dismissed before the code check, so it closes on both
                        // outcomes.
                        mView?.dismissLoadingDialog()
                        if (bean.code==REQUEST_SUCCESS_CODE) {
                            // userId is stored as a string, while isLogin below is stored as a
                            // boolean.
                            SPUtils.getInstance().put("uid", bean.data.userId.toString())
                            SPUtils.getInstance().put("nickName", bean.data.nickname)
                            SPUtils.getInstance().put("token", bean.data.token)
                            SPUtils.getInstance().put("avatar", bean.data.avatar)
                            SPUtils.getInstance().put("isLogin", true)
                            ToastUtils.showShort("登陆成功")
                            mView?.loginSuccess()
                        } else {
                            ToastUtils.showShort("登陆失败，请稍后重试")
                        }
                    }

                    override fun dataError(e: Throwable) {
                        super.dataError(e)
                        mView?.dismissLoadingDialog()
                        ToastUtils.showShort(R.string.data_error)
                    }

                    override fun netWorkError(e: Throwable) {
                        super.netWorkError(e)
                        mView?.dismissLoadingDialog()
                        ToastUtils.showShort(R.string.network_error)
                    }

                    override fun onDisposable(disposable: Disposable) {
                        addDisposable(disposable)
                    }

                })
            }
    }
    private fun checkLoginParams(): Boolean {
        if (mView?.getAccount().isNullOrEmpty()) {
            ToastUtils.showShort("请输入手机号！")
            return false
        }
        // A non-empty account must also pass RegexUtils.isMobileSimple.
        if (!RegexUtils.isMobileSimple(mView?.getAccount())) {
            ToastUtils.showShort("请输入正确的手机号！")
            return false
        }

        if (mView?.getPwd().isNullOrEmpty()) {
            ToastUtils.showShort("请输入密码！")
            return false
        }

        // The bounds are inclusive: a 5-character password fails and a 12-character one passes.
        if (mView?.getPwd()!!.length < 6 || mView?.getPwd()!!.length > 12) {
            ToastUtils.showShort("密码长度在6-12之间")
            return false
        }
        return true
    }
}
