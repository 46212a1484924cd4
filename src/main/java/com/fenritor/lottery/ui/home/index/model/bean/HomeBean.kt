/*
 * Holds the home index response that HomeModel returns: code, count and msg wrap a Data of
 * banners, padv entries, tags and subjects, and each subject nests activities that each carry one
 * Item.
 */
package com.fenritor.lottery.ui.home.index.model.bean

data class HomeBean(
    val code: Int,
    val count: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val banner: List<Banner>,
        val padv: List<Padv>,
        val subject: List<Subject>,
        val tags: List<Tag>
    )

    data class Banner(
        val id: Int,
        val imgUrl: String,
        val jumpUrl: String?,
        val jumpType: Int
    )

    data class Padv(
        val id: Int,
        val imgUrl: String,
        val jumpUrl: String?,
        val jumpType: Int
    )

    data class Subject(
        val activities: List<Activity>,
        val id: Int,
        val title: String
    )

    data class Tag(
        val id: Int,
        val name: String
    )

    data class Activity(
        val announcedTime: Long,
        val id: Int,
        val item: Item,
        val labels: List<String>,
        val periodNum: Int,
        val title: String
    )

    data class Item(
        val desc: String,
        val detailPics: List<String>,
        val icons: List<Any>,
        val id: Int,
        val name: String,
        val price: Int
    )
}
