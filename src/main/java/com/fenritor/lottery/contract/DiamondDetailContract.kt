/*
 * Declares the view, presenter and model roles for a paged diamond detail list. The model returns
 * an Observable of DiamondDetailBean for a page and limit, and the view accepts its Data items.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.mine.diamond_detail.model.bean.DiamondDetailBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface DiamondDetailContract {
    interface View : BaseView {
        fun getList(list: List<DiamondDetailBean.Data>)
    }

    interface Presenter {
        fun requestDiamondDetail(page: Int, limit: Int)
    }

    interface Model {
        fun requestDiamondDetail(page: Int, limit: Int): Observable<DiamondDetailBean>
    }
}
