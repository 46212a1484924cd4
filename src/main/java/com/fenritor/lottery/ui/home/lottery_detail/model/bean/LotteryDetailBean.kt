/*
 * Immutable records for a lottery detail response: an envelope with code, count and msg wraps one
 * Data record, which nests the prize Item, a Produce entry and the PastWinner list. Equality and
 * copying come from the data-class declarations.
 */
package com.fenritor.lottery.ui.home.lottery_detail.model.bean

data class LotteryDetailBean(
    val code: Int,
    val count: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val announcedTime: Long,
        val collectNum: Int,
        val exchangeDesc: String,
        val exchangeNum: Int,
        val id: Int,
        val isCollect: Boolean,
        val item: Item,
        val labels: List<String>?,
        val participateNum: Int,
        val participateUser: List<String>,
        val participated: Boolean,
        val pastWinners: List<PastWinner>,
        val periodNum: Int,
        val produce: Produce,
        val title: String
    )

    data class Item(
        val desc: String,
        val detailPics: List<String>,
        val icons: List<String>,
        val id: Int,
        val name: String,
        val price: Int
    )

    data class PastWinner(
        val avatar: String,
        val id: Int,
        val nickName: String,
        val periodNum: Int
    )

    data class Produce(
        val icon: String,
        val id: Int,
        val name: String
    )
}
