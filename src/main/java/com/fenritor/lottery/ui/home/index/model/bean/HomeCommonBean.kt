/*
 * Models a server response holding a status code, message, count and a list of entries, each
 * wrapping one item with price and pictures.
 */
package com.fenritor.lottery.ui.home.index.model.bean

data class HomeCommonBean(
    val code: Int,
    val count: Int,
    val data: List<Data>,
    val msg: String
) {
    data class Data(
        val announcedTime: Long,
        val id: Int,
        val item: Item,
        val labels: List<String>?,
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
