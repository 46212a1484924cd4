/*
 * Loads one reward-video ad for a lottery activity and tells the caller through AdCallBack when
 * the user closes it. loadAd needs TTAdManagerHolder.init to have run first. It requests the ad
 * asynchronously, keeps the ad when it loads, and marks it ready once onRewardVideoCached fires.
 * showAd then plays the stored ad in the Activity passed to loadAd and drops it, so each load
 * serves at most one show. For ads that download apps, progress is reported with toasts, and the
 * "downloading" toast appears once until the download goes idle.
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

class LotteryDetailAdUtil {
    private var mTTAdNative: TTAdNative? = null

    internal var mIsLoaded = false //视频是否加载完成
    /**
     * This is the Activity from the latest loadAd, and showAd uses it as the playback host. It
     * stays null until loadAd runs.
     */
    private var context: Activity? = null
    /**
     * Limits the download-active toast to one per download run. onIdle clears it, so a later run
     * toasts again.
     */
    internal var mHasShowDownloadActive = false
    /**
     * Set when an ad loads and cleared right after it is shown. A second showAd with no new load
     * therefore reaches the error toast.
     */
    internal var mttRewardVideoAd: TTRewardVideoAd? = null
    internal val TAG = "TTAdSdk"

    //step2:创建TTAdNative对象,用于调用广告请求接口
    //step3:创建广告请求参数AdSlot,具体参数含义参考文档
    fun loadAd(context: Activity, activityId: Int, listener: AdCallBack) {
        this.context = context
        // Throws if the SDK holder was never initialised. The !! below fails only if the SDK
        // itself returns no manager.
        val mTTAdManager = TTAdManagerHolder.get()
        mTTAdManager!!.requestPermissionIfNecessary(context)
        mTTAdNative = mTTAdManager.createAdNative(context)
        val adSlot = AdSlot.Builder()
                .setExpressViewAcceptedSize(500f, 500f)
                .setCodeId(ChannelAd.rewardVideoParticipateLotteryCodeId()) //广告位id
                .setSupportDeepLink(true)
                .setRewardName("") //奖励的名称
                .setRewardAmount(0) //奖励的数量
                .setUserID(SPUtils.getInstance().getString("uid"))//用户id,必传参数
                .setMediaExtra(activityId.toString()) //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build()

        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            // A failed load only logs and toasts. The listener is never called, so the caller
            // receives no result for this attempt.
            override fun onError(code: Int, message: String) {
                LogUtils.i("$TAG  Callback --> onError: $code, $message")
                ToastUtils.showShort(message)
            }

            override fun onRewardVideoCached() {
                LogUtils.i("$TAG onRewardVideoCached")
                mIsLoaded = true
            }

            //rewardVideoAd 驱动播放的地方 listener 监听的地方
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                LogUtils.i("$TAG rewardVideoAd loaded 广告类型: " + ad.rewardVideoAdType)
                // Cleared here so that a newly loaded ad cannot be shown until its video is cached
                // and onRewardVideoCached sets the flag again.
                mIsLoaded = false
                mttRewardVideoAd = ad
                //step5:设置广告事件监听，监听广告的展示情况
                mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        LogUtils.i("$TAG Callback --> rewardVideoAd onAdShow")
                    }

                    override fun onAdVideoBarClick() {
                        LogUtils.i("$TAG Callback --> rewardVideoAd onAdVideoBarClick")
                    }

                    override fun onAdClose() {
                        // Success is reported on every close, whether the video completed, was
                        // skipped, or failed reward verification.
                        listener.onSuccess()
                        LogUtils.i("$TAG Callback --> rewardVideoAd onAdClose")
                    }

                    override fun onVideoComplete() {
                        LogUtils.i("$TAG Callback --> rewardVideoAd onVideoComplete")
                    }

                    override fun onVideoError() {
                        LogUtils.i("$TAG Callback --> rewardVideoAd error")
                    }

                    // The verification result is only logged and has no effect on the callback.
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        val s = "verify:$rewardVerify amount:$rewardAmount name:$rewardName"
                        LogUtils.i("$TAG  onRewardVerify Callback --> $s")
                    }

                    override fun onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo")
                    }
                })
                mttRewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        mHasShowDownloadActive = false
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        Log.d("DML", "onDownloadActive==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true
                            ToastUtils.showLong("下载中，点击下载区域暂停")
                        }
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        Log.d("DML", "onDownloadPaused===totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
                        ToastUtils.showLong("下载暂停，点击下载区域继续")
                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        Log.d("DML", "onDownloadFailed==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
                        ToastUtils.showLong("下载失败，点击下载区域重新下载")
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        Log.d("DML", "onDownloadFinished==totalBytes=$totalBytes,fileName=$fileName,appName=$appName")
                        ToastUtils.showLong("下载完成，点击下载区域进行安装")
                    }

                    override fun onInstalled(fileName: String, appName: String) {
                        Log.d("DML", "onInstalled==,fileName=$fileName,appName=$appName")
                        ToastUtils.showLong("安装完成，点击下载区域打开")
                    }
                })
            }
        })
    }

    fun showAd() {
        // Both checks are needed. mIsLoaded blocks showing before caching, and the null check
        // blocks showing the same ad twice, because mIsLoaded is not reset after a show.
        if (mttRewardVideoAd != null && mIsLoaded) {
            //展示广告，并传入广告展示的场景
            mttRewardVideoAd!!.showRewardVideoAd(this.context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
            // Dropping the reference makes the next show depend on a new loadAd.
            mttRewardVideoAd = null
        } else {
            ToastUtils.showShort("数据加载异常，请退出后重试")
        }
    }

    /**
     * The caller implements this to go on once the ad has been closed.
     */
    interface AdCallBack {
        fun onSuccess()
    }
}
