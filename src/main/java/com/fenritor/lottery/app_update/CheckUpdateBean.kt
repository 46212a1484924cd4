/*
 * Response of the version check endpoint.
 */
package com.fenritor.lottery.app_update

data class CheckUpdateBean(
    val code: Int,
    val count: Int,
    val `data`: Data,
    val msg: String //描述信息
) {
    /**
     * Read by AppUpdateTipDialog: forceUpdate hides its close button, and an empty apkUrl blocks
     * the download.
     */
    data class Data(
        val apkUrl: String, //新版本下载地址
        val description: String,    //版本更新说明
        val forceUpdate: Boolean,   //是否强制更新
        val isUpdate: Boolean,  //是否需要更新
        val newVersion: String  //更新版本号
    )
}
