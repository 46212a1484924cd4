/*
 * Binds each DoSignBean to a sign-in row, labelling it by its 1-based list position and showing
 * either the diamond icon or the signed-status frame by comparing that position with the item's
 * step.
 */
package com.fenritor.lottery.ui.do_task.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.do_task.model.bean.DoSignBean

class DoTaskAdapter : BaseQuickAdapter<DoSignBean, BaseViewHolder>(R.layout.item_do_task_layout) {
    override fun convert(holder: BaseViewHolder, item: DoSignBean) {
        holder.getView<TextView>(R.id.tv_diamond_num).text="${item.diamondNum}钻石"
        val ivDiamond = holder.getView<ImageView>(R.id.iv_diamond)
        val flSignStatus = holder.getView<FrameLayout>(R.id.fl_sign_status)
        // The day label comes from the adapter position, so list order must match day order.
        holder.setText(R.id.tvDay, "第${holder.adapterPosition + 1}天")
        // Days up to the current step are shown as signed
        if (holder.adapterPosition + 1 <= item.step) {
            // Both branches set both views because recycled holders keep the previous row's
            // visibility; with step 3, days 1–3 show as signed and day 4 shows its diamond.
            ivDiamond.visibility = View.GONE
            flSignStatus.visibility = View.VISIBLE
        } else {
            ivDiamond.visibility = View.VISIBLE
            flSignStatus.visibility = View.GONE
        }
    }

}
