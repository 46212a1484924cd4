/*
 * Fetches one page of activities for an id as an Rx Observable, building the request in two
 * passes: the fields go into a map that is signed, then, with that sign, into a second map that is
 * sent as JSON.
 */
package com.fenritor.lottery.ui.home.index.model

import com.fenritor.lottery.api.HomeApi
import com.fenritor.lottery.contract.HomeCommonContract
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class HomeCommonModel : HomeCommonContract.Model {

    override fun requestData(id: Int, page: Int, limit: Int): Observable<HomeCommonBean> {
        val newRequestParams = CommonRequestParams.withCommonSignParams()
        newRequestParams.put("id", id)
        newRequestParams.put("page", page)
        newRequestParams.put("limit", limit)
        newRequestParams.put("type", 1)
        // The sign is taken only after all four fields are put, and the body must repeat the same
        // values, type 1 included.
        val sign = CommonRequestParams.getSign(newRequestParams)

        val body = CreateBody.createBodyWithJson(
            CommonRequestParams.withRequestCommonParams()
                .put("sign", sign)
                .put("id", id)
                .put("page", page)
                .put("limit", limit)
                .put("type", 1)
                .toString()
        )

        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
                .requestActivityList(body)
    }
}
