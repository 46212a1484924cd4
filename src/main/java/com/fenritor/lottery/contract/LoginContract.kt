/*
 * Contract for account and password login plus a session check. The view supplies account and
 * password through getters, and loginSuccess is its only result callback.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.login_register.login.model.bean.CheckLoginBean
import com.fenritor.lottery.ui.login_register.login.model.bean.LoginBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface LoginContract {
    interface View : BaseView {
        fun getAccount(): String
        fun getPwd(): String
        fun loginSuccess()
    }

    interface Model {
        fun requestLogin(account: String, pwd: String): Observable<LoginBean>
        fun checkLogin(phone: String, sid: String): Observable<CheckLoginBean>
    }

    interface Presenter {
        fun requestLogin()
        /**
         * Takes only sid, while the Model's checkLogin also needs a phone.
         */
        fun checkLogin(sid: String)
    }
}
