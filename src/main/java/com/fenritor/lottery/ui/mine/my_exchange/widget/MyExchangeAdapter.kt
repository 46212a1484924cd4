/*
 * Binds each redeemed exchange entry to a list row in convert: title, price, first icon image,
 * period number and exchange time.
 */
package com.fenritor.lottery.ui.mine.my_exchange.widget

import com.blankj.utilcode.constant.TimeConstants
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.mine.my_exchange.model.bean.MyExchangeBean
import com.fenritor.lottery.utils.glide.GlideUtil
import com.dravivan.boxcloud.widgets.TextImageView

class MyExchangeAdapter : BaseQuickAdapter<MyExchangeBean.Data, BaseViewHolder>(R.layout.item_my_exchange) {
    override fun convert(holder: BaseViewHolder, item: MyExchangeBean.Data) {
        holder.setText(R.id.tv_title, item.title)
        holder.getView<TextImageView>(R.id.tiv_masonry_num).text = "商品价格：${item.item.price}"

        // Only the first icon is shown; nothing is loaded when icons is null or empty.
        item.item.icons?.let {
            if (it.isNotEmpty())
                GlideUtil.showImage(it[0], holder.getView(R.id.iv_img), 4)
        }

        holder.getView<TextView>(R.id.tvPeriodNum).text = "兑换期数：第${item.periodNum}期"

        // exchangeTime is formatted with a zero span, so the seconds unit does not shift the shown
        // time.
        holder.getView<TextView>(R.id.tvTime).text = "兑换时间：${TimeUtils.getString(item.exchangeTime,0,TimeConstants.SEC)}"

    }

}
