/*
 * Builds the request bodies for three task-screen calls and returns the resulting Observables
 * unchanged. Each method takes the same steps: compute a sign over the common sign parameters, add
 * it under "sign" to the common request parameters, turn that JSON into a body, and send it
 * through a DoTaskApi proxy. The class holds no fields, so no state is shared between calls.
 */
package com.fenritor.lottery.ui.do_task.model

import com.fenritor.lottery.api.DoTaskApi
import com.fenritor.lottery.contract.DoTaskContract
import com.fenritor.lottery.ui.do_task.index.model.bean.SignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.fenritor.lottery.ui.do_task.index.model.bean.TaskMenuBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class DoTaskModel : DoTaskContract.Model {
    override fun requestSignInfo(): Observable<SignInfoBean> {
        // The sign is computed from the common sign parameters only, not from the JSON it is then
        // added to.
        val signData = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        val json = CommonRequestParams.withRequestCommonParams()
            .put("sign", signData).toString()
        val body = CreateBody.createBodyWithJson(json)
        // A new API proxy is created on every call rather than kept in a field.
        val api = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return api.requestSignInfo(body)
    }

    /**
     * Builds the same body as requestSignInfo; only the endpoint and result type differ.
     */
    override fun requestSign(): Observable<SignBean> {
        val signData = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        val json = CommonRequestParams.withRequestCommonParams()
            .put("sign", signData).toString()
        val body = CreateBody.createBodyWithJson(json)
        val api = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return api.requestSign(body)
    }

    /**
     * Builds the same signed body again and sends it to the task menu endpoint.
     */
    override fun requestTaskListMenu(): Observable<TaskMenuBean> {
        val signData = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        val json = CommonRequestParams.withRequestCommonParams()
            .put("sign", signData).toString()
        val body = CreateBody.createBodyWithJson(json)
        val api = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return api.requestTaskMenu(body)
    }

}
