/*
 * Holds one bottom tab's title, its two icon resource ids and whether it is selected.
 */
package com.fenritor.lottery.ui.nav_main.model

data class MainTabBean(var title : String, var selectIcon : Int, var unSelectIcon : Int, var isSelect: Boolean)
