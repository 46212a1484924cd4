// Stands in for com.enlogy.statusview.StatusFrameLayout, which no registry serves: a FrameLayout
// that shows its own children (the content) or one of the page states loading, empty and error.
package com.enlogy.statusview

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

class StatusFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        const val STATUS_CONTENT = 0
        const val STATUS_LOADING = 1
        const val STATUS_EMPTY = 2
    }

    private val statusViews = SparseArray<View>()

    var status = STATUS_CONTENT
        private set

    /** Shows the content for STATUS_CONTENT and hides it for any other state. */
    fun showPageStatus(status: Int) {
        this.status = status
        if (status != STATUS_CONTENT && statusViews[status] == null) {
            val view = if (status == STATUS_LOADING) ProgressBar(context) else TextView(context).apply {
                text = if (status == STATUS_EMPTY) "暂无数据" else "网络异常"
            }
            statusViews.put(status, view)
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val index = statusViews.indexOfValue(child)
            val shown = if (index < 0) status == STATUS_CONTENT else statusViews.keyAt(index) == status
            child.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }
}
