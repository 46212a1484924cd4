/*
 * Checks the main screen right after start with no login. The bottom menu must list three entries
 * with the first selected, and only the home fragment may be visible. Tapping the task entry while
 * logged out must open login and leave the selection unchanged. Two back presses must finish the
 * activity.
 */
package com.fenritor.lottery

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.fenritor.lottery.config.App
import com.fenritor.lottery.ui.do_task.index.view.DoTaskFragment
import com.fenritor.lottery.ui.home.index.view.HomeFragment
import com.fenritor.lottery.ui.mine.index.view.MineFragment
import com.fenritor.lottery.ui.login_register.login.view.LoginActivity
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.lottery.ui.nav_main.widget.MainMenuAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsThreeTabsWithHomeSelected() {
        // The bare reference starts the stub server and points the app at it before MainActivity
        // requests anything.
        Stub.server
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = a.findViewById<RecyclerView>(R.id.ryMenu).adapter as MainMenuAdapter
        assertEquals(listOf("首页", "任务", "我的"), menu.data.map { it.title })
        assertEquals(listOf(true, false, false), menu.data.map { it.isSelect })
        // Fragments that are added but hidden are left out, so this list holds only what is on
        // screen; its text becomes the failure message.
        val shown = a.supportFragmentManager.fragments.filter { !it.isHidden }
        assertTrue(shown.toString(), shown.any { it is HomeFragment } && shown.none { it is MineFragment || it is DoTaskFragment })
        // Task while logged out opens Login and leaves Home selected.
        a.findViewById<RecyclerView>(R.id.ryMenu).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Robolectric only records the login intent, so this activity stays current and the menu
        // can be checked next.
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(menu.data[0].isSelect)
        // Back once stays, twice within 2 s leaves.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(a.isFinishing)
        // The two presses run back to back, well inside the 2 s window, so the second one finishes
        // the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(a.isFinishing)
    }
}
