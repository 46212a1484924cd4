/*
 * Declares the Retrofit endpoints for the home feed, lottery details, participation, winner and
 * participant lists, prize exchange, favourites and the version check. Every call is a POST whose
 * body the caller builds, and each is answered by one parsed bean on a cold RxJava Observable.
 */
package com.fenritor.lottery.api

import com.fenritor.lottery.app_update.CheckUpdateBean
import com.fenritor.lottery.bean.OperationResultBean
import com.fenritor.lottery.ui.home.index.model.bean.HomeBean
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ExchangeShopInfoBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.HasWonBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ParticipateMoreBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Joining a lottery, exchanging an item and collecting or uncollecting all answer with the shared
 * OperationResultBean, so one result handler fits all three. requestCheckUpdate yields the
 * CheckUpdateBean whose Data type is what AppUpdateTipDialog displays.
 */
interface HomeApi {
    //请求首页数据
    @POST("home/data")
    fun requestHomeIndexData(@Body body: RequestBody): Observable<HomeBean>

    //请求活动列表
    @POST("activity/list/get")
    fun requestActivityList(@Body body: RequestBody): Observable<HomeCommonBean>

    //请求抽奖详情数据
    @POST("activity/get")
    fun requestLotteryDetailData(@Body body: RequestBody): Observable<LotteryDetailBean>

    //抽奖
    @POST("activity/participate")
    fun participateLottery(@Body body: RequestBody): Observable<OperationResultBean>

    //请求中奖用户列表
    @POST("activity/winner/list/get")
    fun requestHasWon(@Body body: RequestBody): Observable<HasWonBean>

    //请求更多参与者数据
    @POST("activity/participate/list/get")
    fun requestParticipateMore(@Body body: RequestBody): Observable<ParticipateMoreBean>

    //兑换商品
    @POST("exchange/item")
    fun requestExchangeShop(@Body body: RequestBody): Observable<OperationResultBean>

    //请求兑换商品信息
    @POST("exchange/item/info/get")
    fun requestExchangeShopInfo(@Body body: RequestBody): Observable<ExchangeShopInfoBean>

    //收藏、取消收藏
    @POST("activity/collect")
    fun collectionOperation(@Body body: RequestBody): Observable<OperationResultBean>

    //检查更新
    @POST("app/version/update")
    fun requestCheckUpdate(@Body body: RequestBody): Observable<CheckUpdateBean>
}
