/*
 * Holds app-wide constants: the success response code, a signing key, polling intervals, a logout
 * code, agreement URLs and a login operation flag.
 */
package com.fenritor.lottery.config

object CommonConfig {
    const val REQUEST_SUCCESS_CODE: Int = 0
    const val app_sign_key: String = "YOUR_APP_SIGN_KEY"
    const val POLLING_TIME: Long = 1
    const val INIT_POLLING_TIME: Long = 0
    const val PLAYER_POLLING_TIME: Long = 2
    const val LOGIN_OUT: Int = 402
    const val USER_PROTOCOL = "http://lottery.example/user_protocol"
    const val PRIVACY_POLICY = "http://lottery.example/privacy_agreement"
    const val LOGIN_OPERATION_LOGIN = 1
}
