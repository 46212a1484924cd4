/*
 * Binds one HomeCommonBean.Data entry into item_home_common. It shows the first icon, the title
 * and the price, and fills a horizontal label row through LotteryLabelAdapter. The label list and
 * icon are only set when present, so a recycled view never keeps data from its previous item.
 */
package com.fenritor.lottery.ui.home.index.widget

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.fenritor.lottery.ui.home.lottery_detail.widget.LotteryLabelAdapter
import com.fenritor.lottery.utils.glide.GlideUtil
import com.fenritor.lottery.utils.glide.RoundedCornersTransformation

/**
 * @Description : home页公共的topic adapter
 */
class HomeCommonAdapter :
    BaseQuickAdapter<HomeCommonBean.Data, BaseViewHolder>(R.layout.item_home_common) {

    override fun convert(holder: BaseViewHolder, item: HomeCommonBean.Data) {

        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        val labels = holder.getView<RecyclerView>(R.id.rv)
        // A fresh label adapter is attached on every bind, which replaces any labels left from a
        // recycled row. When this item has no labels, the row stays empty.
        val labelAdapter = LotteryLabelAdapter()
        labels.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        labels.adapter = labelAdapter

        // Only the first icon is loaded, with the top corners rounded by 6. With no icons the
        // ImageView is cleared.
        if (item.item.icons?.isNotEmpty() == true) {
            GlideUtil.showImage(item.item.icons[0], ivImg, 6, RoundedCornersTransformation.CornerType.TOP)
        } else {
            Glide.with(ivImg).clear(ivImg)
        }
        if (item.labels?.isNotEmpty() == true) {
            labelAdapter.setList(item.labels)
        }

        holder.setText(R.id.tv_title, item.title)
        // The price is shown as its plain toString text, with no formatting.
        holder.setText(R.id.tiv_diamond_num, item.item.price.toString())
    }
}
