/*
 * One entry of a multi-type list; itemType picks its kind, and the other fields hold its content.
 */
package com.fenritor.lottery.ui.home.index.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeIndexMultiBean(
    override var itemType: Int
) : MultiItemEntity {

    /**
     * Reading either lateinit list before it is set throws an exception.
     */
    lateinit var mBannerList: List<HomeBean.Banner>
    lateinit var mAdList: List<HomeBean.Padv>
    var id: Int? = null
    var title: String? = null
    var activities: List<HomeBean.Activity>? = null

}
