// Stands in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad network that is not
// rebuilt here: a plain stand-in that shows no ads. See TTRewardVideoAd for what a shown reward
// video does.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    private var adManager: TTAdManager? = null

    /**
     * Both arguments are ignored in this stub, unlike the Pangle SDK, whose init sets itself up
     * from the context and the config, app id included.
     */
    fun init(context: Context, config: TTAdConfig) {
        adManager = TTAdManager()
    }

    /** Null until init has run. */
    fun getAdManager(): TTAdManager? = adManager
}
