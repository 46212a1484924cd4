/*
 * Loads participant avatar URLs as circular images, using each string item directly as the image
 * source for GlideUtil.
 */
package com.fenritor.lottery.ui.home.lottery_detail.widget

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.utils.glide.GlideUtil

class LotteryParticipateAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lottery_join) {
	override fun convert(holder: BaseViewHolder, item: String) {
		val iv_avatar = holder.getView<ImageView>(R.id.iv_avatar)
		// The sixth slot shows a "more" icon instead of an avatar
	    if(holder.adapterPosition==5){
			// At adapter position 5 the item's URL is ignored, so that participant's avatar is not
			// shown.
			iv_avatar.setImageResource(R.mipmap.ic_lottery_detail_join_more)
		}else{
			GlideUtil.showCircle(item, iv_avatar)

		}

	}
}
