/*
 * Builds the signed request for one page of the user's lottery records and returns the API call as
 * an Observable, leaving subscription to the caller.
 */
package com.fenritor.lottery.ui.mine.my_lottery.model

import com.fenritor.lottery.api.MineApi
import com.fenritor.lottery.contract.MyLotteryContract
import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody

import io.reactivex.Observable

class MyLotteryModel : MyLotteryContract.Model {
    override fun requestMyLottery(page: Int, limit: Int, type: Int): Observable<MyLotteryBean> {
        // The sign is computed over the common sign params plus page, limit and type, so any field
        // added to the body must also go into signParams first.
        val signParams = CommonRequestParams.withCommonSignParams()
        signParams["page"] = page
        signParams["limit"] = limit
        signParams["type"] = type
        val sign = CommonRequestParams.getSign(signParams)
        val map = CommonRequestParams.withRequestCommonParams()
                .put("sign", sign)
                .put("page", page)
                .put("limit", limit)
                .put("type", type)
        // The string form of the chained map is sent as the JSON request body.
        val body = CreateBody.createBodyWithJson(map.toString())
        return SubServerRequest.INSTANCE.create(MineApi::class.java).requestMyLottery(body)
    }
}
