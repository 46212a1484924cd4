/*
 * Response shape for the past-winners request; data is a list with one Data entry per winner.
 */
package com.fenritor.lottery.ui.home.lottery_detail.model.bean

data class HasWonBean(
    val code: Int,
    val count: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val avatar: String,
        val id: Int,
        val nickName: String,
        val periodNum: Int
    )
}
