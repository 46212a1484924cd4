/*
 * Removes the saved login fields from the default SPUtils store, and on expiry warns the user only
 * if they were marked logged in.
 */
package com.fenritor.lottery.utils

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dravivan.baselibrary.common.Constant

object LoginOperationUtils {

    fun clearUserInfo() {
        SPUtils.getInstance().remove(Constant.TOKEN)
        SPUtils.getInstance().remove("isLogin")
        SPUtils.getInstance().remove("avatar")
        SPUtils.getInstance().remove("nickName")
        SPUtils.getInstance().remove("uid")
    }

    fun loginExpired() {
        // Checked before clearing, since clearUserInfo removes the isLogin flag read here.
        if (SPUtils.getInstance().getBoolean("isLogin")) ToastUtils.showShort("用户登陆已过期，请重新登陆")
        clearUserInfo()
    }
}
