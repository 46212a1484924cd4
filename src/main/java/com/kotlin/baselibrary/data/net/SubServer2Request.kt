/*
 * Hands out account-server service proxies from one lazily made shared instance.
 */
package com.kotlin.baselibrary.data.net

import com.dravivan.baselibrary.common.HttpUrl

/**
 * The account server (HttpUrl.HTTP_SERVER2_URL, or the setting lottery.server2.url): verify codes,
 * register, login and new password.
 */
class SubServer2Request private constructor() {
    /**
     * No interceptor is passed, so no token header goes with these requests.
     */
    private val factory = RetrofitFactory("lottery.server2.url", HttpUrl.HTTP_SERVER2_URL)

    fun <T> create(service: Class<T>): T = factory.create(service)

    companion object {
        val INSTANCE: SubServer2Request by lazy { SubServer2Request() }
    }
}
