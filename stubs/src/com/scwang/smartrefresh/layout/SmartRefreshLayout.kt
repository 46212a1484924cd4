// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the 1.x names the app uses, handing all the work to the served 2.0.5 layout.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout as KernelLayout

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) :
    KernelLayout(context, attrs), RefreshLayout {

    /**
     * The creators are set on the 2.0.5 layout, so they also run for 2.0.5 layouts that are not
     * this class, and there the cast throws ClassCastException.
     */
    companion object {
        /** The header every layout made after this call gets. */
        fun setDefaultRefreshHeaderCreator(creator: (Context, RefreshLayout) -> RefreshHeader) =
            KernelLayout.setDefaultRefreshHeaderCreator { context, layout -> creator(context, layout as RefreshLayout) }

        /** The footer every layout made after this call gets. */
        fun setDefaultRefreshFooterCreator(creator: (Context, RefreshLayout) -> RefreshFooter) =
            KernelLayout.setDefaultRefreshFooterCreator { context, layout -> creator(context, layout as RefreshLayout) }
    }
}
