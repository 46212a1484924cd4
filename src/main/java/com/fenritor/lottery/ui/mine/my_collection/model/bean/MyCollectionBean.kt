/*
 * Response for the collection list: status fields plus a list of Data entries, each wrapping an
 * Item with its name, price, pictures and description.
 */
package com.fenritor.lottery.ui.mine.my_collection.model.bean

data class MyCollectionBean(
    val code: Int,
    val count: Int,
    val data: List<Data>,
    val msg: String
) {
    data class Data(
        val announcedTime: Long,
        val collectNum: Int,
        val exchangeNum: Int,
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
