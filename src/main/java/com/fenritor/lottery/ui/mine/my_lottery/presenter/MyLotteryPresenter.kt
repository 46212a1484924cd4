/*
 * Requests a page of lottery records through the model and passes the outcome to the view. The
 * model's observable runs via execute with a BaseObserver that handles a reply, a network error or
 * a data error. Each of these paths ends by calling onRefreshed and then dismissLoadingDialog, so
 * the view leaves its loading state whatever happens. The subscription is handed to addDisposable.
 */
package com.fenritor.lottery.ui.mine.my_lottery.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.MyLotteryContract
import com.fenritor.lottery.ui.mine.my_lottery.model.MyLotteryModel
import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class MyLotteryPresenter(view: MyLotteryContract.View) : BasePresenter<MyLotteryContract.View, MyLotteryContract.Model>(view),
        MyLotteryContract.Presenter {
    override fun createModel(): MyLotteryContract.Model = MyLotteryModel()

    override fun requestMyLottery(page: Int, limit: Int, type: Int) {
        // If mModel is null, the safe calls skip the request, so no callback fires and the view is
        // never told to stop loading.
        mModel?.requestMyLottery(page, limit, type)?.execute(object : BaseObserver<MyLotteryBean>() {
            override fun onSuccess(bean: MyLotteryBean) {
                // Only a matching code delivers the list; any other code shows the server's msg
                // instead and leaves the list as it was.
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    mView?.getList(bean.data)
                } else {
                    ToastUtils.showShort(bean.msg)
                }
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }

            override fun netWorkError(e: Throwable) {
                super.netWorkError(e)
                ToastUtils.showShort(R.string.network_error)
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }

            override fun dataError(e: Throwable) {
                super.dataError(e)
                ToastUtils.showShort(R.string.data_error)
                mView?.onRefreshed()
                mView?.dismissLoadingDialog()
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }
}
