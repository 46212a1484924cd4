/*
 * Connects MoreTopicContract.View to MoreTopicModel: requestData forwards to the model and
 * subscribes through execute with a BaseObserver. Success, network error and data error each end
 * by calling onRefreshed and dismissLoadingDialog on the view, so the refresh indicator and
 * loading dialog close whatever the outcome. mModel and mView are null-checked, so with no model
 * nothing is sent, and with no view the results are dropped.
 */
package com.fenritor.lottery.ui.home.more_topic.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.MoreTopicContract
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.fenritor.lottery.ui.home.more_topic.model.MoreTopicModel
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable

class MoreTopicPresenter(view: MoreTopicContract.View) :
    BasePresenter<MoreTopicContract.View, MoreTopicContract.Model>(view),
    MoreTopicContract.Presenter {
    override fun createModel(): MoreTopicContract.Model = MoreTopicModel()
    override fun requestData(id: Int, page: Int, limit: Int) {
        mModel?.requestData(id, page, limit)
            ?.execute(object : BaseObserver<HomeCommonBean>() {
                override fun onSuccess(bean: HomeCommonBean) {
                    // Only a code equal to REQUEST_SUCCESS_CODE passes data to the list; any other
                    // code shows the server's msg as a toast and leaves the list unchanged.
                    if (bean.code == REQUEST_SUCCESS_CODE) {
                        mView?.getListData(bean.data)
                    } else ToastUtils.showShort(bean.msg)
                    mView?.onRefreshed()
                    mView?.dismissLoadingDialog()
                }

                override fun netWorkError(e: Throwable) {
                    // The base handler runs first, then a fixed string resource is shown instead
                    // of the exception text.
                    super.netWorkError(e)
                    ToastUtils.showShort(R.string.network_error)
                    mView?.dismissLoadingDialog()
                    mView?.onRefreshed()
                }

                override fun dataError(e: Throwable) {
                    super.dataError(e)
                    ToastUtils.showShort(R.string.data_error)
                    mView?.dismissLoadingDialog()
                    mView?.onRefreshed()
                }

                override fun onDisposable(disposable: Disposable) {
                }
            })
    }
}
