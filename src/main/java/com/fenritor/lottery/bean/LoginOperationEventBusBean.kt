/*
 * Wraps one mutable integer flag in a data class as a payload.
 */
package com.fenritor.lottery.bean

data class LoginOperationEventBusBean(var flag: Int)
