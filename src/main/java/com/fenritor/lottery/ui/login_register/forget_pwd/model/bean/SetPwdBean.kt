/*
 * Holds the server's reply to the set-new-password request; the presenter reads status and msg.
 */
package com.fenritor.lottery.ui.login_register.forget_pwd.model.bean

data class SetPwdBean(val msg:String,val status:String)
