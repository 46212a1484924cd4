/*
 * Task menu response whose data is a list of id and name pairs.
 */
package com.fenritor.lottery.ui.do_task.index.model.bean

data class TaskMenuBean(
    val code: Int,
    val count: Int,
    val `data`: List<Data>,
    val msg: String
) {
    data class Data(
        val id: Int,
        val name: String
    )
}
