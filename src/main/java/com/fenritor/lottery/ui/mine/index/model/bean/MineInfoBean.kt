/*
 * Response for the profile request: status code, count, message, and a Data block with contact,
 * diamonds and levels.
 */
package com.fenritor.lottery.ui.mine.index.model.bean

data class MineInfoBean(
    val code: Int,
    val count: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        //客服联系方式
        val csContact: String?,
        //钻石总数
        val diamondTotal: Int,
        //会员等级
        val level: Int,
        //最大会员等级
        val maxLevel: Int
    )
}
