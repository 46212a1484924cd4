/*
 * Builds the signed request for one page of a topic's items and returns it as an Observable of
 * HomeCommonBean. The id, page, limit and type fields go into a common sign-parameter map to
 * compute the sign. They are then repeated, with that sign, on a separate common request-parameter
 * object that is serialized to a JSON body for requestActivityList.
 */
package com.fenritor.lottery.ui.home.more_topic.model

import com.fenritor.lottery.api.HomeApi
import com.fenritor.lottery.contract.MoreTopicContract
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class MoreTopicModel : MoreTopicContract.Model {
    override fun requestData(id: Int, page: Int, limit: Int): Observable<HomeCommonBean> {

        // the same fields go into the signature and into the request body
        val params =
            CommonRequestParams.withCommonSignParams().apply {
                put("id", id)
                put("page", page)
                put("limit", limit)
                put("type",2)
            }
        val sign = CommonRequestParams.getSign(params)
        // The body is built from withRequestCommonParams, not from params, so params serves only
        // to compute the sign.
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .requestActivityList(
                CreateBody.createBodyWithJson(
                    CommonRequestParams.withRequestCommonParams().put("sign", sign)
                        .put("id", id)
                        .put("page", page)
                        .put("limit", limit)
                        .put("type",2).toString()
                )
            )
    }
}
