/*
 * Contract for a paged lottery list that takes an extra type argument alongside page and limit.
 * The model returns MyLotteryBean and the view receives its Data items.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface MyLotteryContract {
    interface View : BaseView {
        fun getList(list: List<MyLotteryBean.Data>)
    }

    interface Model {
        fun requestMyLottery(page: Int, limit: Int, type: Int): Observable<MyLotteryBean>
    }

    interface Presenter {
        fun requestMyLottery(page: Int, limit: Int, type: Int)
    }
}
