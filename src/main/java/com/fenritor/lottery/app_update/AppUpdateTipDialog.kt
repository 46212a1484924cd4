/*
 * Shows a centered update dialog built from CheckUpdateBean.Data, which setUpdateData must supply
 * before the popup's content is initialised. initPopupContent fills the version texts, hides the
 * close button for forced updates and binds UpdateAppManager to the progress view and button.
 * Tapping update then swaps the button for the progress view and starts the download.
 */
package com.fenritor.lottery.app_update

import android.content.Context
import android.view.View
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.fenritor.lottery.R
import com.lxj.xpopup.core.CenterPopupView

import kotlinx.android.synthetic.main.dialog_app_update_tip.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class AppUpdateTipDialog(context: Context) : CenterPopupView(context) {

    /**
     * Stays null if setUpdateData is never called. In that case no text is filled and the update
     * button does nothing, though close still dismisses.
     */
    private var bean: CheckUpdateBean.Data? = null

    fun setUpdateData(bean: CheckUpdateBean.Data): AppUpdateTipDialog {
        this.bean = bean
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_app_update_tip

    override fun initPopupContent() {
        super.initPopupContent()
        if (bean != null) {
            // When forceUpdate is true, the close button is hidden, so the dialog itself offers no
            // way to dismiss.
            if (bean!!.forceUpdate) {
                //强制更新，取消按钮不显示
                iv_close.visibility = View.GONE
            } else {
                iv_close.visibility = View.VISIBLE
            }
            new_version.text = "最新版本：${bean!!.newVersion}"
            current_version.text = "当前版本：${AppUtils.getAppVersionName()}"
            //显示更新描述
            tvUpdateContent.text = EncodeUtils.htmlDecode(bean!!.description)

            UpdateAppManager.getInstance()
                .initDownload(context, bean!!.apkUrl, bean!!.newVersion)
            UpdateAppManager.getInstance()
                .initStatusView(update_progress, update_btn)
        }
        iv_close.onClick {
            dismiss()
        }
        update_btn.onClick {
            if (bean != null) {
                val apkUrl = bean!!.apkUrl
                // An empty URL shows a toast and returns early, leaving the button visible and the
                // download unstarted.
                if (apkUrl.isEmpty()) {
                    //更新地址有误
                    Toast.makeText(context, "更新地址有误", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
                update_btn.visibility = View.GONE
                update_progress.visibility = View.VISIBLE
                UpdateAppManager.getInstance()
                    .initDownload(context, bean!!.apkUrl, bean!!.newVersion)
                UpdateAppManager.getInstance()
                    .initStatusView(update_progress, update_btn)
                UpdateAppManager.getInstance().startDownload()
            }
        }
    }
}
