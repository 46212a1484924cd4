/*
 * Login response fields, all strings; status and sid decide LoginPresenter's next step.
 */
package com.fenritor.lottery.ui.login_register.login.model.bean

data class LoginBean(
    val isBindPhone: String,
    val msg: String,
    val sid: String,
    val status: String
)
