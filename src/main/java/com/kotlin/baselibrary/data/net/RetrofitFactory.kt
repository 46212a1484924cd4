/*
 * Builds and caches one Retrofit with OkHttp timeouts, Gson and RxJava2 adapters and an optional
 * interceptor. The cached instance is reused until the URL read at create changes, and is then
 * rebuilt.
 */
package com.kotlin.baselibrary.data.net

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit of one server. Its base URL is the system property [urlProperty] when set,
 * else [defaultUrl]; it is read again on each create, so a run can point the app at another
 * server (the stub server) at any time.
 */
internal class RetrofitFactory(
    private val urlProperty: String,
    private val defaultUrl: String,
    private val interceptor: Interceptor? = null
) {
    /**
     * The URL the cached retrofit was built with, compared on each create.
     */
    private var baseUrl: String? = null
    private var retrofit: Retrofit? = null

    /**
     * Synchronized keeps the URL check and the rebuild of retrofit and baseUrl together when
     * several threads create services.
     */
    @Synchronized
    fun <T> create(service: Class<T>): T {
        // Retrofit needs a base URL that ends in "/", so one is added when missing; host/api
        // becomes host/api/.
        val url = System.getProperty(urlProperty, defaultUrl).let { if (it.endsWith("/")) it else "$it/" }
        // Services created before a URL change keep the old Retrofit; only later creates use the
        // new server.
        if (retrofit == null || url != baseUrl) {
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
            interceptor?.let { client.addInterceptor(it) }
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            baseUrl = url
        }
        return retrofit!!.create(service)
    }
}
