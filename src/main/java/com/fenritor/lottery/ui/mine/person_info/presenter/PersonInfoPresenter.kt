/*
 * Handles profile edits for the personal-info screen. Two popups collect a new nickname or
 * introduction and pass the text to a model request. Each request runs through execute with a
 * BaseObserver. On a success code, the field the server returns is saved in SPUtils and the view
 * gets updateInfoSuccess; any other code shows bean.msg in a toast. Changing the avatar takes two
 * steps: uploadImage sends the file, and only the URL it returns is passed to modifyUserAvatar.
 */
package com.fenritor.lottery.ui.mine.person_info.presenter

import android.content.Context

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.config.CommonConfig.REQUEST_SUCCESS_CODE
import com.fenritor.lottery.contract.PersonInfoContract
import com.fenritor.lottery.ui.mine.person_info.Model.PersonInfoModel
import com.fenritor.lottery.ui.mine.person_info.Model.bean.ModifyUserInfoBean
import com.fenritor.lottery.ui.mine.person_info.Model.bean.UploadImageBean
import com.fenritor.lottery.ui.mine.person_info.widget.ModifyNameDialog
import com.kotlin.baselibrary.ext.execute
import com.kotlin.baselibrary.presenter.BasePresenter
import com.kotlin.baselibrary.rx.BaseObserver
import com.lxj.xpopup.XPopup

import io.reactivex.disposables.Disposable

import java.io.File

/**
 * The context is used only to build the XPopup dialogs.
 */
class PersonInfoPresenter(view: PersonInfoContract.View, val context: Context) :
        BasePresenter<PersonInfoContract.View, PersonInfoContract.Model>(view),
        PersonInfoContract.Presenter {

    /**
     * Returns a new PersonInfoModel for the base presenter.
     */
    override fun createModel(): PersonInfoContract.Model {
        return PersonInfoModel()
    }

    /**
     * 修改昵称弹窗
     */
    fun modifyNicknameDialog() {
        // Prefills the dialog with the view's current nickname, passing 17 and the title to
        // setData. Confirming sends the entered text to modifyUserNickname.
        XPopup.Builder(context)
                .asCustom(ModifyNameDialog(context)
                        .setData(mView?.getNickname(), 17, "修改昵称")
                        .setClickListener(object : ModifyNameDialog.DialogListener {
                            override fun confirm(name: String) {
                                modifyUserNickname(name)
                            }

                            // Cancelling only closes the popup, and no request is sent.
                            override fun cancel() {
                            }

                        }))
                .show()
    }

    /**
     * Same flow as the nickname dialog, but it prefills the current introduction, passes 30 and
     * sends the text to modifyUserIntro.
     */
    fun setPersonIntroduction(){
        XPopup.Builder(context)
            .asCustom(ModifyNameDialog(context)
                .setData(mView?.getPersonalIntroduction(), 30, "简介")
                .setClickListener(object : ModifyNameDialog.DialogListener {
                    override fun confirm(name: String) {
                        modifyUserIntro(name)
                    }

                    override fun cancel() {
                    }

                }))
            .show()
    }
    override fun modifyUserAvatar(avatar: String) {
        // If mModel is null, the safe call skips the request, so no toast appears and the view is
        // not updated.
        mModel?.modifyUserAvatar(avatar)?.execute(object : BaseObserver<ModifyUserInfoBean>() {
            override fun onSuccess(bean: ModifyUserInfoBean) {
                // Only REQUEST_SUCCESS_CODE counts as success. Any other code shows the server's
                // msg, and nothing is saved.
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    ToastUtils.showShort("修改成功")
                    // Saves the avatar the server returns, not the argument, so the stored value
                    // follows the server.
                    SPUtils.getInstance().put("avatar",bean.data.avatar)
                    mView?.updateInfoSuccess()
                }else{
                    ToastUtils.showShort(bean.msg)
                }
            }

            // Hands the subscription to addDisposable, as each request in this class does.
            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    override fun modifyUserNickname(nickname: String) {
        mModel?.modifyUserNickname(nickname)?.execute(object :BaseObserver<ModifyUserInfoBean>(){
            override fun onSuccess(bean: ModifyUserInfoBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    ToastUtils.showShort("修改成功")
                    // Stored under "nickName", with a capital N. Any code that reads it back must
                    // use the same key spelling.
                    SPUtils.getInstance().put("nickName",bean.data.nickname)
                    mView?.updateInfoSuccess()
                }else{
                    ToastUtils.showShort(bean.msg)
                }
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    override fun modifyUserIntro(intro: String) {
        mModel?.modifyUserIntro(intro)?.execute(object :BaseObserver<ModifyUserInfoBean>(){
            override fun onSuccess(bean: ModifyUserInfoBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    ToastUtils.showShort("修改成功")
                    // The server returns the introduction as descr, and it is stored under
                    // "userIntro".
                    SPUtils.getInstance().put("userIntro",bean.data.descr)
                    mView?.updateInfoSuccess()
                }else{
                    ToastUtils.showShort(bean.msg)
                }
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    /**
     * This is step one of an avatar change. The file is uploaded before the profile is touched.
     */
    override fun uploadImage(file: File) {
        mModel?.uploadImage(file)?.execute(object :BaseObserver<UploadImageBean>(){
            override fun onSuccess(bean: UploadImageBean) {
                if (bean.code == REQUEST_SUCCESS_CODE) {
                    // The profile request starts only after a successful upload. If the upload
                    // fails, only its msg is shown and the avatar stays the same.
                    modifyUserAvatar(bean.data.url)
                }else{
                    ToastUtils.showShort(bean.msg)
                }
            }

            override fun onDisposable(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }
}
