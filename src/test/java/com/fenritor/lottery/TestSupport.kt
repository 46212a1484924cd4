/*
 * Shared helpers for the Robolectric tests. They provide one lazily started stub server and a loop
 * that idles the main looper until a condition holds. They also read the newest toast's text, log
 * in through the login screen, and point a system property at an address with no listener. logIn
 * reaches the server first, then rebinds utilcode to this test's application, and only then clears
 * preferences.
 */
package com.fenritor.lottery

import android.os.Looper
import com.fenritor.stub.StubServer
import org.robolectric.Shadows.shadowOf

/** One stub server for the whole test JVM, with the app's settings pointed at it. */
object Stub {
    /**
     * lazy starts the server on first use and hands every later test the same one; the default
     * lazy mode lets only one thread create it.
     */
    val server: StubServer by lazy { StubServer().start().pointAppHere() }
}

/** Runs the main looper until [cond] holds; the app's requests answer on background threads. */
fun waitUntil(what: String, ms: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (true) {
        // Each pass runs the main looper before checking, so callbacks posted by background
        // requests get to run.
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        // The condition is checked once more after the deadline has passed. With the default of
        // 15000 ms, a miss fails after about 15 s of polls 20 ms apart.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** utilcode keeps the first Application of the JVM; each Robolectric test has its own. */
fun freshApp() = com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication())

/** The text of the newest toast, whichever way ToastUtils showed it. */
fun lastToast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
    ?: org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.let { findText(it) }

/**
 * Depth-first search that returns the text of the first TextView it finds, or null when there is
 * none.
 */
private fun findText(v: android.view.View): String? = when (v) {
    is android.widget.TextView -> v.text.toString()
    is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it)) }.firstOrNull()
    else -> null
}

/** Logs in from the login screen, as a user does, and waits for the stored session. */
fun logIn(phone: String = "13800000000", pwd: String = "123456") {
    Stub.server
    // Rebinding comes before the clear, so the clear acts on this test's application.
    freshApp()
    com.blankj.utilcode.util.SPUtils.getInstance().clear()
    val a = org.robolectric.Robolectric.buildActivity(
        com.fenritor.lottery.ui.login_register.login.view.LoginActivity::class.java).setup().get()
    a.findViewById<android.widget.EditText>(R.id.edtAccount).setText(phone)
    a.findViewById<android.widget.EditText>(R.id.edtPwd).setText(pwd)
    a.findViewById<android.view.View>(R.id.btnLogin).performClick()
    // The stored isLogin flag marks the end of the login request made off the main thread.
    waitUntil("login") { com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isLogin") }
}

/** Runs [run] with the system property [key] at [value], then puts the old value back. */
fun <T> withSetting(key: String, value: String, run: () -> T): T {
    val old = System.getProperty(key)
    System.setProperty(key, value)
    try { return run() } finally { System.setProperty(key, old) }
}

/** An address where no server listens, so requests to it cannot connect. */
fun deadUrl() = "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort } + "/"

/** Runs [run] with the lottery server down. */
fun <T> lotteryServerDown(run: () -> T) = withSetting("lottery.server.url", deadUrl(), run)
