// Stands in for SmartRefreshLayout 1.x's OnRefreshListener: a 2.0.5 listener that hands the 1.x
// layout to onRefresh.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnRefreshListener : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)

    /**
     * Throws ClassCastException if the calling layout is not the 1.x class.
     */
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) =
        onRefresh(refreshLayout as RefreshLayout)
}
