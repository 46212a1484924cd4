/*
 * Builds the network requests for editing a user's profile. The nickname, intro and avatar edits
 * follow the same steps: put the one changed field into the common sign parameters and compute a
 * sign over that map. Each then sends the common request parameters, the sign and the same field
 * as a JSON body to modifyUserInfo. Image upload instead sends the raw file as a multipart part
 * and returns its own UploadImageBean; nothing here chains it to modifyUserAvatar.
 */
package com.fenritor.lottery.ui.mine.person_info.Model

import com.fenritor.lottery.api.MineApi
import com.fenritor.lottery.contract.PersonInfoContract
import com.fenritor.lottery.ui.mine.person_info.Model.bean.ModifyUserInfoBean
import com.fenritor.lottery.ui.mine.person_info.Model.bean.UploadImageBean
import com.fenritor.lottery.utils.CommonRequestParams
import com.kotlin.baselibrary.data.net.SubServerRequest
import com.dravivan.baselibrary.utils.CreateBody

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PersonInfoModel : PersonInfoContract.Model {
    override fun modifyUserNickname(nickname: String): Observable<ModifyUserInfoBean> {

        val treeMap = CommonRequestParams.withCommonSignParams()
        treeMap["nickName"] = nickname
        // The sign is computed after the field is put into the map, so it covers the value being
        // changed; the JSON body then repeats that exact value so the two agree.
        val signed: String = CommonRequestParams.getSign(treeMap)
        val jsonBody = CommonRequestParams.withRequestCommonParams()
            .put("sign", signed)
            .put("nickName", nickname)
            .toString()
        val body = CreateBody.createBodyWithJson(jsonBody)
        return SubServerRequest.INSTANCE.create(MineApi::class.java).modifyUserInfo(body)

    }

    override fun modifyUserIntro(intro:String): Observable<ModifyUserInfoBean>  {
        val treeMap = CommonRequestParams.withCommonSignParams()
        treeMap["personalProfile"] = intro
        val signed: String = CommonRequestParams.getSign(treeMap)
        val jsonBody = CommonRequestParams.withRequestCommonParams()
            .put("sign", signed)
            .put("personalProfile", intro)
            .toString()
        val body = CreateBody.createBodyWithJson(jsonBody)
        return SubServerRequest.INSTANCE.create(MineApi::class.java).modifyUserInfo(body)

    }

    override fun uploadImage(file: File):Observable<UploadImageBean> {
        // The whole file is the body with a generic multipart/form-data type, and the part is
        // named "file" with the file's own name as its filename.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val multipartBody = MultipartBody.Part.createFormData("file",file.name,body)
        return SubServerRequest.INSTANCE.create(MineApi::class.java).uploadImage(multipartBody)
    }

    /**
     * Signs and sends the avatar string the same way as the nickname; it does not read or upload a
     * file itself.
     */
    override fun modifyUserAvatar(avatar: String):Observable<ModifyUserInfoBean> {
        val treeMap = CommonRequestParams.withCommonSignParams()
        treeMap["avatar"] = avatar
        val signed: String = CommonRequestParams.getSign(treeMap)
        val jsonBody = CommonRequestParams.withRequestCommonParams()
            .put("sign", signed)
            .put("avatar", avatar)
            .toString()
        val body = CreateBody.createBodyWithJson(jsonBody)
        return SubServerRequest.INSTANCE.create(MineApi::class.java).modifyUserInfo(body)

    }

}
