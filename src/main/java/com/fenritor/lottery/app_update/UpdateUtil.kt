/*
 * Asks the server whether a newer app version exists and acts on the answer. checkUpdate signs the
 * current version together with the common parameters, posts it as a JSON body through HomeApi,
 * and in the observer shows either a blocking update dialog built from the returned data or, when
 * asked to, a short no-update toast.
 */
package com.fenritor.lottery.app_update

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.api.HomeApi
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.rx.BaseObserver
import com.lxj.xpopup.XPopup
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.disposables.Disposable

object UpdateUtil {

    /**
     * 检查更新
     */
    fun checkUpdate(context: Context, currentVersion: String, isShowToast: Boolean) {
        val params = CommonRequestParams.withCommonSignParams().apply {
            this["currentVersion"] = currentVersion
        }
        // The sign is computed from a map that already holds currentVersion, so the version must
        // be added before this call; the JSON body then carries the same version next to the sign.
        val sign = CommonRequestParams.getSign(params)
        val jsonObject = CommonRequestParams.withRequestCommonParams()
            .put("sign", sign)
            .put("currentVersion", currentVersion)
        val requestUrl = CreateBody.createBodyWithJson(jsonObject.toString())
        SubServerRequest.INSTANCE.create(HomeApi::class.java)
            .requestCheckUpdate(requestUrl)
            .execute(object : BaseObserver<CheckUpdateBean>() {
                override fun onDisposable(disposable: Disposable) {
                }

                override fun onSuccess(bean: CheckUpdateBean) {
                    // A response whose code is not REQUEST_SUCCESS_CODE (0) falls through and
                    // shows neither a dialog nor a toast.
                    if (bean.code == REQUEST_SUCCESS_CODE) {
                        if (bean.data.isUpdate) {
                            // Neither an outside touch nor the back key closes this dialog, so
                            // closing it is left to AppUpdateTipDialog.
                            XPopup.Builder(context)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(
                                    AppUpdateTipDialog(context)
                                        .setUpdateData(bean.data)
                                ).show()
                        } else {
                            // A silent check (false) gives no feedback when nothing is new, while
                            // an available update shows the dialog either way.
                            if (isShowToast) {
                                ToastUtils.showShort("暂无更新")
                            }
                        }
                    }
                }
            })
    }
}
