/*
 * Holds a verification-code reply; the presenter checks status for success and toasts msg either
 * way.
 */
package com.fenritor.lottery.ui.login_register.register.model.bean

data class VerifyCodeBean(
        val msg: String,
        val status: String
)
