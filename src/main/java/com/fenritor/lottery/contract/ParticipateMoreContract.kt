/*
 * Contract for a paged list of participating users of one lottery id. The model returns
 * ParticipateMoreBean, but the view receives only a list of strings.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ParticipateMoreBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable

interface ParticipateMoreContract {
    interface View : BaseView {
        fun getParticipateUsersList(list: List<String>)
    }

    interface Model {
        fun requestParticipateUserList(id: Int, page: Int, limit: Int): Observable<ParticipateMoreBean>
    }

    interface Presenter {
        fun requestParticipateUserList(id: Int, page: Int, limit: Int)
    }
}
