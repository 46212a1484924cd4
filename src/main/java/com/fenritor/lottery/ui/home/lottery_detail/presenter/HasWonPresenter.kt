/*
 * Loads one page of a lottery's past winners and hands it to the view as
 * LotteryDetailBean.PastWinner items. createModel supplies the HasWonModel that BasePresenter
 * keeps in mModel, and requestHasWonList runs the model's request through execute with an observer
 * whose callbacks push results to mView. Every outcome (success, network error or data error) ends
 * the view's refresh before anything else, and the subscription is registered through
 * addDisposable.
 */
package com.fenritor.lottery.ui.home.lottery_detail.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.HasWonContract
import com.fenritor.lottery.ui.home.lottery_detail.model.HasWonModel
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.HasWonBean
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class HasWonPresenter(view: HasWonContract.View) : BasePresenter<HasWonContract.View, HasWonContract.Model>(view),
    HasWonContract.Presenter {

    override fun createModel(): HasWonContract.Model? {
        return HasWonModel()
    }

    override fun requestHasWonList(id: Int, page: Int,limit:Int) {
        // If mModel is null the safe-call chain stops here, so no request is made and onRefreshed
        // is never called.
        mModel?.requestHasWonList(id,page,limit)?.execute(object : BaseObserver<HasWonBean>() {
            override fun onSuccess(bean: HasWonBean) {
                // This runs before the code check, so the refresh indicator stops even when the
                // server rejects the request.
                mView?.apply {
                    onRefreshed()
                }
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    // Each item's avatar, id, nickName and periodNum are copied into a PastWinner,
                    // so an empty data list still reaches the view as an empty list rather than
                    // skipping the call.
                    val list = arrayListOf<LotteryDetailBean.PastWinner>()
                    bean.data.forEach {
                        list.add(
                            LotteryDetailBean.PastWinner(
                                it.avatar,it.id,it.nickName,it.periodNum
                            )
                        )
                    }
                    mView?.getHasWonList(list)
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
