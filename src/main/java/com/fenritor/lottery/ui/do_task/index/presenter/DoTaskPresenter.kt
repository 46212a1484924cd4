/*
 * Runs the three network calls of the task screen: sign-in info, the sign-in action and the task
 * tab menu. Each call goes through the model, whose observable is subscribed with a BaseObserver.
 * On success the observer checks the response code and passes the data to the view or shows the
 * server message as a toast. Every subscription's Disposable goes to addDisposable in the base
 * presenter. A successful sign-in triggers requestSignInfo, so the view's signed state is
 * refreshed from the server rather than set locally. When mModel is null no request is sent, and
 * when mView is null the results are dropped.
 */
package com.fenritor.lottery.ui.do_task.index.presenter

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.config.CommonConfig.LOGIN_OUT
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.DoTaskContract
import com.fenritor.lottery.ui.do_task.index.model.DoTaskModel
import com.fenritor.lottery.ui.do_task.index.model.bean.SignBean
import com.fenritor.lottery.ui.do_task.index.model.bean.SignInfoBean
import com.fenritor.lottery.ui.do_task.index.model.bean.TaskMenuBean
import com.fenritor.lottery.utils.LoginOperationUtils
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.disposables.Disposable
import org.json.JSONException

class DoTaskPresenter(view: DoTaskContract.View) :
    BasePresenter<DoTaskContract.View, DoTaskContract.Model>(view), DoTaskContract.Presenter {

    /**
     * The base presenter stores this as mModel, which every request below reads through a null
     * check.
     */
    override fun createModel(): DoTaskContract.Model? {
        return DoTaskModel()
    }

    override fun requestSignInfo() {
        mModel?.let {
            it.requestSignInfo().execute(object : BaseObserver<SignInfoBean>() {
                override fun onSuccess(t: SignInfoBean) {
                    // The success check and the LOGIN_OUT check are independent, so an
                    // expired-login reply falls into the else branch, shows its msg, and then also
                    // runs loginExpired.
                    if (t.code == REQUEST_SUCCESS_CODE) {
                        mView?.let {
                            it.getSignInfo(t.data)
                        }
                    } else {
                        ToastUtils.showShort(t.msg)
                    }
                    if (t.code == LOGIN_OUT) {
                        LoginOperationUtils.loginExpired()
                    }
                }

                override fun netWorkError(e: Throwable) {
                    super.netWorkError(e)
                    ToastUtils.showShort(R.string.network_error)
                }

                override fun dataError(e: Throwable) {
                    super.dataError(e)
                    ToastUtils.showShort(R.string.data_error)
                }

                // Handing the subscription to the base presenter lets it be disposed together with
                // the others, instead of outliving the screen.
                override fun onDisposable(d: Disposable) {
                    addDisposable(d)
                }
            })
        }
    }

    @Throws(JSONException::class)
    override fun requestSign() {
        // The dialog is dismissed on every answer and in both error callbacks below.
        mView?.let {
            // The dialog is shown before the model null check, so a null mModel leaves it open
            // with no callback to dismiss it.
            it.showLoadingDialog()
        }
        mModel?.let {
            it.requestSign().execute(object : BaseObserver<SignBean>() {
                override fun onSuccess(t: SignBean) {
                    if (t.code == REQUEST_SUCCESS_CODE) {
                        mView?.let {
                            it.dismissLoadingDialog()
                        }
                        ToastUtils.showShort("签到成功")
                        // Reloads the sign-in info so the view receives the new todayStatus and
                        // streak through getSignInfo.
                        requestSignInfo()
                    } else {
                        mView?.dismissLoadingDialog()
                        ToastUtils.showShort(t.msg)
                    }
                    if (t.code == LOGIN_OUT) {
                        LoginOperationUtils.loginExpired()
                    }
                }

                override fun netWorkError(e: Throwable) {
                    super.netWorkError(e)
                    ToastUtils.showShort(R.string.network_error)
                    mView?.let {
                        it.dismissLoadingDialog()
                    }
                }

                override fun dataError(e: Throwable) {
                    super.dataError(e)
                    ToastUtils.showShort(R.string.data_error)
                    mView?.let {
                        it.dismissLoadingDialog()
                    }
                }

                override fun onDisposable(d: Disposable) {
                    addDisposable(d)
                }
            })
        }
    }

    /**
     * Only onSuccess and onDisposable are overridden here, so network and data errors get only
     * BaseObserver's default handling, with no toast and no login-expired check.
     */
    override fun requestTaskListMenu() {
        mModel?.let {
            it.requestTaskListMenu().execute(object : BaseObserver<TaskMenuBean>() {
                override fun onSuccess(t: TaskMenuBean) {
                    if (t.code == REQUEST_SUCCESS_CODE) {
                        mView?.let {
                            it.getTaskListMenu(t.data)
                        }
                    } else {
                        ToastUtils.showShort(t.msg)
                    }
                }

                override fun onDisposable(d: Disposable) {
                    addDisposable(d)
                }
            })
        }
    }
}
