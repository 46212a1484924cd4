/*
 * Requests the home index data once and hands the tag list, together with the whole response, to
 * the view. Only onSuccess and onDisposable are overridden, so this presenter makes no loading or
 * refresh calls on the view, and a response with any other code produces no view call at all.
 */
package com.fenritor.lottery.ui.home.index.presenter

import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.HomeContract
import com.fenritor.lottery.ui.home.index.model.HomeModel
import com.fenritor.lottery.ui.home.index.model.bean.HomeBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

/**
 * class: [HomePresenter]
 *
 * @描述: 首页  Presenter
 */
class HomePresenter(view: HomeContract.View) :
    BasePresenter<HomeContract.View, HomeContract.Model>(view),
    HomeContract.Presenter {

    override fun createModel(): HomeContract.Model? {
        return HomeModel()
    }

    /**
     * 首页数据
     */
    override fun requestHomeIndexData() {
        mModel?.requestHomeIndexData()
            ?.execute(object : BaseObserver<HomeBean>() {
                override fun onSuccess(bean: HomeBean) {
                    if (bean.code == REQUEST_SUCCESS_CODE) {
                        // The whole bean is passed along with its tags because HomeFragment
                        // serialises it for the first tab's page.
                        mView?.getTabData(bean.data.tags, bean)
                    }
                }

                override fun onDisposable(disposable: Disposable) {

                }
            })
    }
}
