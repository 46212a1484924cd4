/*
 * Declares the Retrofit endpoints for sign-up, login, login-state checks and password recovery,
 * each posting a caller-built body and emitting one parsed bean on an RxJava Observable.
 */
package com.fenritor.lottery.api

import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.ForgetPwdVerifyCodeBean
import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.SetPwdBean
import com.fenritor.lottery.ui.login_register.login.model.bean.CheckLoginBean
import com.fenritor.lottery.ui.login_register.login.model.bean.LoginBean
import com.fenritor.lottery.ui.login_register.register.model.bean.RegisterBean
import com.fenritor.lottery.ui.login_register.register.model.bean.VerifyCodeBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Registration and password reset each split into a code request and a follow-up call. This
 * interface keeps no state between them, so anything the second call needs from the first must
 * travel in the caller's request body.
 */
interface LoginAndRegisterApi {

    //请求验证码
    @POST("register/v2/rvcode")
    fun requestVerifyCode(@Body body: RequestBody): Observable<VerifyCodeBean>

    //注册账号
    @POST("register/v2/mr")
    fun requestRegister(@Body body: RequestBody): Observable<RegisterBean>

    //登录
    @POST("login/v3/nlogin")
    fun requestLogin(@Body body: RequestBody): Observable<LoginBean>

    //检查当前账号是否已登录
    @POST("login")
    fun requestCheckLogin(@Body body: RequestBody): Observable<CheckLoginBean>

    //忘记密码
    @POST("retrievePwd/v2/a")
    fun requestForgetPwdVerifyCode(@Body body: RequestBody): Observable<ForgetPwdVerifyCodeBean>

    //请求设置密码
    @POST("retrievePwd/v2/c")
    fun requestSetNewPwd(@Body body: RequestBody): Observable<SetPwdBean>

}
