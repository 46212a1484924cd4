/*
 * Builds the signed requests behind the lottery detail screen: load the detail, toggle collection,
 * join the draw, and fetch and then perform a prize-shop exchange. Each method takes the same
 * steps in order. It fills the common sign map with its fields, derives the sign from that map,
 * and puts the sign and the same fields into the common request params. It then serializes these
 * to JSON and returns the matching HomeApi call as an Observable. No state is shared; each call
 * creates its own map and API instance.
 */
package com.fenritor.lottery.ui.home.lottery_detail.model

import com.fenritor.lottery.api.HomeApi
import com.fenritor.lottery.bean.OperationResultBean
import com.fenritor.lottery.contract.LotteryDetailContract
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ExchangeShopInfoBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody

import io.reactivex.Observable

import org.json.JSONException

class LotteryModel : LotteryDetailContract.Model {

    //请求详情
    override fun requestLotteryDetail(id: Int): Observable<LotteryDetailBean> {
        val map = CommonRequestParams.withCommonSignParams()
        map["id"] = id
        // The sign is derived only once the map is complete, so a field added after this line
        // would be missing from the signature. Each key signed here must also be put into the body
        // with the same value.
        val sign = CommonRequestParams.getSign(map)
        val params = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("id", id)
            .toString()
        val requestBody = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .requestLotteryDetailData(requestBody)
    }

    //收藏操作
    override fun collectionOperation(id: Int, isCollection: Boolean): Observable<OperationResultBean> {
        val map = CommonRequestParams.withCommonSignParams()
        map["aid"] = id
        // The Boolean is signed and sent unchanged under the key operate, so true and false both
        // reach the server as the value that was signed.
        map["operate"] = isCollection
        val sign = CommonRequestParams.getSign(map)
        val params = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("aid", id)
            .put("operate", isCollection)
            .toString()
        val requestBody = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .collectionOperation(requestBody)
    }

    //参与抽奖
    @Throws(JSONException::class)
    override fun participateLottery(id: Int): Observable<OperationResultBean> {
        // Only aid is added on top of the common sign params. The @Throws annotation above
        // declares JSONException to Java callers.
        val map = CommonRequestParams.withCommonSignParams()
        map["aid"] = id
        val sign = CommonRequestParams.getSign(map)
        val params = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("aid", id)
            .toString()
        val requestBody = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .participateLottery(requestBody)
    }

    //请求兑换弹框信息
    override fun requestExchangeShopInfo(id: Int): Observable<ExchangeShopInfoBean> {
        val map = CommonRequestParams.withCommonSignParams()
        // Both exchange requests key the item as itemId rather than aid or id, so the info request
        // and the exchange request sign and send the same key for one item.
        map["itemId"] = id
        val sign = CommonRequestParams.getSign(map)
        val params = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("itemId", id)
            .toString()
        val requestBody = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .requestExchangeShopInfo(requestBody)
    }

    //奖品商城兑换
    override fun requestExchangeShop(id: Int): Observable<OperationResultBean> {
        val map = CommonRequestParams.withCommonSignParams()
        map["itemId"] = id
        val sign = CommonRequestParams.getSign(map)
        val params = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("itemId", id)
            .toString()
        val requestBody = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .requestExchangeShop(requestBody)
    }
}
