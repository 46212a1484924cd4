/*
 * Draws a colored line below each list row and reserves that height as a bottom offset, so the
 * line sits in the gap between rows.
 */
package com.fenritor.lottery.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.ceil

/**
 * A line of [height] px in [color] under each row of a list, indented by [left] and [right] dp.
 */
class CommonUnderlineDecoration(
    private val left: Int,
    private val right: Int,
    color: Int,
    private val height: Float
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Rounding the float height up keeps the reserved gap at least as tall as the line; a
        // height of 0.5f reserves 1 px.
        outRect.set(0, 0, 0, ceil(height).toInt())
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Left and right are converted from dp on every draw and measured inside the list's
        // padding.
        val start = (parent.paddingLeft + SizeUtils.dp2px(left.toFloat())).toFloat()
        val end = (parent.width - parent.paddingRight - SizeUtils.dp2px(right.toFloat())).toFloat()
        for (i in 0 until parent.childCount) {
            // Each line runs from a visible child's bottom down by height, inside the offset
            // reserved above.
            val top = parent.getChildAt(i).bottom.toFloat()
            c.drawRect(start, top, end, top + height, paint)
        }
    }
}
