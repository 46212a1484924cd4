/*
 * Builds a signed JSON body from the shared parameters and returns the profile request from
 * MineApi as an Observable.
 */
package com.fenritor.lottery.ui.mine.index.model

import com.fenritor.lottery.api.MineApi
import com.fenritor.lottery.contract.MineContract
import com.fenritor.lottery.ui.mine.index.model.bean.MineInfoBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class MineModel : MineContract.Model {

    override fun requestMineInfo(): Observable<MineInfoBean> {
        // The signature is computed over the common sign parameters alone, then added to the
        // common request parameters under the key sign.
        val sign = CommonRequestParams.getSign(CommonRequestParams.withCommonSignParams())
        val mineInfoReq = CommonRequestParams.withRequestCommonParams().put("sign", sign)
        val body = CreateBody.createBodyWithJson(mineInfoReq.toString())
        return SubServerRequest.INSTANCE.create(MineApi::class.java).requestMineInfo(body)
    }

}
