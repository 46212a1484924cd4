/*
 * Binds each past winner to a list row, showing the period number, the avatar loaded as a circle
 * through GlideUtil, and the nickname.
 */
package com.fenritor.lottery.ui.home.lottery_detail.widget

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.fenritor.lottery.utils.glide.GlideUtil

class LotteryHasWonAdapter : BaseQuickAdapter<LotteryDetailBean.PastWinner, BaseViewHolder>(R.layout.item_lottery_has_won) {
	override fun convert(holder: BaseViewHolder, item: LotteryDetailBean.PastWinner) {
	    // A periodNum of 12 gives the text 第12期.
	    holder.setText(R.id.tvNum,"第${item.periodNum}期")

	    GlideUtil.showCircle(item.avatar, holder.getView<ImageView>(R.id.ivHeadPhoto))

	    holder.setText(R.id.tvAwardNickname,item.nickName)


	}
}
