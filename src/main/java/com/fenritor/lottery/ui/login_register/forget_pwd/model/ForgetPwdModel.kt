/*
 * Builds and sends the two forgotten-password requests. Each method fills a parameter map with
 * fixed app fields, the caller's input and the device values from Constant. It then signs the map
 * with CommonRequestParams.genSdkSign, serializes it with Gson and hands it to the
 * LoginAndRegisterApi service created from SubServer2Request. The returned Observable is not
 * subscribed here; the presenter runs it.
 */
package com.fenritor.lottery.ui.login_register.forget_pwd.model

import com.blankj.utilcode.util.GsonUtils
import com.fenritor.lottery.api.LoginAndRegisterApi
import com.fenritor.lottery.contract.ForgetPwdContract
import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.ForgetPwdVerifyCodeBean
import com.fenritor.lottery.ui.login_register.forget_pwd.model.bean.SetPwdBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServer2Request
import com.dravivan.baselibrary.common.Constant
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class ForgetPwdModel : ForgetPwdContract.Model {
    override fun getVerifyCode(phone: String): Observable<ForgetPwdVerifyCodeBean> {
        // mutableMapOf keeps insertion order, so Gson writes the JSON fields in the order they are
        // put below.
        val map = mutableMapOf<String, Any>()
        map["appId"] = "10164"
        map["type"] = 4
        map["mobile"] = phone
        map["ext"] = ""
        map["version"]="1.0.3"
        map["ip" ] = Constant.ip
        map["mac" ] = Constant.mac
        map["imei" ] = ""

        // the sign is computed over all params put above
        map["sign"] = CommonRequestParams.genSdkSign(map)

        val body = CreateBody.createBodyWithJson(GsonUtils.toJson(map))

        return SubServer2Request.INSTANCE.create(LoginAndRegisterApi::class.java).requestForgetPwdVerifyCode(body)
    }

    /**
     * The body never returns null.
     */
    override fun requestSetNewPwd(phone: String, verifyCode: String, pwd: String): Observable<SetPwdBean> {
        val map= mutableMapOf<String,Any>()
        map["appId"] = "10164"
        map["type"] = 4
        map["mobile"] = phone
        // These are the same fields as getVerifyCode plus vcode and password. The password is
        // whatever the presenter passes, which is its confirm-password value.
        map["vcode"] = verifyCode
        map["password"]=pwd
        map["ext"] = ""
        map["version"]="1.0.3"
        map["ip" ] = Constant.ip
        map["mac" ] = Constant.mac
        map["imei" ] = ""
        // The sign is put last. A field put after this call is not in the map when the sign is
        // computed.
        map["sign"] = CommonRequestParams.genSdkSign(map)

        val body = CreateBody.createBodyWithJson(GsonUtils.toJson(map))

        return SubServer2Request.INSTANCE.create(LoginAndRegisterApi::class.java).requestSetNewPwd(body)
    }
}
