/*
 * Pairs a tab title with its numeric id.
 */
package com.fenritor.lottery.ui.home.index.model.bean

data class HomeTabBean(
    val title: String,
    val id: Int
)
