/*
 * Holds the task-list reply: a status code, message and count, plus one Data entry per task with
 * its reward, progress counts and status.
 */
package com.fenritor.lottery.ui.do_task.task_list.model.bean

/**
 * 任务列表
 */
data class TaskListBean(
	val code: Int,
	val count: Int,
	val `data`: List<Data>,
	val msg: String
) {
	data class Data(
		val icon: String,
		val id: Int,
		val rewardTotal: Int,
		val rewardType: Int,
		val status: Int,
		val taskCompleteNum: Int,
		val taskNum: Int,
		val taskTagId: Int,
		val title: String,
		val type: Int
	)
}
