/*
 * Drives the home tab, its tag and topic lists and the register agreement link through
 * Robolectric, against the shared data in Stub.server. Each test builds MainActivity through
 * home(), which waits for the tab strip to fill. It then reaches child fragments through the
 * fragment managers and reads their RecyclerViews. pull() imitates a finger gesture on a
 * SmartRefreshLayout and idles the main looper until the layout settles, so a test can compare
 * item counts before and after. nextStarted() pops the next Intent the application started, which
 * is how clicks that open another screen are checked.
 */
package com.fenritor.lottery

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenritor.lottery.ui.home.index.view.HomeCommonFragment
import com.fenritor.lottery.ui.home.index.view.HomeFragment
import com.fenritor.lottery.ui.home.index.view.HomeIndexFragment
import com.fenritor.lottery.ui.home.index.widget.HomeCommonAdapter
import com.fenritor.lottery.ui.home.index.widget.HomeIndexMultiAdapter
import com.fenritor.lottery.ui.home.more_topic.view.MoreTopicActivity
import com.fenritor.lottery.ui.login_register.register.view.RegisterActivity
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.lottery.ui.webview.WebViewActivity
import com.fenritor.stub.StubItem
import com.fenritor.stub.StubLottery
import com.flyco.tablayout.SlidingTabLayout
import com.skyward.banner.Banner
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The result is declared non-null, so calling this when no activity has been started since the
 * last pop throws instead of returning null.
 */
fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Pulls up to load more or down to refresh, as a finger does; false if the layout refuses. */
fun pull(r: SmartRefreshLayout, more: Boolean = true): Boolean {
    // Both calls return whether the gesture started, which is what the tests assert on; a refused
    // load-more is how the end of paging shows.
    val started = if (more) r.autoLoadMore() else r.autoRefresh()
    // Each check first idles the main looper for 200 ms, so the request, its callback and the
    // closing animation run before the state is read back as None.
    waitUntil("pull") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); r.state == RefreshState.None }
    return started
}

