/*
 * Binds each lottery row to item_my_lottery: its title, a price caption, the first product icon,
 * the period number in a caption and the announcement time as a date string.
 */
package com.fenritor.lottery.ui.mine.my_lottery.widget

import com.blankj.utilcode.constant.TimeConstants
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.fenritor.lottery.utils.glide.GlideUtil
import com.dravivan.boxcloud.widgets.TextImageView

class MyLotteryAdapter :
    BaseQuickAdapter<MyLotteryBean.Data, BaseViewHolder>(R.layout.item_my_lottery) {

    override fun convert(holder: BaseViewHolder, item: MyLotteryBean.Data) {
        holder.setText(R.id.tv_title, item.title)
            .getView<TextImageView>(R.id.tiv_masonry_num)
            .setText("商品价格：" + item.item.price.toString())
        // Only the first icon is shown; a null or empty icon list skips the image load entirely.
        if (!item.item.icons.isNullOrEmpty()) {
            GlideUtil.showImage(item.item.icons[0], holder.getView<ImageView>(R.id.iv_img), 4)
        }
        holder.getView<TextView>(R.id.tvPeriodNum).text = "抽奖活动：第" + item.periodNum + "期"
        // The span argument is 0, so the seconds unit adds nothing and announcedTime itself is
        // what gets formatted.
        holder.getView<TextView>(R.id.tvTime).text = "开奖时间：" + TimeUtils.getString(item.announcedTime, 0L, TimeConstants.SEC)
    }

}
