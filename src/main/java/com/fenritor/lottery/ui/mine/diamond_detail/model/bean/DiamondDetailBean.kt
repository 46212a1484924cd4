/*
 * Holds one page of diamond records: a status code, count, message and entries.
 */
package com.fenritor.lottery.ui.mine.diamond_detail.model.bean

data class DiamondDetailBean(
    val code: Int,
    val count: Int,
    val data: List<Data>,
    val msg: String
) {
    data class Data(
        val createTime: Long,
        val quantity: Int,
        val title: String,
        val type: Int
    )
}
