/*
 * Sets up process-wide state for the app. Construction registers a default refresh header and
 * footer for SmartRefreshLayout, and attachBaseContext installs MultiDex before onCreate runs.
 * onCreate then stores the context, starts the X5 web core, initialises the ad holder and copies
 * the Walle channel into Constant.channelId.
 */
package com.fenritor.lottery.config

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import com.fenritor.lottery.R
import com.fenritor.lottery.ad.TTAdManagerHolder
import com.fenritor.lottery.widgets.CustomClassicsFooter
import com.fenritor.lottery.widgets.CustomMaterialHeader
import com.meituan.android.walle.WalleChannelReader
import com.dravivan.baselibrary.common.Constant
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.smtt.sdk.QbSdk
import me.jessyan.autosize.AutoSizeConfig

class App : Application() {
    companion object {
        /**
         * Set in onCreate; reading it before then throws because it is lateinit.
         */
        lateinit var mContext: Context
    }

    /**
     * Runs at construction, ahead of onCreate, so the creators are in place before any refresh
     * layout is created.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            CustomMaterialHeader(context).setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            CustomClassicsFooter(context)
        }
    }

    override fun onCreate() {
        super.onCreate()
        //适配屏幕配置
        AutoSizeConfig.getInstance().setExcludeFontScale(true)
        mContext = this
        initWebView()
        TTAdManagerHolder.init(this)
        //获取渠道
        val channelInfo = WalleChannelReader.getChannel(this)
        // A null channel leaves Constant.channelId at the value it already had.
        channelInfo?.let { Constant.channelId = it }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    private fun initWebView() {
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5Core: Boolean) {}
            override fun onCoreInitFinished() {}
        }
        // 异步初始化 X5
        QbSdk.initX5Environment(this, cb)
    }
}
