/*
 * Chooses which AdCode reward-video slot id to request for lottery entry, sign-in and tasks.
 * Channel ids 20004 and 20005 get the 6s variant, and any other channel id gets the plain one.
 */
package com.fenritor.lottery.ad

import com.dravivan.baselibrary.common.Constant

object ChannelAd {
    fun rewardVideoParticipateLotteryCodeId(): String {//参与抽奖
        // This two-channel test is repeated in all three methods, so adding or moving a channel
        // means editing each of them alike.
        return if (Constant.channelId == "20004" || Constant.channelId == "20005") {
            AdCode.REWARD_VIDEO_PARTICIPATE_LOTTERY_6s
        } else {//其他渠道
            AdCode.REWARD_VIDEO_PARTICIPATE_LOTTERY
        }
    }

    fun rewardVideoUserSignCodeId(): String {//签到
        return if (Constant.channelId == "20004" || Constant.channelId == "20005") {
            AdCode.REWARD_VIDEO_USER_SIGN_6s
        } else {//其他渠道
            AdCode.REWARD_VIDEO_USER_SIGN
        }
    }

    fun rewardVideoUserTask(): String {//任务
        return if (Constant.channelId == "20004" || Constant.channelId == "20005") {
            AdCode.REWARD_VIDEO_USER_TASK_6s
        } else {//其他渠道
            AdCode.REWARD_VIDEO_USER_TASK
        }
    }
}
