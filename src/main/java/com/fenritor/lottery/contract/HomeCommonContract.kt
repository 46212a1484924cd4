/*
 * Contract for a paged list keyed by id, page and limit. The model returns an Observable of
 * HomeCommonBean and the view receives its Data items.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface HomeCommonContract {
    interface View : BaseView {
        fun getListData(list: List<HomeCommonBean.Data>)
    }

    interface Presenter {
        fun requestData(id: Int, page: Int, limit: Int)
    }

    interface Model {
        fun requestData(id: Int, page: Int, limit: Int): Observable<HomeCommonBean>
    }
}
