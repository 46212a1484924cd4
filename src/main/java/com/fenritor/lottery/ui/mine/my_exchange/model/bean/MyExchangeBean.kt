/*
 * Response shape for the exchange list: a code, a total count, a message and a page of Data
 * records, each holding an Item with its price, icons and detail pictures.
 */
package com.fenritor.lottery.ui.mine.my_exchange.model.bean

data class MyExchangeBean(
    val code: Int,
    val count: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val announcedTime: Long,
        val deliverStatus: Int,
        val exchangeTime: Long,
        val id: Int,
        val item: Item,
        val labels: List<String>,
        val periodNum: Int,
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
}
