/*
 * Shop response: status code, count, message and the mall URL.
 */
package com.fenritor.lottery.ui.shop.model.bean

/**
 * 描述:商城访问
 */
data class ShopBean(
    val code: Int,
    val count: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val mallUrl: String
    )
}
