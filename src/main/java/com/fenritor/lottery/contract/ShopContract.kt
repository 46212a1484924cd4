/*
 * Defines the shop screen's roles: the presenter asks the model for a ShopBean Observable and
 * passes a URL to the view's getUrl.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.shop.model.bean.ShopBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface ShopContract {
    interface View : BaseView {
        fun getUrl(url: String)
    }

    interface Presenter {
        fun requestShop()

    }

    interface Model {
        fun requestShop(): Observable<ShopBean>
    }
}
