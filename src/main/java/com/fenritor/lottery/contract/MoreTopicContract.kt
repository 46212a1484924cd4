/*
 * Same shape as HomeCommonContract: a paged request by id, page and limit returning
 * HomeCommonBean, with the view receiving its Data items.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface MoreTopicContract {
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
