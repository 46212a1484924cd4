/*
 * Holds the login-state response: a numeric code plus the user's profile fields and token, nested
 * in Data.
 */
package com.fenritor.lottery.ui.login_register.login.model.bean

data class CheckLoginBean(
    val code: Int,
    val `data`: Data
) {
    data class Data(
        val avatar: String,
        val descr: Any,
        val level: Int,
        val nickname: String,
        val token: String,
        val userId: Int
    )
}
