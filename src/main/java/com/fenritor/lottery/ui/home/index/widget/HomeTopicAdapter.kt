/*
 * Binds HomeBean.Activity items into item_home_index_topic_item, showing the first icon, the title
 * and the price. The icon list is assumed non-null, since it is checked with isNotEmpty without a
 * null check.
 */
package com.fenritor.lottery.ui.home.index.widget

import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.home.index.model.bean.HomeBean
import com.fenritor.lottery.utils.glide.GlideUtil
import com.fenritor.lottery.utils.glide.RoundedCornersTransformation

/**
 * @Description : adapter topic中recyclerView的adapter
 */
class HomeTopicAdapter :
    BaseQuickAdapter<HomeBean.Activity, BaseViewHolder>(R.layout.item_home_index_topic_item) {
    override fun convert(holder: BaseViewHolder, item: HomeBean.Activity) {
        // Only the first icon is loaded, with the top corners rounded by 6. With no icons the
        // ImageView is cleared.
        if (item.item.icons.isNotEmpty()) {
            GlideUtil.showImage(
                item.item.icons[0],
                holder.getView<ImageView>(R.id.iv_img),
                6,
                RoundedCornersTransformation.CornerType.TOP
            )
        } else {
            // The Glide request is scoped to the item view, and clearing it stops a recycled row
            // from showing the previous item's image.
            Glide.with(holder.itemView).clear(holder.getView<ImageView>(R.id.iv_img))
        }


        holder.setText(R.id.tv_title, item.title)
        // The price is converted with toString, so it shows as raw numeric text.
        holder.setText(R.id.tiv_diamond_num, item.item.price.toString())

    }

    //item宽度设为屏幕宽的三分之一
    private fun setLayout(helper: BaseViewHolder) {
        val params: ViewGroup.LayoutParams = helper.itemView.layoutParams
        params.width = ScreenUtils.getScreenWidth() / 3
        helper.itemView.layoutParams = params
    }
}
