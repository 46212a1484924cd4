/*
 * Defines the three roles behind phone registration and login. The presenter reads the phone,
 * verify code and passwords from the view and passes them to model calls that return RxJava
 * Observables of response beans. It reports results back through getVerifySuccess or loginSuccess.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.login_register.login.model.bean.CheckLoginBean
import com.fenritor.lottery.ui.login_register.login.model.bean.LoginBean
import com.fenritor.lottery.ui.login_register.register.model.bean.RegisterBean
import com.fenritor.lottery.ui.login_register.register.model.bean.VerifyCodeBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface RegisterContract {

    interface View : BaseView {
        fun getVerifySuccess()
        fun getPwd(): String
        fun getConfirmPwd(): String
        fun getVerifyCode(): String
        fun getPhone(): String
        fun loginSuccess()
    }

    interface Presenter{
        fun requestVerifyCode()
        fun requestRegister()
        fun requestLogin()
        fun checkLogin(sid: String)
    }

    interface Model{
        fun requestVerifyCode(phone: String): Observable<VerifyCodeBean>
        fun requestRegister(phone: String, verifyCode: String, pwd: String): Observable<RegisterBean>
        fun requestLogin(account: String, pwd: String): Observable<LoginBean>
        /**
         * The model's checkLogin takes both a phone and an sid, but the presenter's checkLogin
         * receives only the sid, so the presenter must supply the phone itself.
         */
        fun checkLogin(phone: String, sid: String): Observable<CheckLoginBean>
    }
}
