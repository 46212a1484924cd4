/*
 * Holds the server's reply to the verification-code request; the presenter reads status and msg.
 */
package com.fenritor.lottery.ui.login_register.forget_pwd.model.bean

data class ForgetPwdVerifyCodeBean(val msg:String,val status :String)
