/*
 * Builds the signed request for one page of past winners of a lottery and returns the HomeApi call
 * as an Observable. The sign covers the common sign params plus aid, page and limit, and the same
 * three values go into the JSON body beside it.
 */
package com.fenritor.lottery.ui.home.lottery_detail.model

import com.fenritor.lottery.api.HomeApi
import com.fenritor.lottery.contract.HasWonContract
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.HasWonBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody

import io.reactivex.Observable

/**
 * 往期赢家
 **/
class HasWonModel : HasWonContract.Model {
    //请求往期赢家列表
    override fun requestHasWonList(id: Int, page: Int, limit: Int): Observable<HasWonBean> {
        val map = CommonRequestParams.withCommonSignParams()
        map["aid"] = id
        map["page"] = page
        map["limit"] = limit
        // The sign is taken only after every field is in the map, and each signed key is also put
        // into the body below.
        val sign = CommonRequestParams.getSign(map)
        val params = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("aid", id)
            .put("page", page)
            .put("limit", limit)
            .toString()
        val requestBody = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .requestHasWon(requestBody)
    }
}
