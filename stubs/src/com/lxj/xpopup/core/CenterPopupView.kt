// Stands in for XPopup's CenterPopupView: a popup whose content is the layout getImplLayoutId()
// names, shown in the middle of the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes

abstract class CenterPopupView(context: Context) : BasePopupView(context) {

    @LayoutRes
    protected abstract fun getImplLayoutId(): Int

    override fun initPopupContent() {
        LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
    }
}
