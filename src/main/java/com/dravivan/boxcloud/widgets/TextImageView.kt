package com.dravivan.boxcloud.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text beside an image; the image is the android:drawable* the layouts give it. */
class TextImageView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
