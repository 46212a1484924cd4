/*
 * Contract for a paged list of past winners of one lottery, keyed by id, page and limit. The model
 * returns HasWonBean, while the view receives an ArrayList of LotteryDetailBean.PastWinner items.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.home.lottery_detail.model.bean.HasWonBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface HasWonContract {
    interface View : BaseView {
        fun getHasWonList(list: ArrayList<LotteryDetailBean.PastWinner>)
    }

    interface Model {
        fun requestHasWonList(id: Int, page: Int, limit: Int): Observable<HasWonBean>
    }

    interface Presenter {
        fun requestHasWonList(id: Int, page: Int, limit: Int)
    }
}
