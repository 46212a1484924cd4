// Stands in for SmartRefreshLayout 1.x's OnLoadMoreListener: a 2.0.5 listener that hands the 1.x
// layout to onLoadMore.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnLoadMoreListener : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)

    /**
     * Throws ClassCastException if the calling layout is not the 1.x class.
     */
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) =
        onLoadMore(refreshLayout as RefreshLayout)
}
