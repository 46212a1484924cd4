/*
 * Covers the Mine tab and the screens it opens: login gating, profile edits with an avatar upload,
 * and the paged lists of joined, won and issued lotteries, exchanges, collections and diamond
 * records. Expected rows are worked out from Stub.server's data for the seeded user, so the tests
 * follow whatever the stub holds. login() and newUser() set up the session, and rows() reads an
 * adapter's backing list. loadAll() checks the paging path: first page, failed load-more, next
 * page, refused load-more. Clicks idle the main looper so results land before assertions.
 */
package com.fenritor.lottery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.enlogy.statusview.StatusFrameLayout
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.login_register.login.view.LoginActivity
import com.fenritor.lottery.ui.mine.diamond_detail.model.bean.DiamondDetailBean
import com.fenritor.lottery.ui.mine.diamond_detail.view.DiamondDetailActivity
import com.fenritor.lottery.ui.mine.index.view.MineFragment
import com.fenritor.lottery.ui.mine.my_collection.model.bean.MyCollectionBean
import com.fenritor.lottery.ui.mine.my_collection.view.MyCollectionActivity
import com.fenritor.lottery.ui.mine.my_exchange.model.bean.MyExchangeBean
import com.fenritor.lottery.ui.mine.my_exchange.view.MyExchangeActivity
import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.fenritor.lottery.ui.mine.my_lottery.view.MyLotteryActivity
import com.fenritor.lottery.ui.mine.person_info.view.PersonInfoActivity
import com.fenritor.lottery.ui.mine.setting.SettingActivity
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.stub.*
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Getters, so each use reads the current stub data, including users added by earlier tests.
     */
    private val data get() = Stub.server.data
    /**
     * The seeded account that every login() without a phone uses.
     */
    private val seeded get() = data.users.first { it.phone == "13800000000" }

    // utilcode keeps the first test's Application, and ActivityUtils starts screens from its activities
    @Before
    fun trackThisTestsActivities() = freshApp()

    @Test
    fun mineShowsLoginOrTheUserAndOpensEachEntry() {
        Stub.server
        // Clearing SPUtils drops any session left by another test, so the tab opens logged out.
        SPUtils.getInstance().clear()
        val ctrl = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Menu position 2 switches MainActivity to MineFragment.
        click(ctrl.get().findViewById<RecyclerView>(R.id.ryMenu).findViewHolderForAdapterPosition(2)!!.itemView)
        val mine = ctrl.get().supportFragmentManager.fragments.first { it is MineFragment }.requireView()
        assertEquals("登录", mine.text(R.id.tvNickName))
        val entries = mapOf(R.id.ivAvatar to PersonInfoActivity::class, R.id.tivMyLottery to MyLotteryActivity::class,
            R.id.tivMyCollection to MyCollectionActivity::class, R.id.llMyExchange to MyExchangeActivity::class,
            R.id.llDiamond to DiamondDetailActivity::class, R.id.llSetting to SettingActivity::class)
        // While logged out, every entry except settings leads to LoginActivity.
        for ((id, screen) in entries) assertEquals(if (id == R.id.llSetting) screen.java.name else LoginActivity::class.java.name, opened(mine, id))
        login()
        // Pausing and resuming makes the fragment load the now logged-in user; the diamond line
        // appears once that load returns.
        ctrl.pause().resume()
        waitUntil("diamonds") { mine.text(R.id.tvDiamondCount).startsWith("剩余") }
        assertEquals(listOf(seeded.nickname, "id: ${seeded.id}", "剩余：${seeded.diamonds}钻石", data.csContact),
            listOf(R.id.tvNickName, R.id.tvUserId, R.id.tvDiamondCount, R.id.tvContract).map { mine.text(it) })
        // Logged in, each entry opens its own screen.
        for ((id, screen) in entries) assertEquals(screen.java.name, opened(mine, id))
    }

    @Test
    fun mineWithAnExpiredTokenClearsTheSession() {
        Stub.server
        // A token the stub no longer knows makes the Mine tab's first request fail, and the
        // session is cleared.
        SPUtils.getInstance().put("isLogin", true)
        SPUtils.getInstance().put("token", "expired")
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(a.findViewById<RecyclerView>(R.id.ryMenu).findViewHolderForAdapterPosition(2)!!.itemView)
        waitUntil("402") { !SPUtils.getInstance().getBoolean("isLogin") }
        assertEquals("", SPUtils.getInstance().getString("token"))
        assertEquals("用户登陆已过期，请重新登陆", lastToast())
    }

    @Test
    fun personInfoChangesAvatarNicknameAndIntro() {
        val user = newUser("13900100001")
        // Nine repeats of a two-character word give 18 characters, one over the limit of 17.
        SPUtils.getInstance().put("nickName", "幸运".repeat(9))
        val a = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        // A nickname longer than the dialog's limit of 17 opens cut to the limit.
        click(a.findViewById(R.id.llNickname))
        assertEquals(17, ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edtInputCloudName).text.length)
        ShadowDialog.getLatestDialog().dismiss()
        // Tapping the header asks for storage permission; the grant is applied to the app and
        // reported to the activity, which then starts an image picker.
        click(a.findViewById(R.id.flHeader))
        val asked = shadowOf(a).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
        val picture = File.createTempFile("pick", ".png", a.cacheDir)
        // A 60 by 40 PNG in the cache dir is handed back as the picked image.
        picture.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(a).nextStartedActivityForResult.intent
        // The crop Intent runs in a real UCropActivity, and its result is returned to the screen,
        // which uploads it.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        shadowOf(a).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // Waits until the stub user's avatar address matches the one stored in SPUtils and names
        // an uploaded avatar file.
        waitUntil("avatar saved") { SPUtils.getInstance().getString("avatar") == user.avatar && user.avatar.contains("avatar-") }
        val uploaded = URL(user.avatar).openStream().use { BitmapFactory.decodeStream(it) }
        // The uploaded picture comes back 40 by 40 from the 60 by 40 source.
        assertEquals(40 to 40, uploaded.width to uploaded.height)
        waitUntil("avatar shown") { a.findViewById<ImageView>(R.id.ivHeadImage).drawable != null }

        // The nickname and the introduction use the same input dialog and go through the same two
        // checks.
        for ((row, shown, text) in listOf(Triple(R.id.llNickname, R.id.tvNickname, "新昵称"), Triple(R.id.llPersonalIntroduction, R.id.tvPersonalIntroduction, "新简介"))) {
            click(a.findViewById(row))
            val dialog = ShadowDialog.getLatestDialog()
            val input = dialog.findViewById<EditText>(R.id.edtInputCloudName)
            // Whitespace-only input is rejected with a toast, and the dialog stays open.
            input.setText("   ")
            click(dialog.findViewById(R.id.tvDialogConfirm))
            assertEquals("更改内容不能为空!", lastToast())
            assertTrue(dialog.isShowing)
            // Surrounding spaces are trimmed, as the saved value shows.
            input.setText(" $text ")
            click(dialog.findViewById(R.id.tvDialogConfirm))
            waitUntil("saved") { a.text(shown) == text }
            assertFalse(dialog.isShowing)
        }
        // The nickname is saved both on the stub user and in SPUtils.
        assertEquals(listOf("新昵称", "新简介", "新昵称"), listOf(user.nickname, user.intro, SPUtils.getInstance().getString("nickName")))
    }

    @Test
    fun myLotteriesListJoinedWonAndIssued() {
        login()
        val a = Robolectric.buildActivity(MyLotteryActivity::class.java).setup().get()
        val ids = listOf(R.id.ryMyLotteryParticipate, R.id.ryMyLotteryWin, R.id.ryMyLotteryIssue)
        for (i in ids.indices) {
            // Moving the pager to each tab in turn and waiting there lets every page fill before
            // any is read.
            a.findViewById<ViewPager>(R.id.mMyLotteryViewPager).currentItem = i
            waitUntil("tab $i") { rows<Any>(a, ids[i]).isNotEmpty() }
        }
        val tabs = ids.map { id -> rows<MyLotteryBean.Data>(a, id).map { it.id to it.periodNum } }
        val joined = data.joins.filter { it.userId == seeded.id }.sortedByDescending { it.time }
        // The joined tab's first page is the user's 10 newest joins.
        assertEquals(joined.take(10).map { it.lotteryId to it.periodNum }, tabs[0])
        // The won tab must hold at least these two entries.
        assertTrue(tabs[1].containsAll(listOf(1 to 4, 1 to 1)))
        assertEquals(listOf(1 to 1), tabs[2])
        // The first refresh layout found refuses a load-more.
        assertFalse(a.findViewById<SmartRefreshLayout>(R.id.mRefresh).autoLoadMore())
        // Tapping the first joined row opens the detail of that row's lottery.
        assertEquals(tabs[0][0].first, openedRow(a, ids[0]))
    }

    @Test
    fun myExchangesListRedeemedAndIssued() {
        login()
        val a = Robolectric.buildActivity(MyExchangeActivity::class.java).setup().get()
        waitUntil("redeemed") { rows<Any>(a, R.id.ryMyExchangeRedeemed).isNotEmpty() }
        a.findViewById<ViewPager>(R.id.mMyExchangeViewPager).currentItem = 1
        waitUntil("issued") { rows<Any>(a, R.id.ryMyExchangeIssued).isNotEmpty() }
        val (redeemed, issued) = listOf(R.id.ryMyExchangeRedeemed, R.id.ryMyExchangeIssued).map { id -> rows<MyExchangeBean.Data>(a, id).map { it.id to it.periodNum } }
        val mine = data.exchanges.filter { it.userId == seeded.id }.sortedByDescending { it.time }
        // The redeemed tab's first page is the user's 10 newest exchanges.
        assertEquals(mine.take(10).map { it.lotteryId to it.periodNum }, redeemed)
        assertEquals(listOf(5 to 2), issued)
    }

    @Test
    fun myCollectionListsTheCollectedLotteries() {
        login()
        val a = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get()
        waitUntil("collection") { rows<Any>(a, R.id.ryMyCollection).isNotEmpty() }
        // The expected order is the stub's list order, filtered to the lotteries the seeded user
        // collects.
        val expected = data.lotteries.filter { seeded.id in it.collectors }.map { it.id }
        assertEquals(expected, rows<MyCollectionBean.Data>(a, R.id.ryMyCollection).map { it.id })
        assertFalse(a.findViewById<SmartRefreshLayout>(R.id.mRefresh).autoLoadMore())
        assertEquals(expected[0], openedRow(a, R.id.ryMyCollection))
    }

    @Test
    fun diamondRecordsListGainsAndSpends() {
        login()
        val a = Robolectric.buildActivity(DiamondDetailActivity::class.java).setup().get()
        // The first page is the 20 newest records.
        val expected = data.records.filter { it.userId == seeded.id }.sortedByDescending { it.time }.take(20)
        waitUntil("records") { rows<DiamondDetailBean.Data>(a, R.id.ryDiamondDetail).map { it.title to it.quantity } == expected.map { it.title to it.quantity } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val first = a.findViewById<RecyclerView>(R.id.ryDiamondDetail).findViewHolderForAdapterPosition(0)!!.itemView
        // Type 1 shows as a gain with a plus sign; any other type shows as a spend with a minus.
        assertEquals((if (expected[0].type == 1) "+" else "-") + expected[0].quantity, first.text(R.id.tv_diamond_desc))
    }

    @Test
    fun listsPageOnUntilAShortPageAndShowTheEmptyState() {
        val user = newUser("13900100002")
        // The additions hold the same lock newUser takes when it hands out the next user id.
        synchronized(Stub.server) {
            val now = System.currentTimeMillis()
            // 25 records with quantities 1 to 25 and types alternating 1 and 2, each a minute
            // older than the one before, so the last one loaded is record 24.
            repeat(25) { data.records.add(StubRecord(user.id, "记录$it", it + 1, 1 + it % 2, now - it * 60_000L)) }
            // 12 exchanges and 12 joins spread over lotteries 1 to 6, more than one page of 10.
            repeat(12) { data.exchanges.add(StubExchange(user.id, 1 + it % 6, 1, now - it * 60_000L)) }
            repeat(12) { data.joins.add(StubJoin(user.id, 1 + it % 6, 1, now - it * 60_000L)) }
        }
        val d = Robolectric.buildActivity(DiamondDetailActivity::class.java).setup().get()
        // The records come as a page of 20, then 25 in all.
        loadAll(d, R.id.ryDiamondDetail, 20, 25)
        assertEquals("记录24", rows<DiamondDetailBean.Data>(d, R.id.ryDiamondDetail).last().title)
        val ctrl = Robolectric.buildActivity(MyExchangeActivity::class.java).setup()
        loadAll(ctrl.get(), R.id.ryMyExchangeRedeemed, 10, 12)
        ctrl.pause().resume()   // coming back keeps the list as it is
        // A real sleep and then an idle let any request started by the resume finish before the
        // count is checked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12, rows<Any>(ctrl.get(), R.id.ryMyExchangeRedeemed).size)
        loadAll(Robolectric.buildActivity(MyLotteryActivity::class.java).setup().get(), R.id.ryMyLotteryParticipate, 10, 12)
        val c = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get()
        // The new user has collected nothing yet, so the empty state shows and load-more is
        // refused.
        waitUntil("empty state") { c.findViewById<StatusFrameLayout>(R.id.mStatusLayout).status == StatusFrameLayout.STATUS_EMPTY }
        assertFalse(c.findViewById<SmartRefreshLayout>(R.id.mRefresh).autoLoadMore())
        // 11 collected lotteries, ids 9301 to 9311, make a page of 10 plus one; they are removed
        // in finally.
        val collected = (1..11).map { StubLottery(9300 + it, "收藏$it", drawTime = System.currentTimeMillis() + 3_600_000, collectors = mutableListOf(user.id)) }
        data.lotteries.addAll(collected)
        try {
            loadAll(Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get(), R.id.ryMyCollection, 10, 11)
        } finally { data.lotteries.removeAll(collected) }
    }

    /** Waits for the first page, pulls up for the next, then paging stops. */
    private fun loadAll(a: Activity, list: Int, first: Int, all: Int) {
        waitUntil("first page") { rows<Any>(a, list).size == first }
        val refresh = a.findViewById<RecyclerView>(list).parent as SmartRefreshLayout
        // A load-more that fails asks for the same page the next time.
        assertTrue(lotteryServerDown { pull(refresh) })
        // After the failed attempt, the next load-more starts and must bring the count up to all.
        assertTrue(refresh.autoLoadMore())
        waitUntil("next page") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); rows<Any>(a, list).size == all }
        // Two more seconds let the layout finish; the next load-more must then be refused because
        // the last page was short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(refresh.autoLoadMore())
    }

    private fun newUser(phone: String): StubUser {
        // The lock keeps reading and bumping nextUserId together with adding the user.
        val user = synchronized(Stub.server) {
            StubUser(data.nextUserId++, phone, "123456", "用户" + phone.takeLast(4)).also { data.users.add(it) }
        }
        // Logs in as the new user, so the screens built next load its data.
        login(phone)
        return user
    }

    /** An earlier test's session lives on in SPUtils: cleared, logIn waits for this one. */
    private fun login(phone: String = "13800000000") {
        SPUtils.getInstance().clear()
        logIn(phone, "123456")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> rows(a: Activity, list: Int) = (a.findViewById<RecyclerView>(list).adapter as BaseQuickAdapter<T, *>).data

    /** Taps the first row and returns the lottery id handed to the detail screen. */
    private fun openedRow(a: Activity, list: Int): Int {
        // Idling first binds the rows, and clearing the started-activity queue means the Intent
        // read back is the one this tap started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LotteryDetailActivity::class.java.name, next.component!!.className)
        // -1 when the Intent carries no id.
        return next.getIntExtra("id", -1)
    }

    /**
     * Returns the class name of the screen this tap started, or null when nothing started.
     */
    private fun opened(root: View, id: Int): String? {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        click(root.findViewById(id))
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }
}

/**
 * Shared by this file's tests; idles the main looper so the click's posted work runs before the
 * caller goes on.
 */
private fun click(v: View) {
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Reads a TextView's text by id, from a view or from an activity.
 */
private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
