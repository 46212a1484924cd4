package com.fenritor.lottery.app_update

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The download progress of the update dialog: a horizontal ProgressBar. */
class HorizontalProgressbar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
