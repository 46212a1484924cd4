/*
 * Contract for editing profile data: uploading an image file and changing avatar, introduction and
 * nickname. Each model call returns an Observable, and the view supplies nickname and introduction
 * text and has one shared success callback.
 */
package com.fenritor.lottery.contract

import com.fenritor.lottery.ui.mine.person_info.Model.bean.ModifyUserInfoBean
import com.fenritor.lottery.ui.mine.person_info.Model.bean.UploadImageBean
import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.Observable
import java.io.File

interface PersonInfoContract {
    interface View : BaseView {
        fun getNickname(): String
        fun getPersonalIntroduction(): String
        fun updateInfoSuccess()
    }

    interface Model {
        /**
         * Takes a File and returns UploadImageBean. The three modify calls instead take strings
         * and share ModifyUserInfoBean as their result type.
         */
        fun uploadImage(file: File): Observable<UploadImageBean>

        fun modifyUserAvatar(avatar: String): Observable<ModifyUserInfoBean>

        fun modifyUserIntro(intro: String): Observable<ModifyUserInfoBean>

        fun modifyUserNickname(nickname: String): Observable<ModifyUserInfoBean>
    }

    interface Presenter {
        fun uploadImage(file: File)

        fun modifyUserAvatar(avatar: String)

        fun modifyUserIntro(intro: String)

        fun modifyUserNickname(nickname: String)
    }
}
