/*
 * Contract for the home index request, which takes no arguments. The view receives both the list
 * of tags and the whole HomeBean.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.home.index.model.bean.HomeBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface HomeContract {
    interface View : BaseView {
        fun getTabData(list: List<HomeBean.Tag>, data: HomeBean)
    }

    interface Presenter {
        fun requestHomeIndexData()
    }

    interface Model {
        fun requestHomeIndexData(): Observable<HomeBean>
    }
}
