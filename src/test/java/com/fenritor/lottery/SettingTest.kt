/*
 * Robolectric tests for the settings screen, the app-update dialog, the shop fragment and several
 * base-library helpers, all run against the shared stub server. Each test starts the two content
 * providers first. It then builds activities and taps views through click, which idles the main
 * looper so work posted by the tap runs. Results that come back from background requests are
 * polled with waitUntil. The update test changes the shared server's newest version and force
 * flag, and puts both back from the server's data in finally. updateDialog tells a newly shown
 * dialog from the previous one by comparing it with the dialog that was latest before the tap.
 */
package com.fenritor.lottery

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.UtilsFileProvider
import com.dravivan.baselibrary.ext.SingletonHolder
import com.dravivan.baselibrary.utils.*
import com.dravivan.baselibrary.widget.LoadingDialog
import com.fenritor.lottery.app_update.AppUpdateTipDialog
import com.fenritor.lottery.ui.mine.diamond_detail.view.DiamondDetailActivity
import com.fenritor.lottery.ui.mine.setting.SettingActivity
import com.fenritor.lottery.ui.shop.view.ShopFragment
import com.liulishuo.okdownload.OkDownloadProvider
import okio.Buffer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /** Android starts the libraries' providers (utilcode's app, okdownload's context) before the app; Robolectric does not. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
    }

    @Test
    fun settingsShowTheVersionFindNoUpdateAndLogOut() {
        SPUtils.getInstance().clear()
        logIn()
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out before they are read.
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("v1.0.3", a.findViewById<TextView>(R.id.tvVersion).text.toString())
        click(a.findViewById(R.id.flCheckUpdate))
        // The update check is answered off the main thread, so the toast is polled rather than
        // asserted straight after the click.
        waitUntil("no update") { lastToast() == "暂无更新" }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvExitLogin).visibility)
        click(a.findViewById(R.id.tvExitLogin))
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"))
        // SPUtils returns "" for a missing string, so the joined text is "" only when both token
        // and uid are empty or absent after logging out.
        assertEquals("", SPUtils.getInstance().getString("token") + SPUtils.getInstance().getString("uid"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun updateDialogDownloadsTheApkThenAsksToInstallAndAForcedOneCannotClose() {
        val server = Stub.server
        ShadowStatFs.registerStats("/", 1000, 1000, 1000)   // the device has room for the download
        // A newest version above the one shown makes the check offer an update; finally restores
        // the server's own value.
        server.newestVersion = "1.0.4"
        try {
            val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            // A failed download gives the button back; the next dialog fetches its own url.
            server.data.version.apk = "missing.apk"
            val failed = updateDialog(a)
            click(failed.findViewById(R.id.update_btn))
            // The failed download brings the button back, so its visibility is the signal; the 30
            // s limit gives the download and its failure time to arrive.
            waitUntil("download failed", 30000) { failed.findViewById<View>(R.id.update_btn).visibility == View.VISIBLE }
            assertEquals(View.GONE, failed.findViewById<View>(R.id.update_progress).visibility)
            server.data.version.apk = "lottery-update.apk"
            val dialog = updateDialog(a)
            // A non-forced update keeps the close icon; the forced case at the end expects it
            // gone.
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_close).visibility)
            assertEquals("最新版本：1.0.4", dialog.findViewById<TextView>(R.id.new_version).text.toString())
            assertTrue(dialog.findViewById<TextView>(R.id.tvUpdateContent).text.contains("修复已知问题"))
            click(dialog.findViewById(R.id.update_btn))
            var install: Intent? = null
            // The install intent is queued on the application's shadow and read once, since
            // nextStartedActivity removes it; the loop keeps the last value it read.
            waitUntil("install request", 30000) { install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; install != null }
            // The action itself is the failure message, so a mismatch shows which action was sent;
            // both the view and the install actions are accepted.
            assertTrue(install!!.action, install!!.action in listOf(Intent.ACTION_VIEW, Intent.ACTION_INSTALL_PACKAGE))
            assertEquals("application/vnd.android.package-archive", install!!.type)
            val bar = dialog.findViewById<ProgressBar>(R.id.update_progress)
            // The bar at its maximum shows the download reported full progress before the
            // installer was requested.
            assertEquals(bar.max, bar.progress)
            // The download is saved as "<version>.apk" under appUpdate in the external cache, or
            // in the internal cache when there is no external one.
            val apk = File(a.externalCacheDir ?: a.cacheDir, "appUpdate/1.0.4.apk")
            // The stub server serves the file under stubs/data, so the saved APK must match it
            // byte for byte; the path is relative to the working directory.
            assertArrayEquals(File("stubs/data/lottery-update.apk").readBytes(), apk.readBytes())

            server.forceUpdate = true
            assertEquals(View.GONE, updateDialog(a).findViewById<View>(R.id.iv_close).visibility)
        } finally {
            // The server is shared by the whole JVM, so later tests need its defaults back even
            // when an assertion above fails.
            server.newestVersion = server.data.version.version
            server.forceUpdate = server.data.version.force
        }
    }

    @Test
    fun shopFragmentLoadsTheMallUrl() {
        // Touching the lazy server starts it and points the app at it before the fragment asks for
        // any url.
        Stub.server
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val shop = ShopFragment()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, shop).commitNow()
        val web = shop.requireView().findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView)
        waitUntil("mall page") { web.url != null }
        assertEquals(Stub.server.baseUrl + "files/mall.html", web.url)
    }

    @Test
    fun baseLibraryCalls() {
        val uuid = UuidUtils.generateUUID()
        // A second call returns the same value, which was stored under "uuid".
        assertEquals(uuid, UuidUtils.generateUUID())
        assertEquals(uuid, SPUtils.getInstance().getString("uuid"))

        val before = System.currentTimeMillis()
        SyncTimeStamp.createSyncTimeStamp()
        // The stamp lies between the times read before and after the call, so it comes from the
        // local clock.
        assertTrue(SyncTimeStamp.getSyncTimeStamp().toLong() in before..System.currentTimeMillis())

        // The 2500 bytes run 0, 1, … 255 and then wrap, so a misplaced chunk changes the content.
        val file = File.createTempFile("upload", ".bin").apply { writeBytes(ByteArray(2500) { it.toByte() }) }
        val seen = ArrayList<Pair<Long, Long>>()
        val sink = Buffer()
        FileProgressRequestBody(file, "image/jpeg", object : FileProgressRequestBody.ProgressListener {
            override fun progress(offset: Long, total: Long) { seen.add(offset to total) }
            override fun onFinish() { seen.add(-1L to -1L) }
        }).writeTo(sink)
        // Progress comes once per 1024-byte chunk: 1024, then 2048, then 2500 for the last 452
        // bytes, and then onFinish, which is recorded as -1 to -1.
        assertEquals(listOf(1024L to 2500L, 2048L to 2500L, 2500L to 2500L, -1L to -1L), seen)
        assertArrayEquals(file.readBytes(), sink.readByteArray())
        // Counts this process's open file descriptors through /proc, which exists only on Linux.
        val fds = { File("/proc/self/fd").list()!!.size }
        val open = fds()
        repeat(20) { FileProgressRequestBody(file, "image/jpeg", null).writeTo(Buffer()) }
        // Twenty writes leaving fewer than ten extra descriptors means each write closes the file
        // it opened; a null listener is also accepted.
        assertTrue(fds() < open + 10)

        val made = ArrayList<String>()
        val holder = object : SingletonHolder<StringBuilder, String>({ made.add(it); StringBuilder(it) }) {}
        assertSame(holder.getInstance("a"), holder.getInstance("b"))
        // Only the first argument ever reaches the factory; "b" is ignored because the instance
        // already exists.
        assertEquals(listOf("a"), made)

        Stub.server
        // With preferences cleared there is no token, so the diamond detail request comes back as
        // an expired login.
        SPUtils.getInstance().clear()
        Robolectric.buildActivity(DiamondDetailActivity::class.java).setup()
        val loading = ShadowDialog.getLatestDialog()
        // The dialog's content root is the LoadingDialog view itself.
        assertTrue(loading.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is LoadingDialog)
        waitUntil("loaded") { !loading.isShowing }
        assertEquals("登录已失效，请重新登录", lastToast())
    }

    private fun updateDialog(a: SettingActivity): View {
        // The dialog that is latest before the tap is kept, so the wait does not return a dialog
        // that was already showing.
        val old = ShadowDialog.getLatestDialog()
        click(a.findViewById(R.id.flCheckUpdate))
        waitUntil("update dialog") { ShadowDialog.getLatestDialog().let { it != old && it.isShowing } }
        // The dialog's content view is the AppUpdateTipDialog itself, which the tests query for
        // buttons and text.
        return ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            .also { assertTrue(it is AppUpdateTipDialog) }
    }

    private fun click(v: View) {
        // Idling right after the click runs the handlers the click posted before the caller checks
        // anything.
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
