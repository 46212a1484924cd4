/*
 * Declares the Retrofit endpoints for daily check-in and tasks. Each call posts a body the caller
 * builds and emits one parsed bean through a cold RxJava Observable, so nothing is sent until it
 * is subscribed.
 */
package com.fenritor.lottery.api

import com.fenritor.lottery.ui.do_task.index.model.bean.SignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.fenritor.lottery.ui.do_task.index.model.bean.TaskMenuBean
import com.fenritor.lottery.ui.do_task.task_list.model.bean.ReceiveRewardsBean
import com.fenritor.lottery.ui.do_task.task_list.model.bean.TaskListBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The interface fixes only the path, the POST method and the response type. The JSON inside each
 * body is up to the caller.
 */
interface DoTaskApi {
    //请求签到信息
    @POST("user/checkin/data/get")
    fun requestSignInfo(@Body body: RequestBody): Observable<SignInfoBean>

    //签到
    @POST("user/checkin")
    fun requestSign(@Body body: RequestBody): Observable<SignBean>

    //请求任务菜单数据
    @POST("task/tag/get")
    fun requestTaskMenu(@Body body: RequestBody): Observable<TaskMenuBean>

    //请求任务列表数据
    @POST("task/list/get")
    fun requestTaskList(@Body body: RequestBody): Observable<TaskListBean>

    //领取任务奖励
    @POST("task/receive/award")
    fun requestReceiveRewards(@Body body: RequestBody): Observable<ReceiveRewardsBean>
}
