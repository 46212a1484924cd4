package com.fenritor.lottery.app_update

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The download progress of the update dialog: a horizontal ProgressBar. */
class HorizontalProgressbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
