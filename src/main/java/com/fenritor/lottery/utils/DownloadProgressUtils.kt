/*
 * Sets a ProgressBar to the downloaded fraction of its max, e.g. offset 50 of 200 with max 100
 * gives 25.
 */
package com.fenritor.lottery.utils

import android.widget.ProgressBar

object DownloadProgressUtils {

    @kotlin.jvm.JvmStatic
    fun calcProgressToView(progressBar: ProgressBar, offset: Long, total: Long) {
        progressBar.progress = ((offset * 1f / total) * progressBar.max).toInt()
    }
}
