/*
 * Contract for a paged collection list by page and limit. The model returns an Observable of
 * MyCollectionBean and the view receives its Data items.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.mine.my_collection.model.bean.MyCollectionBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface MyCollectionContract {
    interface View : BaseView {
        fun getList(list: List<MyCollectionBean.Data>)
    }

    interface Model {
        fun requestMyCollection(page: Int, limit: Int): Observable<MyCollectionBean>
    }

    interface Presenter {
        fun requestMyCollection(page: Int, limit: Int)
    }
}
