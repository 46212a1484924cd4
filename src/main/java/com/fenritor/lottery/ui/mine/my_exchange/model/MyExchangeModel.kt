/*
 * Builds and sends the request for one page of the user's exchange records. Page, limit and type
 * are put into the common sign-parameter map to compute a signature. The same three values plus
 * that signature are then added to the common request parameters, serialized to JSON and posted
 * through MineApi, and the resulting Observable goes back to the caller.
 */
package com.fenritor.lottery.ui.mine.my_exchange.model

import com.fenritor.lottery.api.MineApi
import com.fenritor.lottery.contract.MyExchangeContract
import com.fenritor.lottery.ui.mine.my_exchange.model.bean.MyExchangeBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class MyExchangeModel : MyExchangeContract.Model {
    override fun requestMyExchange(page: Int, limit: Int, type: Int): Observable<MyExchangeBean> {
        val map = CommonRequestParams.withCommonSignParams()
        map["page"] = page
        map["limit"] = limit
        map["type"] = type
        // The sign has to exist before the JSON body is built, because the body carries it.
        val sign = CommonRequestParams.getSign(map)
        val body = CreateBody.createBodyWithJson(
            CommonRequestParams.withRequestCommonParams()
                .put("sign",sign)
                .put("page",page)
                .put("limit",limit)
                .put("type",type)
                .toString())
        return SubServerRequest.INSTANCE.create(MineApi::class.java).requestMyExchange(body)
    }

}
