/*
 * Holds the ad SDK app id and reward-video slot ids, a plain id and a "6s" id for each of three
 * uses.
 */
package com.fenritor.lottery.ad

object AdCode {
    const val APP_ID = "YOUR_APP_ID"

    const val REWARD_VIDEO_PARTICIPATE_LOTTERY = "945510530"
    const val REWARD_VIDEO_PARTICIPATE_LOTTERY_6s = "945519388"  //有效观看6s

    const val REWARD_VIDEO_USER_SIGN = "945512517"
    const val REWARD_VIDEO_USER_SIGN_6s = "945519391"  //有效观看6s

    const val REWARD_VIDEO_USER_TASK = "945512816"
    const val REWARD_VIDEO_USER_TASK_6s = "945519390"  //有效观看6s
}
