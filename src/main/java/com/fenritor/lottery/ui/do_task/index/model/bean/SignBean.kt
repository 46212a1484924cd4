/*
 * Sign-in response holding a code, count and msg, plus consecutive days, a reward list and today's
 * status.
 */
package com.fenritor.lottery.ui.do_task.index.model.bean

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
