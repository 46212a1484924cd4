// Stands in for com.skyward.banner.Banner, which no registry serves: images paged by a ViewPager,
// each loaded by the ImageLoader the caller gives.
package com.skyward.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface ImageLoader {
        fun imageLoader(context: Context?, path: Any?, imageView: ImageView?)
    }

    private val pager = ViewPager(context)
    private var imageLoader: ImageLoader? = null
    private var images: List<*> = emptyList<Any>()

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageLoader(loader: ImageLoader): Banner = apply { imageLoader = loader }

    /** Each entry is the path handed to the ImageLoader for its page. */
    fun setImages(images: List<*>): Banner = apply { this.images = images }

    /** Builds the pages from the images set so far. */
    fun start(): Banner = apply {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageLoader?.imageLoader(container.context, images[position], imageView)
                container.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
    }
}
