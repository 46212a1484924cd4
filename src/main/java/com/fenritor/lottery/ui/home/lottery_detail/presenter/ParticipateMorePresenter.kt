/*
 * Loads one page of a lottery's participating users and passes the response's data list to the
 * view unchanged. createModel supplies ParticipateMoreModel as mModel, and
 * requestParticipateUserList subscribes through execute, registering the subscription via
 * addDisposable. Success, network error and data error all call onRefreshed first, then either
 * deliver the list or toast a message.
 */
package com.fenritor.lottery.ui.home.lottery_detail.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.ParticipateMoreContract
import com.fenritor.lottery.ui.home.lottery_detail.model.ParticipateMoreModel
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ParticipateMoreBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class ParticipateMorePresenter(view: ParticipateMoreContract.View) : BasePresenter<ParticipateMoreContract.View, ParticipateMoreContract.Model>(view),
    ParticipateMoreContract.Presenter {

    override fun createModel(): ParticipateMoreContract.Model? {
        return ParticipateMoreModel()
    }

    override fun requestParticipateUserList(id: Int, page: Int,limit:Int) {
        // Nothing is requested and no callback runs if mModel is null, so the view's refresh state
        // is left as it was.
        mModel?.requestParticipateUserList(id,page,limit)?.execute(object : BaseObserver<ParticipateMoreBean>() {
            override fun onSuccess(bean: ParticipateMoreBean) {
                mView?.apply {
                    onRefreshed()
                }
                // A non-success code toasts the server's msg and skips getParticipateUsersList, so
                // the view keeps its previous list.
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.apply {
                        getParticipateUsersList(bean.data)
                    }
                } else {
                    ToastUtils.showShort(bean.msg)
                }
            }

            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                mView?.apply {
                    onRefreshed()
                }
                ToastUtils.showShort(R.string.network_error)
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                mView?.apply {
                    onRefreshed()
                }
                ToastUtils.showShort(R.string.data_error)
            }
            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

}
