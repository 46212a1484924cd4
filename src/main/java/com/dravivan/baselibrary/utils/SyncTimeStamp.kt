/*
 * Keeps one shared millisecond timestamp string. createSyncTimeStamp must run before
 * getSyncTimeStamp, or the lateinit read throws.
 */
package com.dravivan.baselibrary.utils

import com.blankj.utilcode.util.TimeUtils

object SyncTimeStamp {

    fun createSyncTimeStamp() {
        timeStamp = TimeUtils.getNowMills().toString()
    }

    private lateinit var timeStamp: String

    fun getSyncTimeStamp(): String {
        return timeStamp
    }

}
