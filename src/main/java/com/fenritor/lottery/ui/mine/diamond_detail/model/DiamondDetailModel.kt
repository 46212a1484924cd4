/*
 * Builds the signed request for one page of diamond detail records and returns the API call as an
 * Observable, which the presenter subscribes to. The sign is computed over the common sign params
 * plus page and limit, then sent with the common request params in a JSON body.
 */
package com.fenritor.lottery.ui.mine.diamond_detail.model

import com.fenritor.lottery.api.MineApi
import com.fenritor.lottery.contract.DiamondDetailContract
import com.fenritor.lottery.ui.mine.diamond_detail.model.bean.DiamondDetailBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class DiamondDetailModel : DiamondDetailContract.Model {
    override fun requestDiamondDetail(page: Int, limit: Int): Observable<DiamondDetailBean> {
        val map = CommonRequestParams.withCommonSignParams()
        map["page"] = page
        map["limit"] = limit
        // The sign covers page and limit, so both must be in the map before getSign runs; the body
        // repeats the same values beside the sign.
        val sign = CommonRequestParams.getSign(map)
        val body = CreateBody.createBodyWithJson(
            CommonRequestParams.withRequestCommonParams()
                .put("sign", sign)
                .put("page", page)
                .put("limit", limit).toString()
        )
        return SubServerRequest.INSTANCE.create(MineApi::class.java).requestDiamondDetail(body)
    }
}
