// Stands in for XPopup's confirm popup: an optional title, the message, and its buttons.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class ConfirmPopupView(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val cancelBtnText: CharSequence?,
    private val confirmBtnText: CharSequence?,
    private val confirmListener: OnConfirmListener?,
    private val cancelListener: OnCancelListener?,
    private val isHideCancel: Boolean
) : BasePopupView(context) {

    private val padding = (16 * resources.displayMetrics.density).toInt()

    override fun initPopupContent() {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundColor(Color.WHITE)
        box.setPadding(padding, padding, padding, 0)
        if (!title.isNullOrEmpty()) box.addView(text(title, 18f, Color.BLACK))
        box.addView(text(content, 15f, Color.DKGRAY))
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.END
        if (!isHideCancel) buttons.addView(button(cancelBtnText, "取消") { cancelListener?.onCancel() })
        buttons.addView(button(confirmBtnText, "确定") { confirmListener?.onConfirm() })
        box.addView(buttons)
        addView(box)
    }

    private fun text(value: CharSequence?, size: Float, color: Int) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(color)
    }

    private fun button(label: CharSequence?, defaultLabel: String, action: () -> Unit) =
        text(if (label.isNullOrEmpty()) defaultLabel else label, 16f, Color.BLUE).apply {
            setPadding(padding, padding, padding, padding)
            // The popup is dismissed before the listener runs, whereas XPopup's confirm popup
            // calls the listener first and then dismisses.
            setOnClickListener {
                dismiss()
                action()
            }
        }
}
