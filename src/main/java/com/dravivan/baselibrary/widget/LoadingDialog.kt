/*
 * A centered XPopup view whose content is inflated from dialog_loading_layout; showing and
 * dismissing go through the popup base class.
 */
package com.dravivan.baselibrary.widget

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView
import com.dravivan.baselibrary.R

class LoadingDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading_layout
    }
}
