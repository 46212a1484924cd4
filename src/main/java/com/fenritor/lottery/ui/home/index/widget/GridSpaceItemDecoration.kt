/*
 * Gives every cell of a grid the same gap on all sides by splitting each gap between neighbours in
 * a row.
 */
package com.fenritor.lottery.ui.home.index.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/** Even gaps around and between the cells of a grid list. */
class GridSpaceItemDecoration : RecyclerView.ItemDecoration() {
    private val space = SizeUtils.dp2px(5f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // A column's right part and the next column's left part add up to one space. With space 15
        // px and 3 spans, the columns get left/right of 15/5, 10/10 and 5/15, so each inner gap is
        // 5+10 = 15.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        // Only the first row gets a top gap, and every row gets a bottom one, so rows end up one
        // space apart.
        if (position < spanCount) outRect.top = space
        outRect.bottom = space
    }
}
