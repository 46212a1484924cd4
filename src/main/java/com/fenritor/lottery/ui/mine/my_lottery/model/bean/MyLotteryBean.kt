/*
 * Holds the parsed reply of the lottery-list request: a status code and message, a count, and a
 * list of entries, where each entry has timing, period, status and label fields and one nested
 * prize item.
 */
package com.fenritor.lottery.ui.mine.my_lottery.model.bean

data class MyLotteryBean(
        val code: Int,
        val count: Int,
        val data: List<Data>,
        val msg: String
) {
    data class Data(
            val announcedTime: Long,
            val id: Int,
            val item: Item,
            val labels: List<String>,
            val participateTime: Long,
            val periodNum: Int,
            val title: String,
            val winningStatus: Int
    )

    data class Item(
            val desc: String,
            val detailPics: List<String>,
            val icons: List<String>,
            val id: Int,
            val name: String,
            val price: Int
    )
}
