/*
 * Binds each DoSignBean to one row of a daily sign-in list: the row shows the diamond reward, a
 * day label taken from the row's position, and either the diamond icon or the signed marker
 * depending on the bean's step.
 */
package com.fenritor.lottery.ui.do_task.index.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.do_task.index.model.bean.DoSignBean

class DoTaskAdapter :
    BaseQuickAdapter<DoSignBean, BaseViewHolder>(R.layout.item_do_task_layout) {

    override fun convert(holder: BaseViewHolder, item: DoSignBean) {
        holder.getView<TextView>(R.id.tv_diamond_num).text = "${item.diamondNum}钻石"
        val ivDiamond = holder.getView<ImageView>(R.id.iv_diamond)
        val flSignStatus = holder.getView<FrameLayout>(R.id.fl_sign_status)
        // Day labels count from one and come from the list position, not from the bean, so
        // position 0 reads 第1天.
        holder.setText(R.id.tvDay, "第${holder.adapterPosition + 1}天")
        // Days up to the current step are shown as already signed
        if (holder.adapterPosition + 1 <= item.step) {
            // Example: step 3 marks positions 0 to 2 (days 1 to 3) as signed, while position 3
            // (day 4) keeps its diamond.
            ivDiamond.visibility = View.GONE
            flSignStatus.visibility = View.VISIBLE
        } else {
            // Both branches set both views, so a recycled row never keeps the previous row's
            // visibility.
            ivDiamond.visibility = View.VISIBLE
            flSignStatus.visibility = View.GONE
        }
    }
}
