/*
 * Builds signed JSON request bodies for the task-list and reward-claim calls and returns the
 * Observables from DoTaskApi for the caller to subscribe to. Each method puts its one id into the
 * common sign parameters and computes a sign over that map. It then sends a separate
 * common-parameter JSON object carrying that sign and the same id. The model holds no state
 * between calls.
 */
package com.fenritor.lottery.ui.do_task.task_list.model

import com.fenritor.lottery.api.DoTaskApi
import com.fenritor.lottery.contract.TaskListContract
import com.fenritor.lottery.ui.do_task.task_list.model.bean.ReceiveRewardsBean
import com.fenritor.lottery.ui.do_task.task_list.model.bean.TaskListBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody

import io.reactivex.Observable

import okhttp3.RequestBody

class TaskListModel : TaskListContract.Model {

    override fun requestTaskListData(tagId: Int): Observable<TaskListBean> {
        val formData = CommonRequestParams.withCommonSignParams()
        formData["tagId"] = tagId
        // The sign is computed over formData, not over the JSON body, so a field added to one must
        // also be added to the other to keep them in step.
        val sign = CommonRequestParams.getSign(formData)
        val requestBody: RequestBody = CreateBody.createBodyWithJson(
            CommonRequestParams.withRequestCommonParams().
                put("sign", sign)
                .put("tagId", tagId)
                .toString())

        // A new API instance is created on every call, and nothing is cached on this model.
        val request = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return request.requestTaskList(requestBody)
    }

    override fun requestReceiveRewardsBean(taskId: Int): Observable<ReceiveRewardsBean> {
        val formData = CommonRequestParams.withCommonSignParams()
        // This uses the same scheme as requestTaskListData, with taskId in place of tagId.
        formData["taskId"] = taskId
        val sign = CommonRequestParams.getSign(formData)
        val requestBody: RequestBody = CreateBody.createBodyWithJson(
            CommonRequestParams.withRequestCommonParams().
            put("sign", sign)
                .put("taskId", taskId)
                .toString())

        val request = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return request.requestReceiveRewards(requestBody)
    }
}
