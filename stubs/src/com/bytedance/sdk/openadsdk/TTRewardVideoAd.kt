// Stands in for the Pangle ad SDK's reward video. Showing it plays nothing: it reports the show
// and the completed video, then, server to server as the ad network does, POSTs the reward to the
// address in the system property lottery.ad.callback as JSON {"codeId", "userId", "mediaExtra"}.
// Once that call has answered, it reports on the main thread whether the reward was verified (the
// callback answered 2xx, or no address is set) and closes.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import kotlin.concurrent.thread

class TTRewardVideoAd internal constructor(private val adSlot: AdSlot) {

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String)
        fun onSkippedVideo()
    }

    /** 0: a plain reward video, the only kind served here. */
    val rewardVideoAdType = 0

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    /**
     * The listener is dropped in this stub, unlike the Pangle SDK, which reports the download
     * progress of app-install ads to it.
     */
    fun setDownloadListener(listener: TTAppDownloadListener) {}

    /**
     * The activity, ritScenes and customScene are ignored in this stub, unlike the Pangle SDK,
     * which opens its full-screen player from the activity.
     */
    fun showRewardVideoAd(activity: Activity?, ritScenes: TTAdConstant.RitScenes, customScene: String) {
        val listener = listener
        listener?.onAdShow()
        listener?.onVideoComplete()
        val callback = System.getProperty("lottery.ad.callback")
        thread {
            val verified = callback == null || sendReward(callback)
            Handler(Looper.getMainLooper()).post {
                listener?.onRewardVerify(verified, adSlot.rewardAmount, adSlot.rewardName)
                listener?.onAdClose()
            }
        }
    }

    private fun sendReward(url: String): Boolean {
        val json = JSONObject()
            .put("codeId", adSlot.codeId)
            .put("userId", adSlot.userID)
            .put("mediaExtra", adSlot.mediaExtra)
            .toString()
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json))
            .build()
        return try {
            client.newCall(request).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        }
    }

    private companion object {
        val client = OkHttpClient()
    }
}
