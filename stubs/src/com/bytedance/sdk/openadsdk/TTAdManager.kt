// Stands in for the Pangle ad SDK's TTAdManager.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdManager internal constructor() {
    /** The stand-in reads nothing from the device, so it needs no permission. */
    fun requestPermissionIfNecessary(context: Context) {}

    fun createAdNative(context: Context) = TTAdNative()
}
