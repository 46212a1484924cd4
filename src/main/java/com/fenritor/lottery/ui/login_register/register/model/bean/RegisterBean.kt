/*
 * Holds a registration reply; the presenter checks status against a success code and toasts msg.
 */
package com.fenritor.lottery.ui.login_register.register.model.bean

data class RegisterBean(
        val msg: String,
        val sid: String,
        val status: String
)
