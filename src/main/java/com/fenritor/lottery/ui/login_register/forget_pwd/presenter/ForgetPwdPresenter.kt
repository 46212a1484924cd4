/*
 * Drives the forgotten-password screen. Each public method first validates the view's input,
 * showing a toast and stopping at the first problem. It then shows a loading dialog and runs a
 * ForgetPwdModel request through execute with a BaseObserver. Every callback path (success, data
 * error, network error) dismisses the dialog and shows a toast, and only a matching status string
 * calls back into the view. Each subscription is passed to BasePresenter's addDisposable.
 */
package com.fenritor.lottery.ui.login_register.forget_pwd.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.ForgetPwdContract
import com.fenritor.lottery.ui.login_register.forget_pwd.model.ForgetPwdModel
import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.ForgetPwdVerifyCodeBean
import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.SetPwdBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class ForgetPwdPresenter(view: ForgetPwdContract.View) : BasePresenter<ForgetPwdContract.View, ForgetPwdContract.Model>(view), ForgetPwdContract.Presenter {

    /**
     * Supplies the contract model; here it is always a new ForgetPwdModel.
     */
    override fun createModel(): ForgetPwdContract.Model? {
        return ForgetPwdModel()
    }

    override fun getVerifyCode() {
        if (!checkVerifyCodePhone()) {
            return
        }
        mView?.showLoadingDialog()
        // getPhone() was just checked to be non-empty. The !! still throws if mView or the phone
        // is null at this point.
        mModel?.getVerifyCode(mView?.getPhone()!!)
                ?.execute(object : BaseObserver<ForgetPwdVerifyCodeBean>() {
                    @SuppressLint("StringFormatInvalid")
                    override fun onSuccess(bean: ForgetPwdVerifyCodeBean) {
                        mView?.dismissLoadingDialog()
                        // status returned by the server when the code was sent
                        if (bean.status == "SYZHMM_005") {
                            mView?.getVerifySuccess()
                            ToastUtils.showShort("获取验证码成功")
                        } else {
                            ToastUtils.showShort(bean.msg)
                        }
                    }

                    override fun onDisposable(disposable: Disposable) = addDisposable(disposable)

                    // Both error handlers keep BaseObserver's own handling through super, then
                    // close the dialog opened before the request.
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
                })
    }

    override fun requestSetNewPwd() {
        if (!checkParams()) {
            return
        }
        mView?.showLoadingDialog()
        // This sends getConfirmPwd rather than getPwd; checkParams has already required the two to
        // be equal, so both give the same value.
        mModel?.requestSetNewPwd(mView?.getPhone()!!, mView?.getVerifyCode()!!, mView?.getConfirmPwd()!!)
                ?.execute(object : BaseObserver<SetPwdBean>() {
                    @SuppressLint("StringFormatInvalid")
                    override fun onSuccess(bean: SetPwdBean) {
                        mView?.dismissLoadingDialog()
                        // status returned by the server when the password was reset
                        if (bean.status == "SYZHMM_012") {
                            mView?.resetPwdSuccess()
                        }
                        // Unlike getVerifyCode, msg is shown for every status, including success.
                        ToastUtils.showShort(bean.msg)
                    }

                    override fun onDisposable(disposable: Disposable) = addDisposable(disposable)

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
                })
    }

    /**
     * Returns false with a toast when the phone is null or empty, or when it fails
     * RegexUtils.isMobileSimple. The regex check runs only for non-empty input.
     */
    private fun checkVerifyCodePhone(): Boolean {
        if (mView?.getPhone().isNullOrEmpty()) {
            ToastUtils.showShort("请输入手机号！")
            return false
        } else if (!RegexUtils.isMobileSimple(mView?.getPhone())) {
            ToastUtils.showShort("请输入正确的手机号！")
            return false
        }
        return true
    }

    /**
     * Checks the phone, the verification code, the password's presence, the password's length and
     * then its match with the confirmation, in that order. It stops at the first failure, so only
     * one toast appears.
     */
    private fun checkParams(): Boolean {
        if (!checkVerifyCodePhone()) {
            return false
        } else if (mView?.getVerifyCode().isNullOrEmpty()) {
            ToastUtils.showShort("请输入验证码！")
            return false
        } else if (mView?.getPwd().isNullOrEmpty()) {
            ToastUtils.showShort("请输入密码")
            return false
        } else if (mView?.getPwd()!!.length !in 6..12) {
            ToastUtils.showShort("密码长度在6-12之间")
            return false
        } else {
            // In Kotlin, != compares string content. A null confirmation differs from the
            // non-empty password and fails here.
            if (mView?.getPwd() != mView?.getConfirmPwd()) {
                ToastUtils.showShort("两次密码输入不一致")
                return false
            }
        }
        return true
    }
}
