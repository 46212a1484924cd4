/*
 * Requests one page of the user's collection list from MineApi, sending page, limit and a fixed
 * type of 2 in a signed JSON body.
 */
package com.fenritor.lottery.ui.mine.my_collection.model

import com.fenritor.lottery.api.MineApi
import com.fenritor.lottery.contract.MyCollectionContract
import com.fenritor.lottery.ui.mine.my_collection.model.bean.MyCollectionBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class MyCollectionModel : MyCollectionContract.Model {
    override fun requestMyCollection(page: Int, limit: Int): Observable<MyCollectionBean> {
        // page, limit and type go into the signed map and, with the same values, into the body, so
        // the signature covers the fields sent; changing one side alone would make them differ.
        val map = CommonRequestParams.withCommonSignParams()
        map["page"] = page
        map["limit"] = limit
        map["type"] = 2
        val sign = CommonRequestParams.getSign(map)
        val myCollectionReq = CommonRequestParams.withRequestCommonParams().put("sign", sign)
            .put("page", page)
            .put("limit", limit)
            .put("type", 2)
        val body = CreateBody.createBodyWithJson(myCollectionReq.toString())
        return SubServerRequest.INSTANCE.create(MineApi::class.java)
            .requestMyCollection(body)
    }

}
