/*
 * Server reply to a profile edit; the presenter saves the avatar, nickname or descr it returns.
 */
package com.fenritor.lottery.ui.mine.person_info.Model.bean

data class ModifyUserInfoBean(
    val code: Int,
    val count: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val avatar: String?,
        val descr: String?,
        val nickname: String?,
        val token: Any,
        val userId: Int
    )
}
