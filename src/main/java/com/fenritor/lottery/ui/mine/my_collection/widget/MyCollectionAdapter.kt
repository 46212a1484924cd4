/*
 * Binds each collection entry to a list row using the item_my_collection layout. It fills in the
 * title, a combined exchange/collect count label and the nested item's price, and loads the first
 * icon through GlideUtil.
 */
package com.fenritor.lottery.ui.mine.my_collection.widget

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.mine.my_collection.model.bean.MyCollectionBean
import com.fenritor.lottery.utils.glide.GlideUtil
import com.dravivan.boxcloud.widgets.TextImageView

class MyCollectionAdapter: BaseQuickAdapter<MyCollectionBean.Data, BaseViewHolder>(R.layout.item_my_collection){
    override fun convert(holder: BaseViewHolder, item: MyCollectionBean.Data) {
        holder.setText(R.id.tv_title,item.title)
        // The label reads "兑换 N 收藏 M" (exchange N, collect M) with exchangeNum and collectNum.
        holder.setText(R.id.tvExchangeAndCollection,"兑换 ${item.exchangeNum} 收藏 ${item.collectNum}")
        holder.getView<TextImageView>(R.id.tiv_masonry_num).text=item.item.price.toString()
        // When icons is null or empty, the ImageView is left untouched, so only the first icon is
        // ever loaded.
        if (!item.item.icons.isNullOrEmpty()){
            GlideUtil.showImage(item.item.icons[0],holder.getView<ImageView>(R.id.iv_img),4)
        }
    }
}
