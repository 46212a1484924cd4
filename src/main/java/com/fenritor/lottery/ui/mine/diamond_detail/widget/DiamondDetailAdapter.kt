/*
 * Binds each diamond record to a list row: title, formatted time, and a signed quantity coloured
 * by record type.
 */
package com.fenritor.lottery.ui.mine.diamond_detail.widget

import android.widget.TextView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.mine.diamond_detail.model.bean.DiamondDetailBean
import org.jetbrains.anko.textColor

/**
 * 详情适配器
 */
class DiamondDetailAdapter : BaseQuickAdapter<DiamondDetailBean.Data, BaseViewHolder>(R.layout.item_diamond_detail) {
    override fun convert(holder: BaseViewHolder, item: DiamondDetailBean.Data) {
        holder.setText(R.id.tv_title, item.title)
        //时间转换
        val time = TimeUtils.getString(item.createTime, 0, TimeConstants.SEC)
        // TimeUtils.getString adds a zero span to createTime, so the unit has no effect and
        // createTime itself is formatted as milliseconds with the library's default pattern.
        holder.setText(R.id.tv_time, time)
        //type＝1表示收入，type＝2表示消费
        val tvDiamondDesc = holder.getView<TextView>(R.id.tv_diamond_desc)
        // Type 1 shows a quantity of 5 as +5 in the accent colour, and type 2 shows it as -5 in
        // red; any other type leaves the view's text and colour as they were.
        when (item.type) {
            1 -> {
                tvDiamondDesc.text = "+${item.quantity}"
                tvDiamondDesc.textColor = ColorUtils.getColor(R.color.colorAccent)
            }
            2 -> {
                tvDiamondDesc.text = "-${item.quantity}"
                tvDiamondDesc.textColor = ColorUtils.getColor(R.color.holo_red_light)
            }
        }
    }
}
