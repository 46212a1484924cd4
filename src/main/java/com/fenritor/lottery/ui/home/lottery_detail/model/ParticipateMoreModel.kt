/*
 * Builds the signed request for one page of users who joined a lottery and returns the HomeApi
 * call as an Observable. aid, page and limit are signed together with the common sign params, and
 * the same three values are then sent in the JSON body with the sign.
 */
package com.fenritor.lottery.ui.home.lottery_detail.model

import com.fenritor.lottery.api.HomeApi
import com.fenritor.lottery.contract.ParticipateMoreContract
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ParticipateMoreBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody

import io.reactivex.Observable

/**
 * 参与抽奖的用户列表
 **/
class ParticipateMoreModel : ParticipateMoreContract.Model {
    //请求参与抽奖的用户列表
    override fun requestParticipateUserList(id: Int, page: Int, limit: Int): Observable<ParticipateMoreBean> {
        val map = CommonRequestParams.withCommonSignParams()
        map["aid"] = id
        map["page"] = page
        map["limit"] = limit
        // The sign must come after page and limit are in the map, or a paged request would carry a
        // signature that leaves them out.
        val sign = CommonRequestParams.getSign(map)
        val params = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("aid", id)
            .put("page", page)
            .put("limit", limit)
            .toString()
        val requestBody = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .requestParticipateMore(requestBody)
    }
}
