/*
 * Lays out participant avatars in cells one fifth of the screen width and loads each string item
 * as a circular image.
 */
package com.fenritor.lottery.ui.home.lottery_detail.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.utils.glide.GlideUtil

class ParticipateMoreAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_participate_more) {
	override fun convert(holder: BaseViewHolder, item: String) {
		setLayout(holder)

		GlideUtil.showCircle(item, holder.getView<ImageView>(R.id.ivHeadPhoto))


	}



	private fun setLayout(helper: BaseViewHolder) {
		val itemView: View = helper.itemView
		val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
		// This is integer division, so a 1080-pixel-wide screen gives 216-pixel cells and any
		// remainder is dropped.
		layoutParams.width =  ScreenUtils.getScreenWidth() / 5


		// Reassigning the params makes the view apply the new width on its next layout.
		itemView.layoutParams = layoutParams
	}

}
