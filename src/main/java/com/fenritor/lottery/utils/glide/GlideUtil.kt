/*
 * Loads images into ImageViews with Glide, either plain, with rounded corners, or cut to a circle.
 * Glide.with(imageView) ties each load to the lifecycle of the view's host.
 */
package com.fenritor.lottery.utils.glide

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

object GlideUtil {
    /**
     * Loads a picture (url, resource id, file...) into the view, its corners rounded by [radius] dp
     * when it is above 0.
     */
    fun showImage(
        url: Any?,
        imageView: ImageView,
        radius: Int = 0,
        cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL
    ) {
        var request = Glide.with(imageView).load(url)
        // A radius of 0 or less skips every transformation, so the image keeps Glide's default
        // handling.
        if (radius > 0) {
            request = request.apply(
                RequestOptions.bitmapTransform(
                    MultiTransformation(CenterCrop(), RoundedCornersTransformation(SizeUtils.dp2px(radius.toFloat()), cornerType))
                )
            )
        }
        request.into(imageView)
    }

    /** Loads a picture cropped to a circle, as avatars are shown. */
    fun showCircle(url: Any?, imageView: ImageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }
}
