/*
 * Upload reply; its data.url is sent on as the new avatar.
 */
package com.fenritor.lottery.ui.mine.person_info.Model.bean

data class UploadImageBean(
    val code: Int,
    val count: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val url: String
    )
}
