/*
 * Has the same fields as SignBean but is a separate type, so changing one leaves the other
 * unchanged.
 */
package com.fenritor.lottery.ui.do_task.model.bean

data class SignInfoBean(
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
