/*
 * Pairs a diamond count with a step value as an immutable data holder.
 */
package com.fenritor.lottery.ui.do_task.index.model.bean

data class DoSignBean(val diamondNum: Int, val step: Int)
