/*
 * Registration screen that collects phone, verify code, password and confirmation and passes user
 * actions to a RegisterPresenter. The presenter reads the field values through the getter
 * overrides and reports results back through getVerifySuccess and loginSuccess. A shared countdown
 * utility drives the verify-code button: its listener is registered in initListener, and the
 * countdown starts only when the presenter reports a sent code. The screen also builds a clickable
 * agreement line that opens web pages.
 */
package com.fenritor.lottery.ui.login_register.register.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.RegisterContract
import com.fenritor.lottery.ui.login_register.register.presenter.RegisterPresenter
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.lottery.ui.webview.WebViewActivity
import com.fenritor.lottery.utils.EditTextHintUtil
import com.fenritor.lottery.utils.RegisterVerifyCodeCountDownUtils
import com.kotlin.baselibrary.ui.activity.BaseActivity

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_register.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

/**
 *
 * 注册页
 */
class RegisterActivity : BaseActivity<RegisterPresenter>(), RegisterContract.View {
    /**
     * The presenter gets this view so it can call the getters and result callbacks declared by
     * RegisterContract.View.
     */
    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter(this)
    }

    override fun initView() {
        super.initView()
        // Each field gets its hint text at size 13 and is wrapped in a WeakReference, so the
        // utility holds the view only weakly.
        EditTextHintUtil.setHint(WeakReference(edtPhone),13,"\u624b\u673a\u53f7")
        EditTextHintUtil.setHint(WeakReference(edtVerifyCode),13,"\u9a8c\u8bc1\u7801")
        EditTextHintUtil.setHint(WeakReference(edtPassword),13,"\u5bc6\u7801")
        EditTextHintUtil.setHint(WeakReference(edtConfirmPassword),13,"\u786e\u8ba4\u5bc6\u7801")
    }

    override fun initData() {
        super.initData()
        // SpanUtils applies setClickSpan to the segment appended just before it, so only the
        // agreement and policy titles are clickable.
        SpanUtils.with(tvUserProtocol)
                .append(StringUtils.getString(R.string.register_protocol_title))
                .append("\t"+ StringUtils.getString(R.string.user_agreement)+" ")
                .setClickSpan(object :ClickableSpan() {
                    // Tints the link with the accent color and removes the default underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.colorAccent)
                        ds.isUnderlineText = false // 去掉下滑线
                    }

                    // Opens WebViewActivity with the page address and the protocol title passed as
                    // "url" and "title" extras.
                    override fun onClick(widget: View) {
                        startActivity<WebViewActivity>("url" to "http://app.example/user_protocol","title" to StringUtils.getString(R.string.register_protocol_title))
                    }
                })
                .append("和")
                .append("\t"+StringUtils.getString(R.string.privacy_policy))
                .setClickSpan(object: ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.colorAccent)
                        ds.isUnderlineText = false // 去掉下滑线
                    }

                    override fun onClick(widget: View) {
                        startActivity<WebViewActivity>("url" to "http://app.example/privacy_agreement","title" to StringUtils.getString(R.string.privacy_policy))
                    }
                }).create()
    }

    override fun initListener() {
        super.initListener()
        // Only asks the presenter for a code; the countdown does not start until getVerifySuccess
        // is called.
        tvGetVerifyCode.onClick {
            mPresenter.requestVerifyCode()
        }

        //倒计时
        RegisterVerifyCodeCountDownUtils.setCountListener(object :RegisterVerifyCodeCountDownUtils.CountCallBackListener{
            // Each tick keeps the button disabled and shows the remaining seconds, so a time of 42
            // displays "42s".
            override fun onTick(time: Int) {
                tvGetVerifyCode.isEnabled = false
                tvGetVerifyCode.text = "${time}s"
                tvGetVerifyCode.textColor = ContextCompat.getColor(this@RegisterActivity,R.color.color_999999)
            }

            // Re-enables the button and restores its label and color so a new code can be
            // requested.
            override fun onFinish() {
                tvGetVerifyCode.isEnabled = true
                tvGetVerifyCode.text = getString(R.string.get_verify_code)
                tvGetVerifyCode.textColor = ContextCompat.getColor(this@RegisterActivity,R.color.tab_select_color)
            }

        })
        btnRegister.onClick {
            mPresenter.requestRegister()
        }
    }
    /**
     * Each getter trims the text, so input such as " abc " reaches the presenter as "abc".
     */
    override fun getPhone(): String = edtPhone.text.toString().trim()
    override fun getPwd(): String = edtPassword.text.toString().trim()
    override fun getConfirmPwd(): String = edtConfirmPassword.text.toString().trim()
    override fun getVerifyCode(): String = edtVerifyCode.text.toString().trim()

    override fun getLayoutId(): Int
        = R.layout.activity_register

    override fun getVerifySuccess() {
        RegisterVerifyCodeCountDownUtils.start()
    }

    /**
     * Opens the main screen and then finishes the existing activities, including this one.
     */
    override fun loginSuccess() {
        startActivity<MainActivity>()
        ActivityUtils.finishAllActivities()
    }

    /**
     * Calls the base implementation first and then shows the loading indicator.
     */
    override fun showLoadingDialog() {
        super.showLoadingDialog()
        showLoading()
    }

    override fun dismissLoadingDialog() {
        super.dismissLoadingDialog()
        dismissLoading()
    }
}
