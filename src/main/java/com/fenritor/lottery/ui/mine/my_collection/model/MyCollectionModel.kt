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
        val withCommonSignParams = CommonRequestParams.withCommonSignParams()
        withCommonSignParams["page"] = page
        withCommonSignParams["limit"] = limit
        // type is fixed at 2 for this request.
        withCommonSignParams["type"] = 2
        val sign = CommonRequestParams.getSign(withCommonSignParams)
        // page, limit and type go into both the signed map and the body. Changing one side alone
        // makes the sign cover values other than those sent.
        val myCollectionReq = CommonRequestParams.withRequestCommonParams().put("sign", sign)
            .put("page", page)
            .put("limit", limit)
            .put("type", 2)
        val createBodyWithJson = CreateBody.createBodyWithJson(myCollectionReq.toString())
        return SubServerRequest.INSTANCE.create(MineApi::class.java)
            .requestMyCollection(createBodyWithJson)
    }

}
