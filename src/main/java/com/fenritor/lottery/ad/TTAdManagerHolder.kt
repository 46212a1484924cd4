/*
 * Initialises TTAdSdk at most once through the sInit flag and then hands out its TTAdManager. init
 * must run before get, because get throws while the flag is unset. Repeated init calls do nothing
 * once the flag is set.
 */
package com.fenritor.lottery.ad

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.fenritor.lottery.R

object TTAdManagerHolder {
    /**
     * Becomes true only after TTAdSdk.init has returned, so a throwing init leaves get still
     * failing.
     */
    private var sInit = false

    fun get(): TTAdManager? {
        if (!sInit) {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        return TTAdSdk.getAdManager()
    }

    fun init(context: Context) {
        doInit(context)
    }

    /**
     * 初始化穿山甲sdk,
     */
    private fun doInit(context: Context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context))
            sInit = true
        }
    }

    /**
     * Builds the SDK config from AdCode.APP_ID and the app_name resource string, so resources must
     * be readable when init runs.
     */
    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
                .appId(AdCode.APP_ID)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(StringUtils.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset()
                .build()
    }
}
