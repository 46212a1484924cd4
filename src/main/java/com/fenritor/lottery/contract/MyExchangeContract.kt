/*
 * Contract for a paged exchange list that takes an extra type argument alongside page and limit.
 * The model returns MyExchangeBean and the view receives its Data items.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.mine.my_exchange.model.bean.MyExchangeBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface MyExchangeContract {
    interface View : BaseView {
        fun getList(list: List<MyExchangeBean.Data>)
    }

    interface Model {
        fun requestMyExchange(page: Int, limit: Int, type: Int): Observable<MyExchangeBean>
    }

    interface Presenter {
        fun requestMyExchange(page: Int, limit: Int, type: Int)
    }
}
