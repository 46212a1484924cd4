// Stands in for the Pangle ad SDK's TTAdNative: every reward video load succeeds at once.
package com.bytedance.sdk.openadsdk

import android.os.Handler
import android.os.Looper

class TTAdNative internal constructor() {

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
    }

    /** Delivers the ad, then reports it cached, both on the main thread. */
    fun loadRewardVideoAd(adSlot: AdSlot, listener: RewardVideoAdListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onRewardVideoAdLoad(TTRewardVideoAd(adSlot))
            listener.onRewardVideoCached()
        }
    }
}
