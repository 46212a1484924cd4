package com.fenritor.lottery.ui.home.index.widget

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity

/**
 * @Description : adapter topic中recyclerView的item的点击  进入详情
 */
internal class HomeIndexMultiAdapterInitTopic2(private val mHomeTopicAdapter: HomeTopicAdapter) :
    OnItemClickListener {
    /**
     * The position indexes mHomeTopicAdapter's data, not the adapter argument. This listener must
     * be registered on the same HomeTopicAdapter it was built with.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bundle = Bundle()
        bundle.putInt("id", mHomeTopicAdapter.data[position].id)
        ActivityUtils.startActivity(bundle, LotteryDetailActivity::class.java)
    }
}
