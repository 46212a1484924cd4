/*
 * Shows and edits the user's profile. The avatar, nickname and introduction are read from SPUtils
 * keys and drawn on start, then drawn again when the presenter reports a successful update.
 * Tapping the header asks for storage permissions, opens Matisse to pick one image, and passes
 * that file to UCrop for a square crop. The cropped file then goes to the presenter for upload.
 * Taps on nickname and introduction go to presenter methods, and the View contract gives out the
 * current text through getNickname and getPersonalIntroduction.
 */
package com.fenritor.lottery.ui.mine.person_info.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.Uri
import com.blankj.utilcode.util.SPUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.PersonInfoContract
import com.fenritor.lottery.ui.mine.person_info.presenter.PersonInfoPresenter
import com.fenritor.lottery.utils.glide.GlideUtil
import com.kotlin.baselibrary.ui.activity.BaseActivity
import com.skyward.android.permission.OnPermissionListener
import com.skyward.android.permission.RequestPermission
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_person_info.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.File
import java.lang.ref.WeakReference
import java.net.URI

class PersonInfoActivity : BaseActivity<PersonInfoPresenter>(), PersonInfoContract.View {

    companion object {
        /**
         * Request code for the Matisse picker. It must differ from UCrop.REQUEST_CROP so the two
         * branches in onActivityResult stay apart.
         */
        private const val REQUEST_CODE_CHOOSE = 0x17
    }

    override fun initData() {
        super.initData()
        updatePersonInfo()
    }

    /**
     * Fills the avatar and text views from the three stored keys. updateInfoSuccess repeats the
     * same reads.
     */
    private fun updatePersonInfo() {
        val avatar = SPUtils.getInstance().getString("avatar")
        val nickname = SPUtils.getInstance().getString("nickName")
        val userIntro = SPUtils.getInstance().getString("userIntro")

        GlideUtil.showCircle(avatar, ivHeadImage)
        tvNickname.text = nickname
        tvPersonalIntroduction.text = userIntro
    }

    override fun initListener() {
        super.initListener()

        flHeader.onClick {
            // 每次点击只允许打开一次图片选择
            var isOpen = true
            RequestPermission.request(
                WeakReference(this@PersonInfoActivity), object : OnPermissionListener {
                    override fun onPermissionSuccess() {
                        //权限申请成功后
                        if (isOpen) {
                            isOpen = false
                            Matisse.from(this@PersonInfoActivity)
                                .choose(MimeType.ofImage(), false)//只显示图片
                                .theme(R.style.Matisse_Green)//主题
                                .countable(true)//true:选中后显示数字;false:选中后显示对号
                                .capture(true)//选择照片时，是否显示拍照
                                .captureStrategy(
                                    CaptureStrategy(true, "com.fenritor.lottery.fileprovider", "picture")
                                )//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同；参数3表示图片存储地址
                                .maxSelectable(1)//图片选择的最多数量
                                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)//缩放比例
                                .imageEngine(GlideEngine())//图片加载方式
                                .showSingleMediaType(true)
                                .maxOriginalSize(10)//最大原图size,仅当originalEnable为true的时候才有效
                                .autoHideToolbarOnSingleTap(true)//单击预览图片是否显示或隐藏Toolbar和Bottombar
                                .forResult(REQUEST_CODE_CHOOSE)//请求码
                        }
                    }

                    override fun onPermissionFailure(strings: Array<out String>) {
                        //权限申请失败
                    }

                    // Cancelling the permission prompt closes the whole screen, not just the
                    // picker.
                    override fun onCancelClick() {
                        //取消操作
                        finish()
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        llNickname.onClick {
            mPresenter.modifyNicknameDialog()
        }

        llPersonalIntroduction.onClick {
            mPresenter.setPersonIntroduction()

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pick goes on to cropping, and a cancelled picker is ignored. Because of
        // maxSelectable(1), the path list holds the single chosen image.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            //Matisse
            val mSelected = Matisse.obtainPathResult(data)
            startCrop(File(mSelected[0]))
        } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            //crop
            val resultUri: Uri = UCrop.getOutput(data) ?: return
            // UCrop gives back a file Uri for desFile, so going through java.net.URI yields the
            // cached cropped file. If there is no output Uri, the method returns without
            // uploading.
            mPresenter.uploadImage(File(URI(resultUri.toString())))
        }
    }

    private fun startCrop(file: File) {
        //设置输出文件路径，剪切后的图像保存在缓存目录
        val desFile = File(cacheDir, file.name)
        val uCrop: UCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(desFile))
        // A 1:1 ratio gives a square image that suits the circular avatar drawn by
        // GlideUtil.showCircle.
        uCrop.withAspectRatio(1F, 1F)
        val options: UCrop.Options = UCrop.Options()
        //设置压缩后的图片精度
        options.setCompressionQuality(60)
        //用于设置隐藏底部容器
        options.setHideBottomControls(true)
        uCrop.withOptions(options)
        // UCrop launches with its own request code, and the result comes back to
        // onActivityResult's second branch.
        uCrop.start(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_info
    }

    override fun createPresenter(): PersonInfoPresenter {
        return PersonInfoPresenter(this, this)
    }

    override fun getNickname(): String {
        // Returns the text on screen, which matches the stored value as of the last refresh.
        return tvNickname.text.toString()
    }

    override fun getPersonalIntroduction(): String {
        return tvPersonalIntroduction.text.toString()
    }

    override fun updateInfoSuccess() {
        // Reads the stored keys again, so the screen shows whatever is stored under them when the
        // presenter signals success.
        val avatar = SPUtils.getInstance().getString("avatar")
        val nickname = SPUtils.getInstance().getString("nickName")
        val userIntro = SPUtils.getInstance().getString("userIntro")

        GlideUtil.showCircle(avatar, ivHeadImage)
        tvNickname.text = nickname
        tvPersonalIntroduction.text = userIntro
    }


}
