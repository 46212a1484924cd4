/*
 * Groups the model, view and presenter roles for a task screen: a menu list, sign-in info and a
 * sign action. The model returns each result as an RxJava Observable, and the view has callbacks
 * for the menu items and the sign-in data.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.do_task.index.model.bean.SignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.fenritor.lottery.ui.do_task.index.model.bean.TaskMenuBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable
import org.json.JSONException

interface DoTaskContract {
    interface Model {
        fun requestTaskListMenu(): Observable<TaskMenuBean>
        fun requestSignInfo(): Observable<SignInfoBean>
        @Throws(JSONException::class)
        fun requestSign(): Observable<SignBean>
    }

    interface View : BaseView {
        fun getTaskListMenu(list: List<TaskMenuBean.Data>)
        fun getSignInfo(bean: SignInfoBean.Data)
    }

    interface Presenter {
        fun requestTaskListMenu()
        fun requestSignInfo()
        @Throws(JSONException::class)
        fun requestSign()
    }
}
