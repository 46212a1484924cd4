/*
 * Builds the network calls for the sign-in and task screens. Each method computes a signature over
 * the common sign parameters, adds it as a "sign" field to the common request JSON, wraps that
 * JSON as a request body, and returns the Observable from a DoTaskApi proxy. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.fenritor.lottery.ui.do_task.index.model

import com.fenritor.lottery.api.DoTaskApi
import com.fenritor.lottery.contract.DoTaskContract
import com.fenritor.lottery.ui.do_task.index.model.bean.SignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.fenritor.lottery.ui.do_task.index.model.bean.TaskMenuBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable
import org.json.JSONException

class DoTaskModel : DoTaskContract.Model {
    override fun requestSignInfo(): Observable<SignInfoBean> {
        // The signature is computed from the sign parameter set, which is separate from the
        // request parameter set it is then added to.
        var sign = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        var requestBody = CreateBody.createBodyWithJson(CommonRequestParams.withRequestCommonParams().put("sign", sign).toString())
        // A new API proxy is created on every call rather than being cached in a field.
        var api = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return api.requestSignInfo(requestBody)
    }

    /**
     * Only this method declares JSONException, though the other two build the same JSON the same
     * way.
     */
    @Throws(JSONException::class)
    override fun requestSign(): Observable<SignBean> {
        var sign = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        var requestBody = CreateBody.createBodyWithJson(CommonRequestParams.withRequestCommonParams().put("sign", sign).toString())
        var api = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return api.requestSign(requestBody)
    }

    override fun requestTaskListMenu(): Observable<TaskMenuBean> {
        var sign = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        var requestBody = CreateBody.createBodyWithJson(CommonRequestParams.withRequestCommonParams().put("sign", sign).toString())
        var api = SubServerRequest.INSTANCE.create(DoTaskApi::class.java)
        return api.requestTaskMenu(requestBody)
    }

}
