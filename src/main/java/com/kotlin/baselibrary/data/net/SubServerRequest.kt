/*
 * Hands out lottery-server service proxies from one shared factory whose interceptor adds the
 * login token.
 */
package com.kotlin.baselibrary.data.net

import com.blankj.utilcode.util.SPUtils
import com.dravivan.baselibrary.common.Constant
import com.dravivan.baselibrary.common.HttpUrl
import okhttp3.Interceptor

/**
 * The lottery server (HttpUrl.HTTPS_SERVER_URL, or the setting lottery.server.url). Each request
 * carries the stored login token in the "token" header.
 */
class SubServerRequest private constructor() {
    /**
     * The token is read from SPUtils on every request, so a login or logout counts from the next
     * call without rebuilding Retrofit.
     */
    private val factory = RetrofitFactory("lottery.server.url", HttpUrl.HTTPS_SERVER_URL, Interceptor { chain ->
        val token = SPUtils.getInstance().getString(Constant.TOKEN)
        val request = chain.request().newBuilder()
        // With an empty token, as before login, the request goes out with no token header.
        if (token.isNotEmpty()) request.header("token", token)
        chain.proceed(request.build())
    })

    fun <T> create(service: Class<T>): T = factory.create(service)

    companion object {
        val INSTANCE: SubServerRequest by lazy { SubServerRequest() }
    }
}
