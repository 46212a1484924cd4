/*
 * Pairs a diamond count with a step number as a plain value.
 */
package com.fenritor.lottery.ui.do_task.model.bean

data class DoSignBean(
    val diamondNum: Int,
    val step: Int

)
