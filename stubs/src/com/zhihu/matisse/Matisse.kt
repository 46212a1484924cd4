// Stands in for Matisse (com.zhihu.matisse), which no registry serves: the picking is handed to
// the system's own image picker (ACTION_GET_CONTENT), and the picked image is copied to a file.
package com.zhihu.matisse

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import androidx.annotation.StyleRes
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File

class Matisse private constructor(private val activity: Activity) {

    /**
     * mediaTypeExclusive is ignored, whereas Matisse uses it to stop images and videos being
     * picked together.
     */
    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) = SelectionCreator(activity, mimeTypes)

    companion object {
        private var appContext: Context? = null

        fun from(activity: Activity): Matisse {
            appContext = activity.applicationContext
            return Matisse(activity)
        }

        /** The path of the picked image: its own for a file, else a copy in the cache folder. */
        fun obtainPathResult(data: Intent?): List<String> {
            val uri = data?.data ?: return emptyList()
            if (uri.scheme == ContentResolver.SCHEME_FILE) return listOf(uri.path!!)
            val context = appContext!!
            val file = File(File(context.cacheDir, "matisse").apply { mkdirs() }, "picked_${System.currentTimeMillis()}.jpg")
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            return listOf(file.path)
        }
    }
}

/**
 * The picker's settings. The system picker has its own look and shows one image at a time, so
 * only the media types are handed on.
 */
class SelectionCreator internal constructor(private val activity: Activity, private val mimeTypes: Set<MimeType>) {
    fun theme(@StyleRes themeId: Int) = this
    fun countable(countable: Boolean) = this
    /**
     * Adds no camera entry, whereas Matisse with capture on offers to take a photo stored as
     * captureStrategy says.
     */
    fun capture(enable: Boolean) = this
    fun captureStrategy(captureStrategy: CaptureStrategy) = this
    fun maxSelectable(maxSelectable: Int) = this
    fun gridExpectedSize(size: Int) = this
    fun restrictOrientation(orientation: Int) = this
    fun thumbnailScale(scale: Float) = this
    fun imageEngine(imageEngine: GlideEngine) = this
    fun showSingleMediaType(showSingleMediaType: Boolean) = this
    fun maxOriginalSize(size: Int) = this
    fun autoHideToolbarOnSingleTap(enable: Boolean) = this

    fun forResult(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.map { it.toString() }.toTypedArray())
        activity.startActivityForResult(intent, requestCode)
    }
}
