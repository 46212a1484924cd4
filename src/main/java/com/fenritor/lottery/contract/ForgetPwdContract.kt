/*
 * Defines a two-step password reset. First a verify code is requested for a phone, then a new
 * password is set with the phone, code and password, and each step has its own success callback on
 * the view.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.ForgetPwdVerifyCodeBean
import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.SetPwdBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface ForgetPwdContract {
    interface View : BaseView {
        fun getPhone(): String
        fun getVerifyCode(): String
        fun getPwd(): String
        fun getConfirmPwd(): String
        fun getVerifySuccess()
        fun resetPwdSuccess()
    }

    interface Model {
        fun getVerifyCode(phone: String): Observable<ForgetPwdVerifyCodeBean>
        fun requestSetNewPwd(phone: String, verifyCode: String, pwd: String): Observable<SetPwdBean>
    }

    /**
     * Presenter methods take no arguments, so their inputs come from the View getters. The Model's
     * new-password call takes no confirm-password value.
     */
    interface Presenter {
        fun getVerifyCode()
        fun requestSetNewPwd()
    }
}
