/*
 * Wraps a JSON string as an OkHttp request body typed application/json with the UTF-8 charset.
 */
package com.dravivan.baselibrary.utils

import okhttp3.MediaType
import okhttp3.RequestBody

object CreateBody {
    /** A request body holding the JSON text as application/json. */
    fun createBodyWithJson(json: String): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
}
