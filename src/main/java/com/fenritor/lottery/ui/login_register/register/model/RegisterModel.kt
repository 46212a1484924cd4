/*
 * Builds signed JSON request bodies for the verify-code, register, login and check-login calls and
 * returns the Observables that LoginAndRegisterApi gives for them. The first three fill an
 * insertion-ordered map with fixed app fields, the user's input, and the ip and mac from Constant.
 * They compute the sign from that map, serialise it with Gson and send it through
 * SubServer2Request. checkLogin instead uses the CommonRequestParams builders and
 * SubServerRequest.
 */
package com.fenritor.lottery.ui.login_register.register.model

import com.blankj.utilcode.util.GsonUtils
import com.fenritor.lottery.api.LoginAndRegisterApi
import com.fenritor.lottery.contract.RegisterContract
import com.fenritor.lottery.ui.login_register.login.model.bean.CheckLoginBean
import com.fenritor.lottery.ui.login_register.login.model.bean.LoginBean
import com.fenritor.lottery.ui.login_register.register.model.bean.RegisterBean
import com.fenritor.lottery.ui.login_register.register.model.bean.VerifyCodeBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServer2Request
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.common.Constant
import com.dravivan.baselibrary.utils.CreateBody
import io.reactivex.Observable

class RegisterModel : RegisterContract.Model{
    override fun requestVerifyCode(phone: String): Observable<VerifyCodeBean> {

        // A LinkedHashMap keeps insertion order, so genSdkSign gets the fields, and the JSON lists
        // them, in the order they are put here.
        val hashMap = LinkedHashMap<String,Any>()
        hashMap.put("appId","10164")
        hashMap.put("type",4)
        hashMap.put("mobile", phone) //手机号
        hashMap.put("ext","")
        hashMap.put("version","1.0.3")
        hashMap["ip"] = Constant.ip
        hashMap["mac"] = Constant.mac
        hashMap["imei"] = ""
        // The sign is computed before its own key is added, so it covers every other field but not
        // itself. A field put after this line would be sent unsigned.
        hashMap["sign"] = CommonRequestParams.genSdkSign(hashMap)
        val body = CreateBody.createBodyWithJson(GsonUtils.toJson(hashMap))
        return SubServer2Request.INSTANCE.create(LoginAndRegisterApi::class.java).requestVerifyCode(body)
    }

    /**
     * This has the same fields as requestVerifyCode, with vcode and password inserted after
     * mobile, so the two requests sign differently ordered maps.
     */
    override fun requestRegister(phone: String, verifyCode: String, pwd: String): Observable<RegisterBean> {

        val hashMap = LinkedHashMap<String,Any>()
        hashMap.put("appId","10164")
        hashMap.put("type",4)
        hashMap.put("mobile", phone) //手机号
        hashMap.put("vcode",verifyCode)
        hashMap.put("password",pwd)
        hashMap.put("ext","")
        hashMap.put("version","1.0.3")
        hashMap["ip"] = Constant.ip
        hashMap["mac"] = Constant.mac
        hashMap["imei"] = ""
        hashMap["sign"] = CommonRequestParams.genSdkSign(hashMap)

        val body = CreateBody.createBodyWithJson(GsonUtils.toJson(hashMap))
        return SubServer2Request.INSTANCE.create(LoginAndRegisterApi::class.java).requestRegister(body)
    }

    override fun requestLogin(account: String, pwd: String): Observable<LoginBean> {

        val hashMap = LinkedHashMap<String, Any>()
        hashMap["appId"] = "10164"
        hashMap["type"] = 4
        // Login sends the user's input under account rather than mobile.
        hashMap["account"] = account
        hashMap["password"] = pwd
        hashMap["ext"] = ""
        hashMap["version"] = "1.0.3"
        //获取ip地址
        hashMap["ip"] = Constant.ip
        //获取mac地址
        hashMap["mac"] = Constant.mac
        hashMap["imei"] = ""
        hashMap["sign"] = CommonRequestParams.genSdkSign(hashMap) //签名
        val body = CreateBody.createBodyWithJson(GsonUtils.toJson(hashMap))
        return SubServer2Request.INSTANCE.create(LoginAndRegisterApi::class.java).requestLogin(body)
    }

    override fun checkLogin(phone: String, sid: String): Observable<CheckLoginBean> {
        // Signed fields and sent fields come from two separate builders. The sign covers the
        // common sign params plus phone and sid, while the body is a separate common-params object
        // with sign, phone and sid put on it. A field added to one must also be added to the
        // other.
        val hashMap = CommonRequestParams.withCommonSignParams()
        hashMap["phone"] = phone
        hashMap["sid"] = sid
        val sign = CommonRequestParams.getSign(hashMap)
        val paramsJson = CommonRequestParams.withRequestCommonParams()
                .put("sign", sign)
                .put("phone", phone)
                .put("sid", sid)
        val params = paramsJson.toString()
        val body = CreateBody.createBodyWithJson(params)
        return SubServerRequest.INSTANCE.create(LoginAndRegisterApi::class.java).requestCheckLogin(body)
    }


}
