// Stands in for uCrop's crop screen, with no screen of its own: it cuts the largest centred part
// of the source image that has the asked aspect ratio, writes it as JPEG to the destination file
// and returns the destination; if the source cannot be read, it returns no data.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.IOException

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        try {
            crop(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)!!, output)
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: IOException) {
            // Gives RESULT_CANCELED, whereas uCrop reports UCrop.RESULT_ERROR with the error
            // attached.
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun crop(input: Uri, output: Uri) {
        val source = contentResolver.openInputStream(input)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("Cannot decode $input")
        val ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        var width = source.width
        var height = source.height
        // With no ratio given, the whole image is kept, whereas uCrop lets the user choose the
        // crop freely.
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) width = (height * ratioX / ratioY).toInt()
            else height = (width * ratioY / ratioX).toInt()
        }
        val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        val quality = intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90)
        File(output.path!!).outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }
}
