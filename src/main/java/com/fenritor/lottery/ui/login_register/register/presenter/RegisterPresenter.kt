/*
 * Drives the registration screen by validating the phone, code and password fields read from the
 * view, then calling the model and reporting results through toasts and view callbacks. Requesting
 * a code is a single call that tells the view when the server accepts it. Registering is a chain:
 * a successful register calls requestLogin, whose success passes the returned sid to checkLogin,
 * which stores the user's details in SPUtils and calls loginSuccess. The loading dialog shown when
 * registration starts stays up across the chain, and each path that ends the chain dismisses it.
 * Every subscription is handed to addDisposable.
 */
package com.fenritor.lottery.ui.login_register.register.presenter

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.RegisterContract
import com.fenritor.lottery.ui.login_register.login.model.bean.CheckLoginBean
import com.fenritor.lottery.ui.login_register.login.model.bean.LoginBean
import com.fenritor.lottery.ui.login_register.register.model.RegisterModel
import com.fenritor.lottery.ui.login_register.register.model.bean.RegisterBean
import com.fenritor.lottery.ui.login_register.register.model.bean.VerifyCodeBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.presenter.view.BaseView
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class RegisterPresenter constructor(view :RegisterContract.View):BasePresenter<RegisterContract.View,RegisterContract.Model>(view),RegisterContract.Presenter{
    override fun createModel(): RegisterContract.Model {
       return  RegisterModel()
    }

    /**
     * Sends nothing unless checkVerifyCodePhone accepts the phone; that check shows its own toast
     * explaining the refusal.
     */
    override fun requestVerifyCode() {
       if(checkVerifyCodePhone()){
           mView?.showLoadingDialog()
           mModel?.requestVerifyCode(mView?.getPhone()!!)?.execute(object : BaseObserver<VerifyCodeBean>(){
               override fun onDisposable(disposable: Disposable) {
                   addDisposable(disposable)
               }

               override fun onSuccess(bean: VerifyCodeBean) {
                   mView?.dismissLoadingDialog()
                   // Only this status counts as a sent code, so getVerifySuccess runs only then,
                   // while the server msg is toasted in both cases.
                   if(bean.status == "SYZCYZ_000"){
                       mView?.getVerifySuccess()
                   }
                   ToastUtils.showShort(bean.msg)
               }
               // Each error handler closes the dialog and shows a generic string resource instead
               // of a server message.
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
    }

    /**
     * Validates every field first; after a successful register the dialog stays shown until
     * requestLogin or checkLogin ends the chain.
     */
    override fun requestRegister() {
        if(checkRegister()){
            mView?.showLoadingDialog()
            // The confirm password is sent as the password, which checkRegister has already
            // required to equal getPwd.
            mModel?.requestRegister(mView?.getPhone()!!,mView?.getVerifyCode()!!,mView?.getConfirmPwd()!!)?.execute(object : BaseObserver<RegisterBean>(){
                override fun onDisposable(disposable: Disposable) {
                    addDisposable(disposable)
                }
                override fun onSuccess(bean: RegisterBean) {
                    if(bean.status == "SYZC_000"){
                        // A successful registration logs the user in right away; the login
                        // dismisses the loading dialog when it ends.
                        requestLogin()
                    }else{
                        // Any other status ends the chain here, so the dialog is closed.
                        mView?.dismissLoadingDialog()
                    }
                    // Runs for both outcomes, so a successful register still shows the server msg.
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
            })
        }
    }

    /**
     * Repeats the register validation and logs in with the phone and password; it opens no dialog
     * of its own and works inside the one requestRegister showed.
     */
    override fun requestLogin() {
       if (checkRegister()){
           mModel?.requestLogin(mView?.getPhone()!!,mView?.getConfirmPwd()!!)?.execute(object : BaseObserver<LoginBean>(){
               override fun onDisposable(disposable: Disposable) {
                   addDisposable(disposable)
               }

               override fun onSuccess(bean: LoginBean) {
                   // Only SYDL_000 moves on to checkLogin with the returned sid; any other status
                   // toasts the server msg and stops the chain.
                   if(bean.status == "SYDL_000"){
                       checkLogin(bean.sid)
                   }else{
                       mView?.dismissLoadingDialog()
                       ToastUtils.showShort(bean.msg)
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
           })
       }
    }

    /**
     * Last step of the chain, needing the sid from a successful login plus the phone; the dialog
     * is closed whatever the outcome.
     */
    override fun checkLogin(sid: String) {
        mModel?.checkLogin(mView?.getPhone()!!,sid)?.execute(object : BaseObserver<CheckLoginBean>(){
            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }

            override fun onSuccess(bean: CheckLoginBean) {
                mView?.dismissLoadingDialog()
                // Success is judged here by code against REQUEST_SUCCESS_CODE, not by a status
                // string as in the earlier calls.
                if(bean.code == REQUEST_SUCCESS_CODE){
                    // Stores user id, nickname, token and avatar, then sets isLogin to true, all
                    // before loginSuccess tells the view.
                    SPUtils.getInstance().put("uid",bean.data.userId.toString())
                    SPUtils.getInstance().put("nickName",bean.data.nickname)
                    SPUtils.getInstance().put("token",bean.data.token)
                    SPUtils.getInstance().put("avatar",bean.data.avatar)
                    SPUtils.getInstance().put("isLogin",true)
                    mView?.loginSuccess()
                }else{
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

        })
    }


    /**
     * Rejects a null or empty phone, then one RegexUtils.isMobileSimple does not accept, toasting
     * a reason for each; true lets the requests read getPhone.
     */
    private fun checkVerifyCodePhone():Boolean{
        if(mView?.getPhone().isNullOrEmpty()){
            ToastUtils.showShort("请输入手机号！")
            return false
        }

        if(!RegexUtils.isMobileSimple(mView?.getPhone())){
            ToastUtils.showShort("请输入正确的手机号！")
            return false
        }
        return true
    }

    /**
     * Checks the phone, then the code, the password's presence, its length and the match, stopping
     * at the first failure with its toast.
     */
    private fun checkRegister():Boolean{
       if(!checkVerifyCodePhone()) return false
        if(mView?.getVerifyCode().isNullOrEmpty()){
            ToastUtils.showShort("请输入验证码！")
            return false
        }
       if(mView?.getPwd().isNullOrEmpty()){
           ToastUtils.showShort("请输入密码")
           return false
       }
        // Length must be 6 to 12 inclusive: a 5-character password fails, 6 and 12 pass, and 13
        // fails.
        if(mView?.getPwd()!!.length < 6|| mView?.getPwd()!!.length > 12){
            ToastUtils.showShort("密码长度在6-12之间")
            return false
        }

        // Compares the two entries as strings; a mismatch blocks the request, so the confirm value
        // sent later always equals the password.
        if(mView?.getPwd() !=mView?.getConfirmPwd()){
            ToastUtils.showShort("两次密码输入不一致")
            return false
        }
        return true

    }

}
