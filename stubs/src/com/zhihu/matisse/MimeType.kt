// Stands in for Matisse's MimeType: the image types a picker may offer.
package com.zhihu.matisse

import java.util.EnumSet

/**
 * Only image types exist here, whereas Matisse also lists video types.
 */
enum class MimeType(private val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    override fun toString() = mimeTypeName

    companion object {
        fun ofImage(): Set<MimeType> = EnumSet.allOf(MimeType::class.java)
    }
}
