/*
 * Checks the lottery detail screen and the participant and winner lists it links to. Each test
 * uses its own lottery, with an id from 8001 up, added to the shared stub data. lottery() seeds
 * that lottery with chosen participants, winners and price. logInNew() registers and logs in a
 * fresh user, so diamond balances and joins start clean, and open() waits until the detail has
 * loaded a title. Clicks go through helpers that idle the main looper afterwards, so each
 * assertion sees the screen after the callbacks ran.
 */
package com.fenritor.lottery

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.enlogy.statusview.StatusFrameLayout
import com.fenritor.lottery.ui.home.lottery_detail.view.HasWonActivity
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.home.lottery_detail.view.ParticipateMoreActivity
import com.fenritor.lottery.ui.login_register.login.view.LoginActivity
import com.fenritor.lottery.utils.LoginOperationUtils
import com.fenritor.stub.StubItem
import com.fenritor.stub.StubLottery
import com.fenritor.stub.StubUser
import com.fenritor.stub.StubWinner
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LotteryDetailTest {
    /**
     * Captured once per test instance, so draw times and the countdown test measure from the same
     * moment.
     */
    private val now = System.currentTimeMillis()

    /** A lottery of this class's own, on no tag or topic, so no other test sees it. */
    private fun lottery(participants: List<Int> = listOf(), winners: List<Int> = listOf(), price: Int = 300): Int {
        val data = Stub.server.data
        // The new id is one past the count already in the range; with two earlier lotteries it is
        // 8003. This class only ever adds lotteries, so ids stay unique within a run.
        val id = 8001 + data.lotteries.count { it.id in 8001..8999 }
        // The two labels become the two label rows, the 3 shows as the period number, and a draw
        // 49 hours ahead reads as 2 days and 0 hours once a few seconds have passed.
        data.lotteries.add(StubLottery(id, "测试奖品$id", 0, 0, listOf("热门", "新品"), 24, 3, now + 49 * 3_600_000L,
            StubItem(id, "奖品$id", price, listOf("red.png"), listOf("red.png"), "blue.png"), "green.png", participants.toMutableList()))
        // The first winner gets 2 and a time of now; the second gets 1 and a time one day earlier.
        winners.forEachIndexed { i, u -> data.winners.add(StubWinner(u, id, 2 - i, now - i * 86_400_000L)) }
        return id
    }

    /** A fresh user with these diamonds, logged in through the login screen. */
    private fun logInNew(diamonds: Int = 500) {
        val data = Stub.server.data
        // The phone is numbered by the user count, so 12 users give 13900080012 and each new user
        // has an unused phone.
        val phone = "1390008%04d".format(data.users.size)
        data.users.add(StubUser(data.nextUserId++, phone, "123456", "测试$phone", "blue.png", diamonds = diamonds))
        // Clearing the stored user first means logIn acts on a logged-out app.
        LoginOperationUtils.clearUserInfo()
        logIn(phone, "123456")
    }

    private fun open(id: Int): LotteryDetailActivity {
        val a = Robolectric.buildActivity(LotteryDetailActivity::class.java, Intent().putExtra("id", id)).setup().get()
        waitUntil("detail") { a.text(R.id.tvShopTitle).isNotEmpty() }
        return a
    }

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Idling after the click runs posted callbacks and request results before the caller asserts.
     */
    private fun View.click() { performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun android.app.Activity.click(id: Int) = findViewById<View>(id).click()
    private fun android.app.Activity.rows(id: Int) = findViewById<RecyclerView>(id).adapter!!.itemCount
    private fun android.app.Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Compares the icon by constantState: a drawable loaded twice is a different object but shares
     * its constant state.
     */
    private fun heart(a: LotteryDetailActivity, res: Int) =
        a.findViewById<ImageView>(R.id.ivShopCollection).drawable.constantState == ContextCompat.getDrawable(a, res)!!.constantState
    /**
     * Null once the latest dialog no longer has that view.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun detailShowsTheLotteryAndLinksToItsLists() {
        LoginOperationUtils.clearUserInfo()
        // Eight entries of four users, each listed twice, with winners 10002 and 10003.
        val id = lottery(listOf(10001, 10002, 10003, 10004, 10001, 10002, 10003, 10004), listOf(10002, 10003))
        val a = open(id)
        assertEquals("测试奖品$id", a.text(R.id.tvShopTitle))
        waitUntil("picture") { a.findViewById<ImageView>(R.id.ivHeadImage).drawable != null }
        assertEquals("兑换 0 收藏 0", a.text(R.id.tvShopLikeAndCollect))
        assertEquals("300 钻石", a.text(R.id.tvShopDiamondNum))
        assertEquals("抽奖活动：第3期", a.text(R.id.activityNum))
        // The count covers all 8 participant entries, while the detail shows only 6 rows; the full
        // list below shows all 8.
        assertEquals("8人已参与", a.text(R.id.tvParticipateNum))
        // Waits until the countdown has filled in the day field.
        waitUntil("countdown") { a.text(R.id.tvTimeDay) == "2" }
        assertEquals("0", a.text(R.id.tvTimeHour))
        assertEquals(6, a.rows(R.id.ryParticipateUsers))
        assertEquals(2, a.rows(R.id.ryHasWon))
        assertFalse(a.shown(R.id.tvHasWonNoData))
        assertEquals(2, a.rows(R.id.ryLabel))
        a.click(R.id.tvSeeParticipateMore)
        val all = Robolectric.buildActivity(ParticipateMoreActivity::class.java, nextStarted()).setup().get()
        val users = all.findViewById<RecyclerView>(R.id.ryParticipateMore).adapter!!
        waitUntil("participants") { users.itemCount == 8 }
        a.click(R.id.tvHasWonMore)
        val won = Robolectric.buildActivity(HasWonActivity::class.java, nextStarted()).setup().get()
        val winners = won.findViewById<RecyclerView>(R.id.ryHasWon).adapter!!
        waitUntil("winners") { winners.itemCount == 2 }
    }

    @Test
    fun collectThenUncollect() {
        logInNew()
        val a = open(lottery())
        assertTrue(heart(a, R.mipmap.ic_shop_collection_unselect))
        a.click(R.id.ivShopCollection)
        // Each tap toggles the collection and the count follows it, from 0 to 1 and back.
        waitUntil("collected") { a.text(R.id.tvShopLikeAndCollect) == "兑换 0 收藏 1" }
        assertTrue(heart(a, R.mipmap.ic_shop_collection_select))
        a.click(R.id.ivShopCollection)
        waitUntil("uncollected") { a.text(R.id.tvShopLikeAndCollect) == "兑换 0 收藏 0" }
        assertTrue(heart(a, R.mipmap.ic_shop_collection_unselect))
    }

    @Test
    fun takingPartPlaysTheVideoAndJoinsOnce() {
        logInNew()
        // Starting from one other participant, joining raises the count to 2, and a second tap
        // only shows a toast.
        val a = open(lottery(listOf(10002)))
        assertEquals("参与抽奖", a.text(R.id.tvParticipate))
        a.click(R.id.tvParticipate)
        waitUntil("joined") { a.text(R.id.tvParticipate) == "已参与" }
        assertEquals("2人已参与", a.text(R.id.tvParticipateNum))
        a.click(R.id.tvParticipate)
        assertEquals("您已参与活动了！", lastToast())
    }

    @Test
    fun exchangeDeductsDiamondsThenRefusesWhenTooFew() {
        // A balance of 500 against a price of 300 lets one exchange go through and leaves 200,
        // which is too little for the second.
        logInNew(500)
        val a = open(lottery(price = 300))
        a.click(R.id.tvExchangeNow)
        waitUntil("exchange dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvPrice) != null }
        assertEquals("300钻石", dialogText(R.id.tvPrice).text.toString())
        assertEquals("钻石余额：500", dialogText(R.id.tvLeftDiamond).text.toString())
        val dialog = ShadowDialog.getLatestDialog()
        dialogText(R.id.tvConfirm).click()
        // The confirm dialog is replaced by a new one, which must hold the success text exactly
        // once.
        waitUntil("success popup") { ShadowDialog.getLatestDialog() !== dialog }
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, "恭喜您，商品兑换成功", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
        a.click(R.id.tvExchangeNow)
        waitUntil("second dialog") { dialogText(R.id.tvLeftDiamond)?.text?.toString() == "钻石余额：200" }
        dialogText(R.id.tvConfirm).click()
        waitUntil("refusal") { lastToast() == "钻石不足：兑换需要300钻石，当前余额200钻石" }
    }

    @Test
    fun loggedOutActionsOpenLoginAndAnExpiredLoginIsCleared() {
        LoginOperationUtils.clearUserInfo()
        val a = open(lottery())
        // Logged out, each of the three actions starts LoginActivity instead of calling the
        // server.
        for (button in listOf(R.id.ivShopCollection, R.id.tvParticipate, R.id.tvExchangeNow)) {
            a.findViewById<View>(button).click()
            assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        }
        // a token the server no longer knows: 402, the session is cleared
        SPUtils.getInstance().put("isLogin", true)
        SPUtils.getInstance().put("token", "expired")
        // With the app marked logged in under a token the stub rejects, the collect request fails,
        // logs the user out and empties the token.
        a.click(R.id.ivShopCollection)
        waitUntil("expired") { !SPUtils.getInstance().getBoolean("isLogin") }
        assertEquals("用户登陆已过期，请重新登陆", lastToast())
        assertEquals("", SPUtils.getInstance().getString("token"))
    }

    @Test
    fun countdownShowsOnlyTheUnitsLeft() {
        // Built without an id, because only getDistanceTimeAll is driven here.
        val a = Robolectric.buildActivity(LotteryDetailActivity::class.java).setup().get()
        fun units() = listOf(R.id.tvTimeDay, R.id.tvTimeHour, R.id.tvTimeMin, R.id.tvTimeSec)
            .filter { a.shown(it) }.map { a.text(it) }
        // 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second; 7,322,000 ms is 2 h 2 min 2 s, so
        // the day field hides; 61,000 ms shows only minutes and seconds; 59,000 ms leaves seconds
        // alone.
        a.getDistanceTimeAll(now + 90_061_000, now)
        assertEquals(listOf("1", "1", "1", "1"), units())
        a.getDistanceTimeAll(now + 7_322_000, now)
        assertEquals(listOf("2", "2", "2"), units())
        a.getDistanceTimeAll(now + 61_000, now)
        assertEquals(listOf("1", "1"), units())
        a.getDistanceTimeAll(now + 59_000, now)
        assertEquals(listOf("59"), units())
        // A draw time already past hides the whole time row.
        a.getDistanceTimeAll(now - 1000, now)
        assertFalse(a.shown(R.id.llTime))
    }

    @Test
    fun participantsArePagedAndNoWinnersShowsEmpty() {
        LoginOperationUtils.clearUserInfo()
        // 55 participants and no winners give a full page of 50 followed by 5.
        val id = lottery((1..55).toList())
        assertEquals(View.VISIBLE, open(id).findViewById<View>(R.id.tvHasWonNoData).visibility)
        val all = Robolectric.buildActivity(ParticipateMoreActivity::class.java, Intent().putExtra("id", id)).setup().get()
        val users = all.findViewById<RecyclerView>(R.id.ryParticipateMore).adapter!!
        val refresh = all.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        waitUntil("first page") { users.itemCount == 50 }
        // The failed load-more does not advance the page, and the next one brings the count to 55.
        // One more pull still starts, and only the pull after it is refused.
        assertTrue(lotteryServerDown { pull(refresh) })
        assertTrue(pull(refresh))
        assertEquals(55, users.itemCount)
        assertTrue(pull(refresh))
        assertFalse(pull(refresh))
        val won = Robolectric.buildActivity(HasWonActivity::class.java, Intent().putExtra("id", id)).setup().get()
        waitUntil("empty page") { won.findViewById<StatusFrameLayout>(R.id.mStatusLayout).status == 2 }
        // The empty winners page refuses a load-more.
        assertFalse(pull(won.findViewById(R.id.mRefresh)))
    }
}
