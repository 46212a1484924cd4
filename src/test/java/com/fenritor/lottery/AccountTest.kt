/*
 * Drives the register, login, forgotten-password and expired-session flows through real screens
 * under Robolectric, against the stub server. It checks toasts, the session stored in SPUtils,
 * started activities and the countdown buttons. Helpers type into fields, click and wait for a
 * toast, and read started intents. Each test starts with a fresh app and ends by stopping both
 * countdowns and clearing the session.
 */
package com.fenritor.lottery

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.fenritor.lottery.bean.LoginOperationEventBusBean
import com.fenritor.lottery.ui.login_register.forget_pwd.view.ForgetPwdActivity
import com.fenritor.lottery.ui.login_register.login.view.LoginActivity
import com.fenritor.lottery.ui.login_register.register.view.RegisterActivity
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.lottery.ui.webview.WebViewActivity
import com.fenritor.lottery.utils.ForgetPwdVerifyCodeCountDownUtils
import com.fenritor.lottery.utils.LoginOperationUtils
import com.fenritor.lottery.utils.RegisterVerifyCodeCountDownUtils
import com.fenritor.stub.StubUser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Records each LoginOperationEventBusBean posted to EventBus; it sees nothing unless it is
     * registered with the default bus.
     */
    class Events { val got = ArrayList<Any>(); @Subscribe fun on(e: LoginOperationEventBusBean) { got.add(e) } }

    /**
     * A getter, so each use reads the SPUtils of the current test's app.
     */
    private val sp get() = SPUtils.getInstance()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.view(id: Int) = findViewById<TextView>(id)
    /**
     * Each call takes the next intent off the application's started-activity queue, so calls
     * consume intents in launch order.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Clicks and waits for the toast [msg]. */
    private fun clickToast(v: View, msg: String) {
        // Cleared first so toasts from earlier steps do not count for this click.
        ShadowToast.reset()
        v.performClick()
        waitUntil("toast $msg") { lastToast() == msg }
    }

    /** An input check: the toast, and no loading dialog, so no request went out. */
    private fun refused(v: View, msg: String) {
        clickToast(v, msg)
        // Checked right after the toast, a null latest dialog means the loading popup never
        // opened.
        assertNull(ShadowDialog.getLatestDialog())
    }

    /**
     * setup takes the login screen through create, start and resume before the fields are filled;
     * the button is not clicked.
     */
    private fun login(phone: String, pwd: String) = Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
        type(R.id.edtAccount, phone); type(R.id.edtPwd, pwd)
    }

    // On a device utilcodex's own provider hands it the app; Robolectric makes a new app per test.
    @Before fun setUp() = freshApp()

    // The countdown and the session outlive a test in this JVM.
    @After fun tearDown() {
        RegisterVerifyCodeCountDownUtils.end()
        ForgetPwdVerifyCodeCountDownUtils.end()
        LoginOperationUtils.clearUserInfo()
    }

    @Test fun registerGetsCodeCountsDownRegistersAndLogsIn() {
        val phone = "13900007001"
        Stub.server
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val text = a.view(R.id.tvUserProtocol).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Each clickable span must open WebViewActivity. The url extras must come in span order:
        // the user protocol first, then the privacy agreement.
        assertEquals(listOf("http://app.example/user_protocol", "http://app.example/privacy_agreement"), links.map {
            it.onClick(a.view(R.id.tvUserProtocol))
            started().also { i -> assertEquals(WebViewActivity::class.java.name, i.component!!.className) }.getStringExtra("url")
        })
        a.type(R.id.edtPhone, phone)
        val get = a.view(R.id.tvGetVerifyCode)
        clickToast(get, "验证码已发送")
        // A successful send starts the countdown at once, showing 59s with the button disabled.
        assertEquals("59s", get.text.toString())
        assertFalse(get.isEnabled)
        // A countdown ended early frees the button and runs again from 59s.
        RegisterVerifyCodeCountDownUtils.end()
        assertTrue(get.isEnabled)
        clickToast(get, "验证码已发送")
        assertEquals("59s", get.text.toString())
        // Sixty seconds of main-looper time run the whole countdown. After that the button is
        // enabled again and shows its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(get.isEnabled)
        assertEquals(a.getString(R.string.get_verify_code), get.text.toString())
        // The code the stub server issued for this phone; !! fails the test if none was issued.
        a.type(R.id.edtVerifyCode, Stub.server.verifyCode(phone)!!)
        a.type(R.id.edtPassword, "abc123")
        a.type(R.id.edtConfirmPassword, "abc123")
        a.view(R.id.btnRegister).performClick()
        // Registering alone must log the user in; the wait ends when isLogin turns true.
        waitUntil("session") { sp.getBoolean("isLogin") }
        // single fails on no match or several, so the register made exactly one account with this
        // phone.
        val user = Stub.server.data.users.single { it.phone == phone }
        assertEquals("abc123", user.password)
        assertEquals(user.id.toString(), sp.getString("uid"))
        assertEquals(user.nickname, sp.getString("nickName"))
        // The stored avatar only has to end with the server's avatar value.
        assertTrue(sp.getString("token").isNotEmpty() && sp.getString("avatar").endsWith(user.avatar))
        assertEquals(MainActivity::class.java.name, started().component!!.className)
    }

    @Test fun logInStoresSessionPostsEventAndOpensMain() {
        // Registered before the login so the event posted during it is caught.
        val events = Events().also { EventBus.getDefault().register(it) }
        // Unregistered in finally so a failed login leaves no subscriber on the default bus.
        try {
            logIn("13800000000", "123456")
        } finally { EventBus.getDefault().unregister(events) }
        assertEquals("登陆成功", lastToast())
        // Exactly one event, with value 1, is posted by the login.
        assertEquals(listOf(LoginOperationEventBusBean(1)), events.got)
        // The stored uid and nickName must be those of account 13800000000 on the stub server.
        assertEquals("10001", sp.getString("uid"))
        assertEquals("幸运星", sp.getString("nickName"))
        assertTrue(sp.getString("token").isNotEmpty())
        assertEquals(MainActivity::class.java.name, started().component!!.className)
    }

    @Test fun forgotPasswordSetsNewPasswordAndOldOneFails() {
        val phone = "13900007002"
        // The account goes straight into the stub's data with password old123; nextUserId++ gives
        // it a fresh id.
        Stub.server.data.users.add(StubUser(Stub.server.data.nextUserId++, phone, "old123", "忘记"))
        // A register countdown running ten seconds leaves this screen's own to start at 59s.
        Robolectric.buildActivity(RegisterActivity::class.java).setup().get().apply {
            type(R.id.edtPhone, "13900007005"); clickToast(view(R.id.tvGetVerifyCode), "验证码已发送")
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val a = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        a.type(R.id.edtPhone, phone)
        // The forgot-password screen has its own success toast, different from the register one.
        clickToast(a.view(R.id.tvGetVerifyCode), "获取验证码成功")
        // 59s here shows that this countdown runs apart from the register one, which is ten
        // seconds in.
        assertEquals("59s", a.view(R.id.tvGetVerifyCode).text.toString())
        ForgetPwdVerifyCodeCountDownUtils.end()
        assertTrue(a.view(R.id.tvGetVerifyCode).isEnabled)
        clickToast(a.view(R.id.tvGetVerifyCode), "获取验证码成功")
        assertEquals("59s", a.view(R.id.tvGetVerifyCode).text.toString())
        a.type(R.id.edtVerifyCode, Stub.server.verifyCode(phone)!!)
        a.type(R.id.edtPassword, "new456")
        a.type(R.id.edtConfirmPassword, "new456")
        // A successful reset finishes the screen, as isFinishing then confirms.
        clickToast(a.view(R.id.btnSure), "密码设置成功")
        assertTrue(a.isFinishing)
        // The server now refuses the old password, and no session is stored.
        clickToast(login(phone, "old123").view(R.id.btnLogin), "密码错误")
        assertFalse(sp.getBoolean("isLogin"))
        // The new password logs in through the same helper the login test uses.
        logIn(phone, "new456")
    }

    @Test fun expiredLoginClearsSession() {
        Stub.server
        // A session is written by hand as if logged in, but with an expired token.
        sp.put("token", "expired"); sp.put("uid", "10001"); sp.put("nickName", "幸运星"); sp.put("isLogin", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu row at adapter position 2 is clicked; !! fails the test if that row has no view
        // holder.
        main.findViewById<RecyclerView>(R.id.ryMenu).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil("session cleared") { !sp.getBoolean("isLogin") }
        assertEquals("用户登陆已过期，请重新登陆", lastToast())
        // SPUtils returns "" for a missing key, so both removed and emptied values pass.
        assertEquals(listOf("", "", ""), listOf(sp.getString("token"), sp.getString("uid"), sp.getString("nickName")))
    }

    @Test fun registerInputChecksToastAndSendNothing() {
        val phone = "13900007003"
        Stub.server
        val a = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val get = a.view(R.id.tvGetVerifyCode)
        val register = a.view(R.id.btnRegister)
        // The checks are met one at a time, in the order the screen validates them. Each must
        // toast without opening the loading popup.
        refused(get, "请输入手机号！")
        // Ten digits, one fewer than the valid phone used below.
        a.type(R.id.edtPhone, "1390000700")
        refused(get, "请输入正确的手机号！")
        // Register checks the phone first, even while the code is still empty.
        refused(register, "请输入正确的手机号！")
        a.type(R.id.edtPhone, phone)
        refused(register, "请输入验证码！")
        a.type(R.id.edtVerifyCode, "000000")
        refused(register, "请输入密码")
        // 5 and 13 characters, one outside each end of the 6 to 12 range.
        for (pwd in listOf("abc12", "abc1234567890")) {
            a.type(R.id.edtPassword, pwd); a.type(R.id.edtConfirmPassword, pwd)
            refused(register, "密码长度在6-12之间")
        }
        a.type(R.id.edtPassword, "abc123"); a.type(R.id.edtConfirmPassword, "abc124")
        refused(register, "两次密码输入不一致")
        // The server's rules: wrong code, taken phone.
        a.type(R.id.edtConfirmPassword, "abc123")
        // Every local check passes now, so the request goes out and the server refuses code
        // 000000; no account is made.
        clickToast(register, "验证码错误或已使用")
        assertTrue(Stub.server.data.users.none { it.phone == phone })
        a.type(R.id.edtPhone, "13800000000")
        // 13800000000 already has an account, so no code is sent and the button stays enabled.
        clickToast(get, "该手机号已注册")
        assertTrue(get.isEnabled)
        assertFalse(sp.getBoolean("isLogin"))
    }

    @Test fun loginChecksAndWrongPassword() {
        Stub.server
        // Starts with an empty phone and a valid password, so the phone checks come first.
        val a = login("", "123456")
        val button = a.view(R.id.btnLogin)
        refused(button, "请输入手机号！")
        // Nine digits.
        a.type(R.id.edtAccount, "138000000")
        refused(button, "请输入正确的手机号！")
        a.type(R.id.edtAccount, "13800000000")
        for (pwd in listOf("", "12345", "1234567890123")) {
            a.type(R.id.edtPwd, pwd)
            // An empty password has its own toast; 5 and 13 characters both get the length toast.
            refused(button, if (pwd.isEmpty()) "请输入密码！" else "密码长度在6-12之间")
        }
        // Well-formed input that the server refuses for this account.
        a.type(R.id.edtPwd, "654321")
        clickToast(button, "密码错误")
        assertFalse(sp.getBoolean("isLogin"))
    }

    @Test fun networkFailureShowsErrorAndDismissesLoading() {
        Stub.server
        // A URL whose requests fail to connect, which leads to the network-error toast.
        val dead = deadUrl()
        val net = RuntimeEnvironment.getApplication().getString(R.string.network_error)
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        reg.type(R.id.edtPhone, "13900007004")
        // RetrofitFactory reads lottery.server2.url on each create, so a URL set for this block is
        // used by the next request.
        withSetting("lottery.server2.url", dead) { clickToast(reg.view(R.id.tvGetVerifyCode), net) }
        // The countdown does not start when sending fails.
        assertTrue(reg.view(R.id.tvGetVerifyCode).isEnabled)
        // The loading popup opened for the request is dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        reg.type(R.id.edtVerifyCode, "000000"); reg.type(R.id.edtPassword, "abc123"); reg.type(R.id.edtConfirmPassword, "abc123")
        withSetting("lottery.server2.url", dead) { clickToast(reg.view(R.id.btnRegister), net) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Login fails the same way when the account server cannot be reached.
        withSetting("lottery.server2.url", dead) { clickToast(login("13800000000", "123456").view(R.id.btnLogin), net) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The account server answers, the lottery server's login check does not.
        withSetting("lottery.server.url", dead) { clickToast(login("13800000000", "123456").view(R.id.btnLogin), net) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // No failed path may leave a session stored.
        assertFalse(sp.getBoolean("isLogin"))
    }
}
