/*
 * Wraps a code, message and count around check-in data: streak days, total days, rewards and
 * today's status.
 */
package com.fenritor.lottery.ui.do_task.model.bean

data class SignBean(
    val code: Int,
    val count: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val contiCheckInDays: Int,
        val rewards: List<Int>,
        val todayStatus: Boolean,
        val totalDays: Int
    )
}
