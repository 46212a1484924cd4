package com.fenritor.lottery.ui.home.index.widget

import android.content.Context
import android.widget.ImageView
import com.fenritor.lottery.utils.glide.GlideUtil
import com.skyward.banner.Banner

/**
 * @Description : banner图片加载
 */
internal object HomeIndexMultiAdapterInitBanner1 : Banner.ImageLoader {
    override fun imageLoader(context: Context?, path: Any?, imageView: ImageView?) {
        // The path goes to GlideUtil unchanged. A null imageView throws here.
        GlideUtil.showImage(path, imageView!!)
    }
}
