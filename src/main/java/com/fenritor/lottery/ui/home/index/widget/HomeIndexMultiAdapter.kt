/*
 * Binds the home page's mixed rows from HomeIndexMultiBean: a banner started with
 * BannerImageLoader, an ad strip rebuilt from image views, and a topic row holding its own
 * horizontal HomeTopicAdapter. Clicks leave the list through ActivityUtils, each passing an id in
 * a Bundle. The topic's more link goes through openMoreTopic, and a lottery through
 * TopicItemClickListener.
 */
package com.fenritor.lottery.ui.home.index.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.home.index.model.bean.HomeIndexMultiBean
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.home.more_topic.view.MoreTopicActivity
import com.fenritor.lottery.utils.glide.GlideUtil
import com.skyward.banner.Banner
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The rows of the home index page by itemType: 0 the banner, 1 the ad strip, 2 a topic with its
 * lotteries ("more" opens the topic, a lottery its detail).
 */
class HomeIndexMultiAdapter : BaseMultiItemQuickAdapter<HomeIndexMultiBean, BaseViewHolder>() {

    /**
     * These type numbers are the ones convert switches on; an item reports one of them through
     * itemType to pick its layout.
     */
    init {
        addItemType(0, R.layout.item_home_index_banner)
        addItemType(1, R.layout.item_home_index_ad)
        addItemType(2, R.layout.item_home_index_topic)
    }

    override fun convert(holder: BaseViewHolder, item: HomeIndexMultiBean) {
        when (item.itemType) {
            // Every bind hands the banner its image URLs again and restarts it.
            0 -> holder.getView<Banner>(R.id.banner)
                .setImageLoader(BannerImageLoader)
                .setImages(item.mBannerList.map { it.imgUrl })
                .start()
            1 -> {
                val strip = holder.getView<LinearLayout>(R.id.llAd)
                // The holder is reused across binds, so the old image views are removed first.
                // Without this, each rebind would append another set of ads.
                strip.removeAllViews()
                item.mAdList.forEach {
                    val imageView = ImageView(strip.context)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Width 0 with weight 1 splits the strip evenly, so three ads each take a
                    // third of its width.
                    strip.addView(imageView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                    GlideUtil.showImage(it.imgUrl, imageView)
                }
            }
            2 -> {
                holder.setText(R.id.tvTopicTitle, item.title)
                // Anko's onClick takes a suspend lambda. openMoreTopic builds one bound to this
                // item, so the click uses this item's id and title.
                holder.getView<View>(R.id.tvTopicMore).onClick(openMoreTopic(item))
                val topicAdapter = HomeTopicAdapter()
                // A new adapter is made on each bind. The listener is given that same adapter so
                // the clicked positions index its data.
                topicAdapter.setOnItemClickListener(TopicItemClickListener(topicAdapter))
                val list = holder.getView<RecyclerView>(R.id.ryTopic)
                // The topic's lotteries scroll sideways in a single row.
                list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
                list.adapter = topicAdapter
                topicAdapter.setList(item.activities)
            }
        }
    }
}

/**
 * @Description : banner图片加载
 */
internal object BannerImageLoader : Banner.ImageLoader {
    override fun imageLoader(context: Context?, path: Any?, imageView: ImageView?) {
        // The path goes to GlideUtil unchanged. A null imageView throws here.
        GlideUtil.showImage(path, imageView!!)
    }
}

/**
 * @Description : adapter 专题点击 进入更多专题页
 */
internal fun openMoreTopic(item: HomeIndexMultiBean): suspend CoroutineScope.(View?) -> Unit = {

    val bundle = Bundle()
    item.id?.let {
        // Only a non-null id opens the screen; a null id shows the toast instead and nothing
        // starts.
        bundle.putInt("id", it)
        bundle.putString("title", item.title)
        ActivityUtils.startActivity(bundle, MoreTopicActivity::class.java)
    } ?: ToastUtils.showShort("获取专题id异常请稍后重试")



}

/**
 * @Description : adapter topic中recyclerView的item的点击  进入详情
 */
internal class TopicItemClickListener(private val mHomeTopicAdapter: HomeTopicAdapter) :
    OnItemClickListener {
    /**
     * The position indexes mHomeTopicAdapter's data, not the adapter argument. This listener must
     * be registered on the same HomeTopicAdapter it was built with.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bundle = Bundle()
        // Only the lottery's id is passed, under the key id.
        bundle.putInt("id", mHomeTopicAdapter.data[position].id)
        ActivityUtils.startActivity(bundle, LotteryDetailActivity::class.java)
    }
}
