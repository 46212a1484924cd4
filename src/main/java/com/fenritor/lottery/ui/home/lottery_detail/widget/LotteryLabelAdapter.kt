/*
 * Renders each label string as a text chip whose background drawable depends on the label's exact
 * text.
 */
package com.fenritor.lottery.ui.home.lottery_detail.widget

import android.widget.TextView
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R

class LotteryLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lottery_label) {
	override fun convert(holder: BaseViewHolder, item: String) {
		var tvLabel=holder.getView<TextView>(R.id.tvLabel)

		// Matching is on the exact string. Any other label sets no background here, so the view's
		// current background stays in place.
		when(item){
			"抽奖"-> tvLabel.background= ResourceUtils.getDrawable(R.drawable.corner_solid_blue_2_radius)
			"热门"-> tvLabel.background= ResourceUtils.getDrawable(R.drawable.corner_solid_yellow_2_radius)
			"新品"-> tvLabel.background= ResourceUtils.getDrawable(R.drawable.corner_solid_red_2_radius)
		}

		tvLabel.text=item

	}
}
