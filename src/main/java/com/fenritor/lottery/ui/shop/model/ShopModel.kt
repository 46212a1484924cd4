/*
 * Builds the shop request: a signature is computed from the common sign parameters, added under
 * the key sign to the common request parameters, and sent as a JSON body through ShopApi. The
 * Observable is returned for the presenter to subscribe to.
 */
package com.fenritor.lottery.ui.shop.model

import com.fenritor.lottery.api.ShopApi
import com.fenritor.lottery.contract.ShopContract
import com.fenritor.lottery.ui.shop.model.bean.ShopBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody

import io.reactivex.Observable

/**
 * 描述:商城页面Model层
 */
class ShopModel : ShopContract.Model {

    override fun requestShop(): Observable<ShopBean> {
        // The sign is computed before the body is built, then put into the body alongside the
        // common fields.
        val sign = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        val body =
            CreateBody.createBodyWithJson(
                CommonRequestParams.withRequestCommonParams()
                    .put("sign", sign)
                    .toString()
            )
        return SubServerRequest.INSTANCE.create(ShopApi::class.java).requestShop(body)
    }
}
