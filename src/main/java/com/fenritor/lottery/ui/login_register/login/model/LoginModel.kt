/*
 * Builds JSON bodies for two login calls and returns their Observables without subscribing; the
 * caller decides when the requests run. requestLogin posts through SubServer2Request and
 * checkLogin through SubServerRequest, so each call goes to a different request client.
 */
package com.fenritor.lottery.ui.login_register.login.model

import com.blankj.utilcode.util.GsonUtils
import com.fenritor.lottery.api.LoginAndRegisterApi
import com.fenritor.lottery.contract.LoginContract
import com.fenritor.lottery.ui.login_register.login.model.bean.CheckLoginBean
import com.fenritor.lottery.ui.login_register.login.model.bean.LoginBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServer2Request
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.common.Constant
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

/**
 * 登录
 */
class LoginModel : LoginContract.Model {
    override fun requestLogin(account: String, pwd: String): Observable<LoginBean> {
        // The map keeps insertion order, and every entry added before the sign line is part of
        // what the sign is built from.
        val map = mutableMapOf<String, Any>()
        map["appId"] = "YOUR_APP_ID"
        map["type"] = 4
        map["account"] = account
        map["password"] = pwd
        map["ext"] = ""
        map["version"] = "1.0.3"
        map["ip"] = Constant.ip
        map["mac"] = Constant.mac
        map["imei"] = ""
        // channelId is added after the sign is computed, so it is not part of the signed fields;
        // moving it above this line changes the sign.
        map["sign"] = CommonRequestParams.genSdkSign(map)
        map["channelId"] = Constant.channelId

        return SubServer2Request.INSTANCE.create(LoginAndRegisterApi::class.java).requestLogin(CreateBody.createBodyWithJson(GsonUtils.toJson(map)))
    }

    override fun checkLogin(phone: String, sid: String): Observable<CheckLoginBean> {

        // The sign is computed over the common signed params plus phone and sid. The body is then
        // built from a separate common-params object carrying the sign, phone and sid, and its
        // toString() supplies the JSON text.
        val params = CommonRequestParams.withCommonSignParams()
        params.put("phone", phone)
        params.put("sid", sid)
        val sign = CommonRequestParams.getSign(params)

        return SubServerRequest.INSTANCE.create(LoginAndRegisterApi::class.java).requestCheckLogin(CreateBody.createBodyWithJson(CommonRequestParams.withRequestCommonParams()
                .put("sign", sign)
                .put("phone", phone)
                .put("sid", sid).toString()))
    }

}
