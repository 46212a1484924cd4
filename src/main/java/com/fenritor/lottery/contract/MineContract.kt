/*
 * Contract for loading mine info with no arguments. The model returns MineInfoBean and the view
 * receives its Data object.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.mine.index.model.bean.MineInfoBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface MineContract {
    interface View : BaseView {
        fun getMine(bean: MineInfoBean.Data)
    }

    interface Model {
        fun requestMineInfo(): Observable<MineInfoBean>
    }

    interface Presenter {
        fun requestMineInfo()
    }
}
