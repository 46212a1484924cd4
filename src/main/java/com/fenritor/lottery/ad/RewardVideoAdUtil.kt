/*
 * Loads and shows a rewarded video ad through the bytedance open ad SDK for one Activity.
 * newInstance builds the object, and its init gets the shared ad manager, asks for permissions and
 * creates the loader. loadAd sends the request, and its callback stores the ad and attaches
 * interaction and download listeners. The ad is marked ready once its video is cached. showAd
 * plays the stored ad only when both the ad and the ready flag are set, then drops the reference,
 * so each loaded ad plays at most once and both methods return this for chaining.
 */
package com.fenritor.lottery.ad

import android.app.Activity
import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * The Activity is used both to create the loader in init and as the host when the ad is shown.
 */
class RewardVideoAdUtil private constructor(val context: Activity){

    /**
     * Has no initializer because init always assigns it before any method can run.
     */
    private var mTTAdNative: TTAdNative

    init {
        val ttAdManager = TTAdManagerHolder.get()
        // The !! throws a NullPointerException if TTAdManagerHolder.get() returns null, so the
        // holder must be ready before newInstance is called.
        ttAdManager!!.requestPermissionIfNecessary(context)
        mTTAdNative = ttAdManager.createAdNative(context)
    }

    private val TAG = "skyward"
    /**
     * Set in onRewardVideoAdLoad and cleared by showAd, so non-null means a loaded ad that has not
     * yet been played.
     */
    private var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Limits the "downloading" toast to once per download until onIdle resets it.
     */
    private var mHasShowDownloadActive = false
    /**
     * Turns true only in onRewardVideoCached, marking that the video can be played.
     */
    private var mIsLoaded = false

    companion object {
        fun newInstance(context: Activity): RewardVideoAdUtil {
            return RewardVideoAdUtil(context)
        }
    }

    fun showAd(): RewardVideoAdUtil{

        // Both checks are needed because the ad object arrives before its video is cached. For
        // example, after onRewardVideoAdLoad but before caching, the ad is non-null but the flag
        // is false, so the toast asking to load first is shown.
        if (mttRewardVideoAd != null && mIsLoaded){
            mttRewardVideoAd!!.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
            // Clearing the reference makes later calls take the else branch until loadAd delivers
            // a new ad.
            mttRewardVideoAd = null
        }else{
            ToastUtils.showShort("请先加载广告")
        }
        return this
    }

    /**
     * codeId selects the ad slot and orientation is passed to setOrientation. The result arrives
     * later in the listener, so the ad cannot be shown right after this returns.
     */
    fun loadAd(codeId: String, orientation: Int): RewardVideoAdUtil {
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId) //广告位id
            .setSupportDeepLink(true)
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(3)  //奖励的数量
            .setUserID("user123")//用户id
            .setMediaExtra("media_extra") //附加参数
            .setOrientation(orientation) //期望视频的播放方向
            .build()
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.e(TAG, "Callback --> onError: $code, $message")
                // The SDK's error message is shown to the user directly.
                ToastUtils.showShort(message)
            }

            override fun onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached")
                mIsLoaded = true
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad")
                LogUtils.i("$TAG rewardVideoAd loaded 广告类型: ${ad.rewardVideoAdType}")
                // Resets readiness so a newly delivered ad waits for its own cache callback before
                // showAd will play it.
                mIsLoaded = false
                mttRewardVideoAd = ad
                mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show")
                        ToastUtils.showShort("rewardVideoAd show")
                    }

                    override fun onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click")
                        ToastUtils.showShort("rewardVideoAd bar click")
                    }

                    override fun onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close")
                        ToastUtils.showShort("rewardVideoAd close")
                    }

                    override fun onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete")
                        ToastUtils.showShort("rewardVideoAd completer")
                    }

                    override fun onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error")
                        ToastUtils.showShort("rewardVideoAd error")
                    }

                    // Only logs and toasts the verification result with the amount and name, and
                    // nothing is credited here.
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        val msg:String = "verify:$rewardVerify amount:$rewardAmount name:$rewardName"
                        Log.e(TAG,"Callback --> $msg")
                        ToastUtils.showShort(msg)
                    }

                    override fun onSkippedVideo() {
                        Log.e(TAG,"Callback --> rewardVideoAd has onSkippedVideo");
                        ToastUtils.showShort("rewardVideoAd has onSkippedVide");
                    }
                })

                mttRewardVideoAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        mHasShowDownloadActive = false
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        Log.d("DML","onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);

                        // For example, repeated progress callbacks for 10 and then 20 bytes give
                        // only one toast, because the first one sets the flag.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            ToastUtils.showLong("下载中，点击下载区域暂停");
                        }
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        Log.d("DML","onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName)
                        ToastUtils.showLong("下载暂停，点击下载区域继续")
                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        Log.d("DML","onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName)
                        ToastUtils.showLong("下载失败，点击下载区域重新下载")
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        Log.d("DML","onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName)
                        ToastUtils.showLong("下载完成，点击下载区域重新下载")
                    }

                    override fun onInstalled(fileName: String, appName: String) {
                        Log.d("DML","onInstalled==,fileName="+fileName+",appName="+appName)
                        ToastUtils.showLong("安装完成，点击下载区域打开")
                    }
                })
            }
        })
        // Returns this so a call to showAd can be chained after it.
        return this
    }
}
