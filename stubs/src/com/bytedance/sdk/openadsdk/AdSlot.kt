// Stands in for the Pangle ad SDK's AdSlot: what an ad request asks for. The stand-in plays
// nothing, so only what the reward reports (its callback and onRewardVerify) is kept.
package com.bytedance.sdk.openadsdk

class AdSlot private constructor() {
    var codeId = ""
        private set
    var userID = ""
        private set
    var mediaExtra = ""
        private set
    var rewardName = ""
        private set
    var rewardAmount = 0
        private set

    class Builder {
        private val slot = AdSlot()

        fun setCodeId(codeId: String) = apply { slot.codeId = codeId }
        fun setUserID(userId: String) = apply { slot.userID = userId }
        fun setMediaExtra(mediaExtra: String) = apply { slot.mediaExtra = mediaExtra }
        fun setRewardName(rewardName: String) = apply { slot.rewardName = rewardName }
        fun setRewardAmount(rewardAmount: Int) = apply { slot.rewardAmount = rewardAmount }
        fun setSupportDeepLink(support: Boolean) = this
        fun setOrientation(orientation: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun build() = slot
    }
}