/**
 * All tests share Stub.server's data, so anything a test adds to it is removed again in a finally
 * block.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    // utilcode keeps the first test's Application, and ActivityUtils starts screens from its activities
    @Before
    fun trackThisTestsActivities() = freshApp()

    /**
     * Stub.server is read before the activity is built, ahead of any request the screen sends.
     */
    private fun home(): HomeFragment {
        Stub.server
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        waitUntil("tabs") { home.requireView().findViewById<SlidingTabLayout>(R.id.mHomeTabLayout).tabCount > 0 }
        // The extra second of idling lets the index page bind its banner and topic rows before
        // tests look up view holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return home
    }

    /**
     * Makes n lotteries with consecutive ids starting at from, all on the given tag and topic and
     * drawing an hour from now; for example lotteries(19, 9101, 3, 0) gives ids 9101 to 9119 on
     * tag 3.
     */
    private fun lotteries(n: Int, from: Int, tag: Int, topic: Int) = (0 until n).map {
        StubLottery(from + it, "测试奖品${from + it}", tag, topic, drawTime = System.currentTimeMillis() + 3_600_000,
            item = StubItem(from + it, "奖品", 10, listOf("red.png"), listOf("red.png"), "blue.png"))
    }

    @Test
    fun homeShowsTagsAsTabsAndTheIndexPage() {
        val home = home()
        val tabs = home.requireView().findViewById<SlidingTabLayout>(R.id.mHomeTabLayout)
        assertEquals(listOf("推荐", "数码", "生活"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val rows = home.childFragmentManager.fragments.first { it is HomeIndexFragment }.requireView()
            .findViewById<RecyclerView>(R.id.ryHomeIndex)
        val adapter = rows.adapter as HomeIndexMultiAdapter
        // Item types 0, 1, 2, 2 are one banner row, one row after it and one row per topic; the
        // topic titles are checked below.
        assertEquals(listOf(0, 1, 2, 2), adapter.data.map { it.itemType })
        val banner = rows.findViewHolderForAdapterPosition(0)!!.itemView as Banner
        // The banner's first child is its ViewPager, and two pages means two banner entries.
        assertEquals(2, (banner.getChildAt(0) as ViewPager).adapter!!.count)
        assertEquals(1, (rows.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).childCount)
        assertEquals(listOf("数码好物", "生活精选"), adapter.data.drop(2).map { it.title })
        // After its view is destroyed and made again, the index must rebuild the same four rows,
        // neither empty nor doubled.
        remake(home, home.childFragmentManager.fragments.first { it is HomeIndexFragment })
        val again = home.childFragmentManager.fragments.first { it is HomeIndexFragment }.requireView()
            .findViewById<RecyclerView>(R.id.ryHomeIndex).adapter as HomeIndexMultiAdapter
        assertEquals(listOf(0, 1, 2, 2), again.data.map { it.itemType })
        // Tag position 1 shows a two-column grid of lotteries 1, 2, 4 and 6.
        val list = tagList(home, 1)
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf(1, 2, 4, 6), (list.adapter as HomeCommonAdapter).data.map { it.id })
        val refresh = list.parent as SmartRefreshLayout
        // A refresh starts and still ends with the same 4 rows; four is fewer than a full page, so
        // a load-more is refused straight away.
        assertTrue(pull(refresh, false))
        assertEquals(4, list.adapter!!.itemCount)
        assertFalse(pull(refresh))
        // Tapping the fourth row opens the detail screen with that row's id, 6.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(6, nextStarted().getIntExtra("id", 0))
    }

    /** Destroys the page's view and makes it again, as a pager does with a page it detaches. */
    private fun remake(home: HomeFragment, page: androidx.fragment.app.Fragment) {
        home.childFragmentManager.beginTransaction().detach(page).commitNow()
        home.childFragmentManager.beginTransaction().attach(page).commitNow()
    }

    /**
     * Setting currentItem resumes that page; the resumed HomeCommonFragment is the one on screen,
     * because the pager also keeps neighbouring pages alive.
     */
    private fun tagList(home: HomeFragment, position: Int): RecyclerView {
        home.requireView().findViewById<ViewPager>(R.id.homeViewPager).currentItem = position
        val common = home.childFragmentManager.fragments.filterIsInstance<HomeCommonFragment>().first { it.isResumed }
        val list = common.requireView().findViewById<RecyclerView>(R.id.ryHomeCommon)
        waitUntil("tag list") { list.adapter!!.itemCount > 0 }
        return list
    }

    @Test
    fun topicMoreOpensItsLotteries() {
        val index = home().childFragmentManager.fragments.first { it is HomeIndexFragment }
        // Adapter position 2 is the first topic row; inside it, position 1 of ryTopic is lottery
        // 2.
        val topic = index.requireView().findViewById<RecyclerView>(R.id.ryHomeIndex).findViewHolderForAdapterPosition(2)!!.itemView
        topic.findViewById<RecyclerView>(R.id.ryTopic).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(2, nextStarted().getIntExtra("id", 0))
        // The more link starts MoreTopicActivity; its Intent is fed to a new activity so the topic
        // title and its lotteries 1, 2 and 4 can be checked.
        topic.findViewById<View>(R.id.tvTopicMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val a = Robolectric.buildActivity(MoreTopicActivity::class.java, nextStarted()).setup().get()
        val adapter = a.findViewById<RecyclerView>(R.id.ryMoreTopic).adapter as HomeCommonAdapter
        waitUntil("topic page") { adapter.itemCount > 0 }
        assertEquals("数码好物", a.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals(listOf(1, 2, 4), adapter.data.map { it.id })
        a.findViewById<RecyclerView>(R.id.ryMoreTopic).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(4, nextStarted().getIntExtra("id", 0))
    }

    @Test
    fun listsLoadTheNextPageAndStopAtAShortPage() {
        // tag 3 gets 21 lotteries for this test; topic 9 is this test's own, with 25
        val added = lotteries(19, 9101, 3, 0) + lotteries(25, 9001, 0, 9)
        // These are added to the shared stub data and removed in finally, so later tests see the
        // original lists.
        Stub.server.data.lotteries.addAll(added)
        try {
            val home = home()
            val list = tagList(home, 2)
            assertEquals(20, list.adapter!!.itemCount)
            val refresh = list.parent as SmartRefreshLayout
            // A load-more that fails asks for the same page the next time.
            assertTrue(lotteryServerDown { pull(refresh) })
            assertTrue(pull(refresh))
            assertEquals(21, list.adapter!!.itemCount)
            assertFalse(pull(refresh))
            // A refresh drops back to the first page of 20, and load-more works again after it.
            assertTrue(pull(refresh, false))
            assertEquals(20, list.adapter!!.itemCount)
            assertTrue(pull(refresh))
            // The page's view made again after a load-more starts from the first page.
            remake(home, home.childFragmentManager.fragments.filterIsInstance<HomeCommonFragment>().first { it.isResumed })
            // tagList moves to page 2 again and returns the remade list.
            assertEquals(20, tagList(home, 2).adapter!!.itemCount)
            val a = Robolectric.buildActivity(MoreTopicActivity::class.java,
                Intent().putExtra("id", 9).putExtra("title", "测试专题")).setup().get()
            val adapter = a.findViewById<RecyclerView>(R.id.ryMoreTopic).adapter as HomeCommonAdapter
            waitUntil("topic page") { adapter.itemCount == 20 }
            assertTrue(lotteryServerDown { pull(a.findViewById(R.id.mRefresh)) })
            assertTrue(pull(a.findViewById(R.id.mRefresh)))
            // Ids run from 9001 to 9025, so the last row after the second page is the 25th
            // lottery.
            assertEquals("测试奖品9025", adapter.data.last().title)
            assertFalse(pull(a.findViewById(R.id.mRefresh)))
        } finally {
            Stub.server.data.lotteries.removeAll(added)
        }
    }

    @Test
    fun registerAgreementOpensTheWebPage() {
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val text = reg.findViewById<TextView>(R.id.tvUserProtocol).text as android.text.Spanned
        // Calling the agreement's first ClickableSpan directly does what a tap on that span does.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)[0].onClick(reg.findViewById(R.id.tvUserProtocol))
        val intent = nextStarted()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val title = web.findViewById<TextView>(R.id.mTitleTv)
        assertEquals(reg.getString(R.string.register_protocol_title), title.text.toString())
        // Robolectric's WebView loads nothing; a page's own title is its address there
        val system = web.findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).view as android.webkit.WebView
        val page = shadowOf(system)
        assertEquals("http://app.example/user_protocol", page.lastLoadedUrl)
        // Calling the screen's WebViewClient by hand runs its page-finished handler, which copies
        // the page title into the title bar.
        page.webViewClient.onPageFinished(system, page.lastLoadedUrl)
        assertEquals("http://app.example/user_protocol", title.text.toString())
        page.pushEntryToHistory("http://app.example/user_protocol")
        page.pushEntryToHistory("http://app.example/next")
        // With two history entries, the back key goes back one page and leaves the screen open.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, page.goBackInvocations)
        assertFalse(web.isFinishing)
        // The toolbar back icon closes the screen even while history remains.
        web.findViewById<View>(R.id.mBackIv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.isFinishing)
    }
}
