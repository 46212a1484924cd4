// Stands in for XPopup's BasePopupView: the popup is a view that show() puts in an Android
// dialog, building its content the first time.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

class PopupInfo {
    var hasShadowBg = true
    var autoOpenSoftInput = false
    var dismissOnTouchOutside = true
    var dismissOnBackPressed = true
}

/**
 * Popups here appear and vanish without animation, unlike XPopup, which by default animates the
 * content and the shadow background.
 */
abstract class BasePopupView(context: Context) : FrameLayout(context) {
    internal var popupInfo = PopupInfo()
    private var dialog: Dialog? = null

    protected abstract fun initPopupContent()

    fun show() {
        val shown = dialog ?: Dialog(context).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(this)
            it.setCancelable(popupInfo.dismissOnBackPressed)
            it.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (!popupInfo.hasShadowBg) it.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (popupInfo.autoOpenSoftInput) it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog = it
            initPopupContent()
        }
        shown.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
