package com.dravivan.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text button; its shape comes from the android:background the layouts give it. */
class ShapeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
