@file:JvmName("HomeIndexFragmentKt")

package com.fenritor.lottery.ui.home.index.view

/**
 * Bundle key shared by newInstance and onCreate for the home JSON string.
 */
const val HOME_INDEX_DATA = "data"
