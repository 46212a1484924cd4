/*
 * Fetches the home index data as an Rx Observable: the common sign parameters are signed, and that
 * sign is added to the common request parameters sent as the JSON body.
 */
package com.fenritor.lottery.ui.home.index.model

import com.fenritor.lottery.api.HomeApi
import com.fenritor.lottery.contract.HomeContract
import com.fenritor.lottery.ui.home.index.model.bean.HomeBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class HomeModel : HomeContract.Model {

    override fun requestHomeIndexData(): Observable<HomeBean> {

        val newRequestParams = CommonRequestParams.withCommonSignParams()
        // No fields beyond the common ones are added, so the sign covers only those.
        val sign = CommonRequestParams.getSign(newRequestParams)

        val body = CreateBody.createBodyWithJson(
            CommonRequestParams.withRequestCommonParams()
                .put("sign", sign)
                .toString()
        )

        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
                .requestHomeIndexData(body)
    }

}
