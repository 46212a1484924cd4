/*
 * Android screen for resetting a forgotten password. It sets hints on four inputs, hands their
 * trimmed text to the presenter through the getters, and sends taps on the code button and the
 * confirm button to the presenter. The presenter calls back getVerifySuccess to start the
 * countdown, whose ticks lock the code button until onFinish unlocks it. resetPwdSuccess closes
 * the screen.
 */
package com.fenritor.lottery.ui.login_register.forget_pwd.view

import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.ForgetPwdContract
import com.fenritor.lottery.ui.login_register.forget_pwd.presenter.ForgetPwdPresenter
import com.fenritor.lottery.utils.EditTextHintUtil
import com.fenritor.lottery.utils.ForgetPwdVerifyCodeCountDownUtils
import com.kotlin.baselibrary.ui.activity.BaseActivity
import com.dravivan.baselibrary.widget.ShapeTextView
import java.lang.ref.WeakReference
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
* 忘记密码
*/
class ForgetPwdActivity : BaseActivity<ForgetPwdPresenter>(), ForgetPwdContract.View {

    override fun initView() {
        super.initView()
        // Each field gets its hint through a WeakReference, so the reference passed in does not by
        // itself keep the EditText alive.
        EditTextHintUtil.setHint(WeakReference(findViewById<EditText>(R.id.edtPhone)), 13, "手机号")
        EditTextHintUtil.setHint(WeakReference(findViewById<EditText>(R.id.edtVerifyCode)), 13, "验证码")
        EditTextHintUtil.setHint(WeakReference(findViewById<EditText>(R.id.edtPassword)), 13, "请设置新密码")
        EditTextHintUtil.setHint(WeakReference(findViewById<EditText>(R.id.edtConfirmPassword)), 13, "请确认新密码")
    }

    override fun initListener() {
        super.initListener()

        // The listener must be set here, before any tap can lead to getVerifySuccess, or start()
        // would run with nothing updating the button.
        ForgetPwdVerifyCodeCountDownUtils.setCountListener(object : ForgetPwdVerifyCodeCountDownUtils.CountCallBackListener {
            override fun onTick(time: Int) {
                findViewById<TextView>(R.id.tvGetVerifyCode).apply {
                    // Disabling on every tick stops more code requests until the countdown ends;
                    // for example, time 59 shows "59s" in grey.
                    this.isEnabled = false
                    this.text = "${time}s"
                    this.setTextColor(ContextCompat.getColor(this@ForgetPwdActivity, R.color.color_999999))
                }
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tvGetVerifyCode).apply {
                    // Enabling the button, restoring the label and switching back to the select
                    // colour undoes every change made by onTick.
                    this.isEnabled = true
                    this.text = getString(R.string.get_verify_code)
                    this.setTextColor(ContextCompat.getColor(this@ForgetPwdActivity, R.color.tab_select_color))
                }
            }

        })

        // A tap only asks the presenter; the countdown starts only after the presenter reports
        // success through getVerifySuccess.
        findViewById<TextView>(R.id.tvGetVerifyCode).onClick {
            mPresenter.getVerifyCode()
        }

        findViewById<ShapeTextView>(R.id.btnSure).onClick {
            mPresenter.requestSetNewPwd()
        }
    }

     override fun createPresenter():ForgetPwdPresenter = ForgetPwdPresenter(this)
     override fun getLayoutId(): Int = R.layout.activity_forget_pwd

    /**
     * Every getter trims, so " 13800 " comes back as "13800" and a field of spaces comes back
     * empty.
     */
    override fun getPhone(): String = findViewById<EditText>(R.id.edtPhone).text.toString().trim()

    override fun getVerifyCode(): String = findViewById<EditText>(R.id.edtVerifyCode).text.toString().trim()

    override fun getPwd(): String = findViewById<EditText>(R.id.edtPassword).text.toString().trim()

    override fun getConfirmPwd(): String = findViewById<EditText>(R.id.edtConfirmPassword).text.toString().trim()

    override fun getVerifySuccess() {
        // Called by the presenter once the code request succeeds.
        ForgetPwdVerifyCodeCountDownUtils.start()
    }

    override fun showLoadingDialog() {
        super.showLoadingDialog()
        // Runs the base dialog handling and then the screen's own loading indicator.
        showLoading()
    }

    override fun dismissLoadingDialog() {
        super.dismissLoadingDialog()
        dismissLoading()
    }

    override fun resetPwdSuccess() {
        // Closing the screen is the only response to a successful reset.
        finish()
    }

}
