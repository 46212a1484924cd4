/*
 * A settings screen that shows the app version and offers an update check. It also shows a logout
 * entry, visible only while the "isLogin" preference is true. That visibility is re-read in every
 * onResume, so it follows login changes made on other screens.
 */
package com.fenritor.lottery.ui.mine.setting

import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.app_update.UpdateUtil
import com.fenritor.lottery.utils.LoginOperationUtils
import com.kotlin.baselibrary.ui.activity.BaseNoNetActivity

import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingActivity : BaseNoNetActivity() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        super.initView()
        tvVersion.text = "v" + AppUtils.getAppVersionName()
    }

    override fun onResume() {
        super.onResume()
        updateBtnStatus()
    }

    private fun updateBtnStatus() {
        tvExitLogin.visibility =
            if (SPUtils.getInstance().getBoolean("isLogin")) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        super.initListener()
        // Clears the stored user info and refreshes the button from the updated preference, then
        // closes the screen.
        tvExitLogin.onClick {
            LoginOperationUtils.clearUserInfo()
            updateBtnStatus()
            finish()
        }
        // Starts the update check with the installed version name.
        flCheckUpdate.onClick { UpdateUtil.checkUpdate(this@SettingActivity, AppUtils.getAppVersionName(), true) }
    }
}
