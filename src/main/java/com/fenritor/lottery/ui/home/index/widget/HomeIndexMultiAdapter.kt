package com.fenritor.lottery.ui.home.index.widget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.home.index.model.bean.HomeIndexMultiBean
import com.fenritor.lottery.utils.glide.GlideUtil
import com.skyward.banner.Banner
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The rows of the home index page by itemType: 0 the banner, 1 the ad strip, 2 a topic with its
 * lotteries ("more" opens the topic, a lottery its detail).
 */
class HomeIndexMultiAdapter : BaseMultiItemQuickAdapter<HomeIndexMultiBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_home_index_banner)
        addItemType(1, R.layout.item_home_index_ad)
        addItemType(2, R.layout.item_home_index_topic)
    }

    override fun convert(holder: BaseViewHolder, item: HomeIndexMultiBean) {
        when (item.itemType) {
            0 -> holder.getView<Banner>(R.id.banner)
                .setImageLoader(HomeIndexMultiAdapterInitBanner1)
                .setImages(item.mBannerList.map { it.imgUrl })
                .start()
            1 -> {
                val strip = holder.getView<LinearLayout>(R.id.llAd)
                strip.removeAllViews()
                item.mAdList.forEach {
                    val imageView = ImageView(strip.context)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    strip.addView(imageView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                    GlideUtil.showImage(it.imgUrl, imageView)
                }
            }
            2 -> {
                holder.setText(R.id.tvTopicTitle, item.title)
                holder.getView<View>(R.id.tvTopicMore).onClick(homeIndexMultiAdapterInitTopic1(item))
                val topicAdapter = HomeTopicAdapter()
                topicAdapter.setOnItemClickListener(HomeIndexMultiAdapterInitTopic2(topicAdapter))
                val list = holder.getView<RecyclerView>(R.id.ryTopic)
                list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
                list.adapter = topicAdapter
                topicAdapter.setList(item.activities)
            }
        }
    }
}
