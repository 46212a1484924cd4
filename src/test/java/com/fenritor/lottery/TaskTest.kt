/*
 * Tests the task tab against the stub server: the seven-day sign-in grid and its button, the
 * tagged task lists with each row's status text and colour, reward claims, an older sign-in
 * fragment, and an expired login. Each test puts a user straight into the server's data, holding
 * the server's lock, then logs in through the login screen. It then opens MainActivity and taps
 * the second menu entry to reach DoTaskFragment. Task pages are TaskListFragments held by that
 * fragment's child fragment manager and found by tagId. The row helpers read view holders, which
 * exist only for laid-out rows. The activity controller is kept in main so close can tear the
 * activity down after each test.
 */
package com.fenritor.lottery

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.enlogy.statusview.StatusFrameLayout
import com.fenritor.lottery.bean.LoginOperationEventBusBean
import com.fenritor.lottery.ui.do_task.index.view.DoTaskFragment
import com.fenritor.lottery.ui.do_task.task_list.view.TaskListFragment
import com.fenritor.lottery.ui.do_task.task_list.widget.TaskListAdapter
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.stub.StubMark
import com.fenritor.stub.StubNamed
import com.fenritor.stub.StubUser
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class TaskTest {
    /**
     * Set only by openTaskTab; stays null in tests that never open the tab, and close then does
     * nothing.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() { main?.pause()?.stop()?.destroy() }

    @Test
    fun signInPlaysTheVideoAndCreditsTheNextDay() {
        // Offsets 1 and 2 date the two sign-ins to yesterday and the day before, so the first two
        // cells show as signed.
        val u = loggedIn("13900090001", signed = listOf(1, 2))
        val f = openTaskTab()
        val grid = f.view!!.findViewById<RecyclerView>(R.id.ryTask)
        val sign = f.view!!.findViewById<TextView>(R.id.tvSign)
        waitUntil("grid") { cells(grid, R.id.fl_sign_status).size == 7 }
        assertEquals((1..7).map { "第${it}天" }, cells(grid, R.id.tvDay).map { (it as TextView).text.toString() })
        // The rewards for days 1 to 7 are 10, 20, 30, 40, 50, 60 and 100 diamonds.
        assertEquals(listOf(10, 20, 30, 40, 50, 60, 100).map { "${it}钻石" }, cells(grid, R.id.tv_diamond_num).map { (it as TextView).text.toString() })
        assertEquals(listOf(true, true, false, false, false, false, false), signedCells(grid))
        assertEquals("签到", sign.text.toString())
        // Work still waiting on the main looper is run first, so the tap reaches a settled screen.
        idle()
        sign.performClick()
        waitUntil("signed") { sign.text.toString() == "已签到" && signedCells(grid).count { it } == 3 }
        // The inserted sign-ins credited nothing, so the 30 diamonds are today's reward as the
        // third day.
        assertEquals(30, u.diamonds)
        // Signed today already: the button plays nothing and nothing more is recorded.
        idle(); sign.performClick(); Thread.sleep(500); idle()
        assertEquals("已签到", sign.text.toString())
        assertEquals(30, u.diamonds)
        // The lock is the server's own, because its threads write the sign-in list; three records
        // are the two inserted plus today's.
        assertEquals(3, synchronized(Stub.server) { Stub.server.data.signIns.count { it.userId == u.id } })
    }

    @Test
    fun videoTaskCountsUpThenItsRewardIsClaimed() {
        val u = loggedIn("13900090002")
        val f = openTaskTab()
        val tabs = f.view!!.findViewById<SlidingTabLayout>(R.id.mTaskListTabLayout)
        waitUntil("tabs") { tabs.tabCount == 2 }
        assertEquals(listOf("每日任务", "成长任务"), (0 until 2).map { tabs.getTitleView(it).text.toString() })
        // Tag 1 is the daily page, whose three rows include the video task at position 0.
        val daily = page(f, 1)
        waitUntil("rows") { rows(daily).size == 3 }
        assertEquals(listOf("观看激励视频", "每日签到", "参与一次抽奖"), rows(daily).map { it.title })
        // Each tap must raise the completed count by one. The wait also requires row 0 to be laid
        // out again, so the next tap finds a bound view.
        for (n in 1..3) {
            idle()
            status(daily, 0).performClick()
            waitUntil("video $n") { rows(daily)[0].taskCompleteNum == n && row(daily, 0) != null }
        }
        waitUntil("claimable") { status(daily, 0).text.toString() == "领取" }
        status(daily, 0).performClick()
        waitUntil("claimed") { status(daily, 0).text.toString() == "已完成" }
        assertEquals("领取成功", lastToast())
        // The user began with no diamonds, so 20 is this task's reward alone.
        assertEquals(20, u.diamonds)
    }

    @Test
    fun rowsFollowTagAndStatusAndOnlyStatusOneClaims() {
        // Offsets 0 to 6 give seven sign-ins ending today.
        val u = loggedIn("13900090003", signed = (0L..6L).toList())
        // Records task 3 as already claimed today, using the same mark type the server keeps for
        // claims.
        synchronized(Stub.server) { Stub.server.data.taskClaims.add(StubMark(u.id, 3, LocalDate.now().toEpochDay())) }
        val tags = Stub.server.data.taskTags
        // Tag 99 has no tasks, so its page can only reach its empty state; tags is kept for
        // restoring in finally.
        Stub.server.data.taskTags = tags + StubNamed(99, "空任务")
        try {
            val f = openTaskTab()
            val daily = page(f, 1)
            val growth = page(f, 2)
            val empty = page(f, 99)
            // All three pages are awaited together: the last daily row, the second growth row, and
            // status 2 on the empty page.
            waitUntil("rows") { row(daily, 2) != null && row(growth, 1) != null && statusLayout(empty).status == 2 }
            assertEquals(StatusFrameLayout.STATUS_CONTENT, statusLayout(daily).status)
            val blue = ColorUtils.getColor(R.color.tab_select_color)
            val white = ColorUtils.getColor(R.color.white)
            val grey = ColorUtils.getColor(R.color.grey_color)
            // Tag 1 shows 未完成 at status 0, other tags the count.
            assertEquals(listOf("未完成" to blue, "领取" to white, "已完成" to grey), (0..2).map { styleOf(status(daily, it)) })
            assertEquals(listOf("0/5" to blue, "领取" to white), (0..1).map { styleOf(status(growth, it)) })
            val exp = row(growth, 1)!!
            assertEquals("经验+50", exp.findViewById<TextView>(R.id.tvExp).text.toString())
            // The growth row shows experience in place of the diamond count, which the daily row
            // at position 1 keeps.
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.tiv_masonry_num, R.id.tvExp).map { exp.findViewById<View>(it).visibility })
            assertEquals(View.VISIBLE, row(daily, 1)!!.findViewById<View>(R.id.tiv_masonry_num).visibility)
            // Clicks at status 0 (a lottery task) and 2 send nothing; only the status 1 claim answers.
            ShadowToast.reset()
            status(growth, 0).performClick(); status(daily, 2).performClick(); status(growth, 1).performClick()
            waitUntil("claimed") { status(growth, 1).text.toString() == "已完成" }
            // One toast after three taps shows that only the status 1 row sent a claim.
            assertEquals(1 to "领取成功", ShadowToast.shownToastCount() to lastToast())
            // The seven inserted sign-ins added no diamonds; the claim added 50 experience only.
            assertEquals(listOf(50, 0), listOf(u.exp, u.diamonds))
            // A menu that comes again after a login builds its pages anew, in the new order.
            Stub.server.data.taskTags = tags.reversed()
            // The event carries 1; the page with tag 2 being resumed shows the rebuilt set follows
            // the new order.
            EventBus.getDefault().post(LoginOperationEventBusBean(1))
            waitUntil("new pages") { f.childFragmentManager.fragments.any { it.isResumed && (it as TaskListFragment).tagId == 2 } }
        } finally {
            // Runs even when an assertion fails, because the tag list belongs to the server shared
            // by later tests.
            Stub.server.data.taskTags = tags
        }
    }

    @Test
    fun olderSignInScreenSignsInDirectly() {
        val u = loggedIn("13900090005")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The older DoTaskFragment in ui.do_task.view, hosted in a bare FragmentActivity rather
        // than in MainActivity.
        val f = com.fenritor.lottery.ui.do_task.view.DoTaskFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val grid = f.view!!.findViewById<RecyclerView>(R.id.ryTask)
        val sign = f.view!!.findViewById<TextView>(R.id.tvSign)
        waitUntil("grid") { cells(grid, R.id.fl_sign_status).size == 7 }
        assertEquals(List(7) { false }, signedCells(grid))
        ShadowToast.reset()
        sign.performClick()
        waitUntil("signed") { sign.text.toString() == "已签到" && signedCells(grid).count { it } == 1 }
        assertEquals("签到成功", lastToast())
        // A first sign-in is day 1, worth 10 diamonds, credited right away without a video.
        assertEquals(10, u.diamonds)
        // Signed today already: the tap sends nothing.
        idle(); sign.performClick(); Thread.sleep(500); idle()
        // Still one toast, so the second tap reached neither the server nor the toast.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(1, synchronized(Stub.server) { Stub.server.data.signIns.count { it.userId == u.id } })
    }

    @Test
    fun expiredLoginOnTheTaskTabEndsTheSession() {
        loggedIn("13900090004")
        // The token is replaced after login, so the task tab's first request carries a token the
        // server does not accept.
        SPUtils.getInstance().put("token", "expired")
        openTaskTab()
        waitUntil("session cleared") { !SPUtils.getInstance().getBoolean("isLogin") }
        assertEquals("用户登陆已过期，请重新登陆", lastToast())
        // Both keys read "" once the session is cleared.
        assertEquals(listOf("", ""), listOf("token", "uid").map { SPUtils.getInstance().getString(it) })
    }

    private fun loggedIn(phone: String, signed: List<Long> = listOf()): StubUser {
        // The server's threads also use its data, so adding the user and its sign-ins holds the
        // server's lock.
        val u = synchronized(Stub.server) {
            val d = Stub.server.data
            StubUser(d.nextUserId++, phone, "123456", "任务" + phone.takeLast(4), d.defaultAvatar).also { u ->
                d.users.add(u)
                // Each offset is a number of days before today; the marks use type 0, the type
                // that sign-ins are counted by.
                signed.forEach { d.signIns.add(StubMark(u.id, 0, LocalDate.now().toEpochDay() - it)) }
            }
        }
        // The password matches the one stored for the user just added.
        logIn(phone, "123456")
        return u
    }

    private fun openTaskTab(): DoTaskFragment {
        // The controller is kept so close can destroy this activity after the test.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        a.findViewById<RecyclerView>(R.id.ryMenu).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // first throws if no DoTaskFragment was added after the tap.
        return a.supportFragmentManager.fragments.first { it is DoTaskFragment } as DoTaskFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun cells(grid: RecyclerView, id: Int) =
        (0 until (grid.adapter?.itemCount ?: 0)).mapNotNull { grid.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(id) }

    private fun signedCells(grid: RecyclerView) = cells(grid, R.id.fl_sign_status).map { it.visibility == View.VISIBLE }

    private fun page(f: DoTaskFragment, tagId: Int): TaskListFragment {
        // A page counts as ready once it exists and has a view; pages without one are skipped.
        waitUntil("page $tagId") { f.childFragmentManager.fragments.any { (it as? TaskListFragment)?.tagId == tagId && it.view != null } }
        // The cast assumes every child fragment is a TaskListFragment.
        return f.childFragmentManager.fragments.first { (it as TaskListFragment).tagId == tagId } as TaskListFragment
    }

    private fun list(p: TaskListFragment) = p.view!!.findViewById<RecyclerView>(R.id.ryTaskList)
    private fun rows(p: TaskListFragment) = (list(p).adapter as TaskListAdapter).data
    /**
     * Gives null for a position that is not laid out; status then throws on !!.
     */
    private fun row(p: TaskListFragment, i: Int) = list(p).findViewHolderForAdapterPosition(i)?.itemView
    private fun status(p: TaskListFragment, i: Int) = row(p, i)!!.findViewById<TextView>(R.id.tvStatus)
    private fun statusLayout(p: TaskListFragment) = p.view!!.findViewById<StatusFrameLayout>(R.id.mStatusLayout)
    private fun styleOf(v: TextView) = v.text.toString() to v.currentTextColor
}
