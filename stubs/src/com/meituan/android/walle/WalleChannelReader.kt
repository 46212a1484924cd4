// Stands in for Walle's channel reader (com.meituan.android.walle), which no registry serves.
// Walle's packer, which writes a channel into a signed APK, is no part of this build, so no APK
// made here has a channel: getChannel answers null, as the reader does for an APK without one.
package com.meituan.android.walle

import android.content.Context

object WalleChannelReader {
    fun getChannel(context: Context): String? = null
}
