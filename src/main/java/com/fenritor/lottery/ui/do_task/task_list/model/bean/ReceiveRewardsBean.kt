/*
 * Holds the reply to a reward claim, and data may be null.
 */
package com.fenritor.lottery.ui.do_task.task_list.model.bean

data class ReceiveRewardsBean(
	val code: Int,
	val count: Int,
	val `data`: String?,
	val msg: String
)
