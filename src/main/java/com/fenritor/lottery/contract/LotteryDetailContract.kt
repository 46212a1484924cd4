/*
 * Contract for one lottery's detail screen, keyed by id. It covers loading the detail and exchange
 * shop info, exchanging, participating and toggling collection, and the view has a single
 * callback, for the detail data.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.bean.OperationResultBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ExchangeShopInfoBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable
import org.json.JSONException

interface LotteryDetailContract {
    interface View : BaseView {
        fun getDetailData(bean: LotteryDetailBean.Data)
    }

    interface Model {
        fun requestLotteryDetail(id: Int): Observable<LotteryDetailBean>

        fun requestExchangeShopInfo(id: Int): Observable<ExchangeShopInfoBean>

        fun requestExchangeShop(id: Int): Observable<OperationResultBean>

        @Throws(JSONException::class)
        fun participateLottery(id: Int): Observable<OperationResultBean>

        fun collectionOperation(id: Int, isCollection: Boolean): Observable<OperationResultBean>
    }

    interface Presenter {
        fun requestLotteryDetail(id: Int)

        fun requestExchangeShopInfo(id: Int)

        fun requestExchangeShop(id: Int)

        /**
         * Takes the same id and isCollection flag as the Model's collectionOperation, which
         * returns an OperationResultBean like the exchange and participate calls.
         */
        fun collectionOperation(id: Int, isCollection: Boolean)

    }
}
