/*
 * Returns a persistent 32-character hex identifier. The first call stores a random UUID with its
 * dashes removed through SPUtils, and later calls return the stored value.
 */
package com.dravivan.baselibrary.utils

import android.text.TextUtils

import com.blankj.utilcode.util.SPUtils

import java.util.UUID

object UuidUtils {
    private const val UUID_KEY = "uuid"
    fun generateUUID(): String {
        var uuid = SPUtils.getInstance().getString(UUID_KEY, "")
        // An empty stored string counts as missing, so a new identifier is generated and saved.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            uuid = uuid.replace("-", "")
            SPUtils.getInstance().put(UUID_KEY, uuid)
        }
        return uuid
    }
}
