/*
 * Declares one Retrofit POST that asks the server for the mall address and returns it as a
 * ShopBean on an RxJava Observable.
 */
package com.fenritor.lottery.api

import com.fenritor.lottery.ui.shop.model.bean.ShopBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ShopApi {
    //请求商城地址
    @POST("mall/url/get")
    fun requestShop(@Body body: RequestBody): Observable<ShopBean>
}
