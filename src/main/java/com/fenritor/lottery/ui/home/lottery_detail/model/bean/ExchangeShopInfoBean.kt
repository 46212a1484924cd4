/*
 * Response shape for the exchange info request: code, count and msg, plus one Data object holding
 * the item and a diamondBalance.
 */
package com.fenritor.lottery.ui.home.lottery_detail.model.bean

data class ExchangeShopInfoBean(
    val code: Int,
    val count: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val desc: String,
        val detailPics: List<String>,
        val diamondBalance: Int,
        val icons: List<String>,
        val id: Int,
        val name: String,
        val price: Int
    )
}
