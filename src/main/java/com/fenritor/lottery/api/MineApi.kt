/*
 * Declares the Retrofit endpoints for the profile area: account data, the user's lottery,
 * exchange, favourite and diamond-detail lists, avatar upload and profile updates. Each call emits
 * one parsed bean on an RxJava Observable.
 */
package com.fenritor.lottery.api

import com.fenritor.lottery.ui.mine.diamond_detail.model.bean.DiamondDetailBean
import com.fenritor.lottery.ui.mine.index.model.bean.MineInfoBean
import com.fenritor.lottery.ui.mine.my_collection.model.bean.MyCollectionBean
import com.fenritor.lottery.ui.mine.my_exchange.model.bean.MyExchangeBean
import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.fenritor.lottery.ui.mine.person_info.Model.bean.ModifyUserInfoBean
import com.fenritor.lottery.ui.mine.person_info.Model.bean.UploadImageBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface MineApi {
    //请求我的个人信息
    @POST("mine/data")
    fun requestMineInfo(@Body body: RequestBody): Observable<MineInfoBean>

    //请求我的抽奖列表
    @POST("mine/lottery/list/get")
    fun requestMyLottery(@Body body: RequestBody): Observable<MyLotteryBean>

    //请求我的兑换列表
    @POST("mine/exchange/list/get")
    fun requestMyExchange(@Body body: RequestBody): Observable<MyExchangeBean>

    //请求我的收藏列表
    @POST("mine/collect/list/get")
    fun requestMyCollection(@Body body: RequestBody): Observable<MyCollectionBean>

    //请求我的甜甜圈流水列表
    @POST("mine/diamond/list/get")
    fun requestDiamondDetail(@Body body: RequestBody): Observable<DiamondDetailBean>

    //上传头像
    @Multipart
    @POST("avatar/upload")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<UploadImageBean>

    //更新用户信息
    @POST("user/update")
    fun modifyUserInfo(@Body body: RequestBody): Observable<ModifyUserInfoBean>
}
