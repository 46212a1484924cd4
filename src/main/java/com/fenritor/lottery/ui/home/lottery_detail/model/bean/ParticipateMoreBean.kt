/*
 * Same envelope shape as LotteryDetailBean, but data is a flat list of strings rather than a
 * nested record.
 */
package com.fenritor.lottery.ui.home.lottery_detail.model.bean

data class ParticipateMoreBean(
    val code: Int,
    val count: Int,
    val data: List<String>,
    val msg: String
)
