/*
 * Shows a web page passed in through the launching Intent. initView sets the status layout to
 * loading. initData reads the url and title extras and loads the page. When loading finishes, the
 * WebViewClient replaces the title with the page's own and updates the status layout. The back key
 * and the back icon both step back through the WebView history before finishing the activity.
 */
@file:JvmName("WebViewActivityKt")

package com.fenritor.lottery.ui.webview

import android.view.KeyEvent

import com.fenritor.lottery.R
import com.kotlin.baselibrary.ui.activity.BaseNoNetActivity
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_web_view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 描述:WebViewActivity Kotlin页
 */
//定义访问url标识
const val WEB_VIEW_URL = "url"
//定义访问title标识
const val WEB_VIEW_TITLE = "title"

class WebViewActivity : BaseNoNetActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun initData() {
        super.initData()
        val intent = intent
        if (null != intent) {
            val bundle = intent.extras
            if (null != bundle) {
                //获得web地址
                val url = bundle.getString(WEB_VIEW_URL)
                //获得 title
                val title = bundle.getString(WEB_VIEW_TITLE,"")
                //设置标题
                mTitleTv.text = title
                webView.loadUrl(url)
            }
        }
    }


    override fun initListener() {
        super.initListener()
        webView.webViewClient = object :WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val title = view?.title
                // A null page title leaves the title from the extras in place.
                if (null != title){
                    mTitleTv.text = title
                }
                // 页面加载完成
                showPageStatus(0)
            }
        }

        mBackIv.onClick{
            if (webView.canGoBack()){
                webView.goBack()
            }else{
                finish()
            }
        }
    }

    override fun initView() {
        super.initView()
        initStatusView(mStatusLayout)
        // 加载中
        showPageStatus(1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the activity stays open while history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The WebView is torn down before super.onDestroy, in the same order as ShopFragment.
        if (webView != null) {
            webView.removeAllViews()
            webView.destroy()
        }
        super.onDestroy()
    }
}
