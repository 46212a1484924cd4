/*
 * Builds the device and app fields sent with requests, either as a key-sorted TreeMap that also
 * carries the saved token for signing or as a JSONObject without the token. It also turns a
 * parameter map into a lowercase MD5 signature. Callers sign by passing withCommonSignParams()
 * output, plus any extra entries, to getSign. genSdkSign does the same for any map in that map's
 * own order and logs the part before the key.
 */
package com.fenritor.lottery.utils

import android.os.Build

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.dravivan.baselibrary.common.Constant

import java.util.TreeMap

import org.json.JSONException
import org.json.JSONObject

object CommonRequestParams {

    // 返回Map，用于签名
    fun withCommonSignParams(): TreeMap<String, Any> {
        // TreeMap keeps keys sorted, so the signature string comes out in the same order on every
        // call.
        val publicParams = TreeMap<String, Any>()
        publicParams["androidId"] = "androidId:${DeviceUtils.getAndroidID()}"
        publicParams["androidVersion"] = "${Build.VERSION.SDK_INT}"
        publicParams["brand"] = Build.BRAND
        publicParams["model"] = Build.MODEL
        publicParams["versionCode"] = "${AppUtils.getAppVersionCode()}"
        publicParams["versionName"] = AppUtils.getAppVersionName()
        publicParams["ip"] = Constant.ip
        publicParams["mac"] = Constant.mac
        // Read from SPUtils on each call, so a token removed by clearUserInfo is dropped at once.
        val token = SPUtils.getInstance().getString(Constant.TOKEN)
        publicParams["token"] = token
        return publicParams
    }

    // 返回JSON，用来在请求时添加公共请求参数
    fun withRequestCommonParams(): JSONObject {
        val json = JSONObject()
        try {
            json.put("androidId", "androidId:${DeviceUtils.getAndroidID()}")
            json.put("androidVersion", "${Build.VERSION.SDK_INT}")
            json.put("brand", Build.BRAND)
            json.put("model", Build.MODEL)
            json.put("versionCode", "${AppUtils.getAppVersionCode()}")
            json.put("versionName", AppUtils.getAppVersionName())
            json.put("ip", Constant.ip)
            json.put("mac", Constant.mac)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    fun getSign(map: TreeMap<String, Any>): String {
        val stringBuilder = StringBuilder()
        var index = 0
        // Joins entries as key=value pairs split by &, e.g. {a=1, b=2} gives a=1&b=2, then appends
        // || and the key before hashing.
        for ((key, value) in map) {
            if (index != 0) {
                stringBuilder.append("&")
            }
            stringBuilder.append(key)
                    .append("=")
                    .append(value)
            index++
        }
        stringBuilder.append("||")
                .append("SIGN_KEY_PLACEHOLDER")
        return EncryptUtils.encryptMD5ToString(stringBuilder.toString()).toLowerCase()
    }

    fun genSdkSign(toSignParams: Map<String, Any>): String {
        val sb = StringBuilder()
        var index = 0
        // Same join as getSign, but order follows the given map, so the result depends on its
        // iteration order.
        for ((key, value) in toSignParams) {
            if (index != 0) {
                sb.append('&')
            }
            sb.append(key).append('=').append(value)
            index++
        }
        // 只记录参数部分，不记录签名密钥
        LogUtils.i("okhttp: sign param: $sb")
        sb.append("||").append("SDK_SIGN_KEY_PLACEHOLDER")
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase()
    }
}
