@file:JvmName("WebViewActivityKt")

package com.fenritor.lottery.ui.webview

/**
 * 描述:WebViewActivity Kotlin页
 */
//定义访问url标识
const val WEB_VIEW_URL = "url"
//定义访问title标识
const val WEB_VIEW_TITLE = "title"
