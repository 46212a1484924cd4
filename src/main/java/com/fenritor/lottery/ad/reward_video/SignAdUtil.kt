/*
 * Loads and plays one rewarded video ad through the SDK held by TTAdManagerHolder, and tells the
 * caller only when a shown ad closes after the SDK verified the reward. Calls must go in order:
 * loadAd stores the activity, builds the ad slot and registers callbacks that fill
 * mttRewardVideoAd and flip mIsLoaded, and showAd later reads that shared state to decide whether
 * it can play. A shown ad is dropped at once, so each load backs a single showing. The download
 * callbacks only log and toast progress for ads that install an app.
 */
package com.fenritor.lottery.ad.reward_video

import android.app.Activity
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.fenritor.lottery.ad.ChannelAd
import com.fenritor.lottery.ad.TTAdManagerHolder

/**
 * Each instance holds state for one ad at a time; a new loadAd replaces the stored activity, the
 * native loader and, once loaded, the ad.
 */
class SignAdUtil {

    /**
     * Set by loadAd and read by showAd; showAd only reads it when an ad is held, which can only
     * happen after loadAd assigned it.
     */
    private lateinit var context: Activity
    val TAG = "TTAdSdk"

    private var mTTAdNative: TTAdNative? = null

    /**
     * Non-null from onRewardVideoAdLoad until showAd plays it and clears it.
     */
    var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Keeps the "downloading" toast to one per active download stretch; onIdle clears it, and a
     * new loadAd does not reset it.
     */
    var mHasShowDownloadActive = false
    /**
     * True only after the video is cached; showAd needs both this and a non-null ad.
     */
    var mIsLoaded = false

    /**
     * Starts an asynchronous load and returns at once; results arrive through the callbacks below,
     * and listener.onSuccess fires at most once per shown ad, on close.
     */
    fun loadAd(context: Activity, listener: AdCallBack) {
        this.context = context
        // Asks for any permissions the SDK needs before creating the loader for this activity.
        TTAdManagerHolder.get()!!.requestPermissionIfNecessary(context)
        mTTAdNative = TTAdManagerHolder.get()!!.createAdNative(context)

        // Uses the sign-in code id from ChannelAd, a 500 by 500 express size, an empty reward name
        // with amount 0, the stored "uid" as user id and vertical playback; whether the user earns
        // the reward is taken from the SDK's verify callback, not from these values.
        val slot = AdSlot.Builder()
            .setExpressViewAcceptedSize(500.0f, 500.0f)
            .setCodeId(ChannelAd.rewardVideoUserSignCodeId())
            .setSupportDeepLink(true)
            .setRewardName("") //奖励的名称
            .setRewardAmount(0) //奖励的数量
            .setUserID(SPUtils.getInstance().getString("uid")) //用户id
            .setMediaExtra("") //附加参数
            .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .build()

        mTTAdNative?.loadRewardVideoAd(
            slot,
            object : TTAdNative.RewardVideoAdListener {
                // A load failure only logs and shows the SDK message; mttRewardVideoAd keeps
                // whatever it held, and listener is not called.
                override fun onError(code: Int, message: String) {
                    LogUtils.i("$TAG  Callback --> onError: $code, $message")
                    ToastUtils.showShort(message)
                }

                // Marks the video as playable; showAd refuses until this has run.
                override fun onRewardVideoCached() {
                    LogUtils.i("$TAG onRewardVideoCached")
                    mIsLoaded = true
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    LogUtils.i("$TAG rewardVideoAd loaded 广告类型: ${ad.rewardVideoAdType}")
                    // Cleared here so a newly loaded but not yet cached ad cannot be shown.
                    mIsLoaded = false
                    mttRewardVideoAd = ad
                    mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            // Created fresh for each loaded ad, so a verification from an earlier
                            // ad does not carry over.
                            private var mRewardVerified = false

                            override fun onAdShow() {
                                LogUtils.i("$TAG Callback --> rewardVideoAd onAdShow")
                            }

                            override fun onAdVideoBarClick() {
                                LogUtils.i("$TAG Callback --> rewardVideoAd onAdVideoBarClick")
                            }

                            // Grants success only on close and only when the last onRewardVerify
                            // said true; a close after a failed or missing verify does not call
                            // the listener.
                            override fun onAdClose() {
                                if (mRewardVerified) {
                                    listener.onSuccess()
                                }
                                LogUtils.i("$TAG Callback --> rewardVideoAd onAdClose")
                            }

                            override fun onVideoComplete() {
                                LogUtils.i("$TAG Callback --> rewardVideoAd onVideoComplete")
                            }

                            override fun onVideoError() {
                                LogUtils.i("$TAG Callback --> rewardVideoAd error")
                            }

                            override fun onRewardVerify(
                                rewardVerify: Boolean,
                                rewardAmount: Int,
                                rewardName: String
                            ) {
                                // Overwrites any earlier result, so a later false cancels an
                                // earlier true.
                                mRewardVerified = rewardVerify
                                val logString =
                                    "verify:" + rewardVerify + " amount:" + rewardAmount +
                                            " name:" + rewardName
                                LogUtils.i("$TAG  onRewardVerify Callback --> $logString")
                            }

                            override fun onSkippedVideo() {
                                Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo")
                            }
                        }
                    )
                    mttRewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                            override fun onIdle() {
                                mHasShowDownloadActive = false
                            }

                            override fun onDownloadActive(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                Log.d(
                                    "DML",
                                    "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                                )
                                // onDownloadActive can fire repeatedly as bytes arrive; the flag
                                // limits the toast to the first call, so ten progress updates give
                                // one toast.
                                if (!mHasShowDownloadActive) {
                                    mHasShowDownloadActive = true
                                    ToastUtils.showLong("下载中，点击下载区域暂停")
                                }
                            }

                            // Paused, failed, finished and installed each toast on every call,
                            // telling the user to tap the download area to continue, retry,
                            // install or open.
                            override fun onDownloadPaused(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                Log.d(
                                    "DML",
                                    "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                                )
                                ToastUtils.showLong("下载暂停，点击下载区域继续")
                            }

                            override fun onDownloadFailed(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                Log.d(
                                    "DML",
                                    "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                                )
                                ToastUtils.showLong("下载失败，点击下载区域重新下载")
                            }

                            override fun onDownloadFinished(
                                totalBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                Log.d(
                                    "DML",
                                    "onDownloadFinished==totalBytes=$totalBytes,fileName=$fileName,appName=$appName"
                                )
                                ToastUtils.showLong("下载完成，点击下载区域进行安装")
                            }

                            override fun onInstalled(fileName: String, appName: String) {
                                Log.d("DML", "onInstalled==,fileName=$fileName,appName=$appName")
                                ToastUtils.showLong("安装完成，点击下载区域打开")
                            }
                        }
                    )
                }
            },

            )
    }


    /**
     * Plays the held ad in a custom scene only when it is loaded and cached; otherwise it toasts a
     * load error asking the user to exit and retry.
     */
    fun showAd() {
        if (mttRewardVideoAd != null && mIsLoaded) {
            /** 如果已经形成预加载策略，直接在合适的地方show即可 */
            mttRewardVideoAd?.showRewardVideoAd(
                context,
                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                "scenes_test"
            )
            // Dropping the reference means a second showAd without a new loadAd falls to the error
            // toast, even though mIsLoaded stays true.
            mttRewardVideoAd = null
        } else {
            ToastUtils.showShort("数据加载异常，请退出后重试")
        }
    }

    /**
     * Implemented by the caller; onSuccess runs from the SDK's close callback after a verified
     * reward.
     */
    interface AdCallBack {
        fun onSuccess()
    }
}
