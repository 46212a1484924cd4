/*
 * Holds a response's code, count, data string and message as immutable fields.
 */
package com.fenritor.lottery.bean

data class OperationResultBean(val code: Int, val count: Int, val data: String, val msg: String)
