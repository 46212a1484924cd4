// Stand-in for the app's two servers (the account server and the lottery server): the state they
// keep, loaded from stubs/data/stub-data.json. StubServer answers from it and changes it.
package com.fenritor.stub

import com.google.gson.Gson
import java.io.File
import java.time.LocalDate

class StubUser(
    var id: Int = 0, var phone: String = "", var password: String = "", var nickname: String = "",
    var avatar: String = "", var intro: String = "", var exp: Int = 0, var diamonds: Int = 0
)

class StubItem(
    var id: Int = 0, var name: String = "", var price: Int = 0, var icons: List<String> = listOf(),
    var detailPics: List<String> = listOf(), var desc: String = ""
)

/** One lottery: it runs period after period; drawTime is the end of the current period (ms). */
class StubLottery(
    var id: Int = 0, var title: String = "", var tag: Int = 0, var topic: Int = 0,
    var labels: List<String> = listOf(), var periodHours: Long = 24, var periodNum: Int = 1,
    var drawTime: Long = 0, var item: StubItem = StubItem(), var exchangeDesc: String = "",
    var participants: MutableList<Int> = mutableListOf(), var collectors: MutableList<Int> = mutableListOf()
)

class StubJoin(var userId: Int = 0, var lotteryId: Int = 0, var periodNum: Int = 0, var time: Long = 0, var announcedTime: Long = 0)
class StubWinner(var userId: Int = 0, var lotteryId: Int = 0, var periodNum: Int = 0, var time: Long = 0)
class StubExchange(var userId: Int = 0, var lotteryId: Int = 0, var periodNum: Int = 0, var time: Long = 0)

/** A diamond gain (type 1) or spend (type 2). */
class StubRecord(var userId: Int = 0, var title: String = "", var quantity: Int = 0, var type: Int = 1, var time: Long = 0)

/** A sign-in (ref 0), a watched task video or a claimed task (ref = task id) on an epoch day. */
class StubMark(var userId: Int = 0, var ref: Int = 0, var day: Long = 0)

/** type 1 watch videos, 2 sign in, 3 take part in lotteries; rewardType 1 diamonds, 2 experience. */
class StubTask(
    var id: Int = 0, var tagId: Int = 0, var title: String = "", var icon: String = "", var type: Int = 1,
    var taskNum: Int = 1, var rewardTotal: Int = 0, var rewardType: Int = 1, var daily: Boolean = true
)

class StubNamed(var id: Int = 0, var name: String = "")
class StubAd(var id: Int = 0, var imgUrl: String = "", var jumpUrl: String? = null, var jumpType: Int = 0)
class StubVersion(var version: String = "", var notes: String = "", var force: Boolean = false, var apk: String = "")

class StubData(
    var users: MutableList<StubUser> = mutableListOf(), var nextUserId: Int = 1, var defaultAvatar: String = "",
    var tags: List<StubNamed> = listOf(), var topics: List<StubNamed> = listOf(),
    var banners: List<StubAd> = listOf(), var padv: List<StubAd> = listOf(),
    var lotteries: MutableList<StubLottery> = mutableListOf(), var joins: MutableList<StubJoin> = mutableListOf(),
    var winners: MutableList<StubWinner> = mutableListOf(), var exchanges: MutableList<StubExchange> = mutableListOf(),
    var records: MutableList<StubRecord> = mutableListOf(), var signRewards: List<Int> = listOf(),
    var signIns: MutableList<StubMark> = mutableListOf(), var taskTags: List<StubNamed> = listOf(),
    var tasks: List<StubTask> = listOf(), var taskSteps: MutableList<StubMark> = mutableListOf(),
    var taskClaims: MutableList<StubMark> = mutableListOf(), var version: StubVersion = StubVersion(),
    var mallPage: String = "", var csContact: String = "", var maxLevel: Int = 1, var deliverDays: Long = 0
) {
    companion object {
        /** Reads the file; its times (minutes) and days are relative to now and made absolute here. */
        fun load(file: File): StubData {
            val data = Gson().fromJson(file.readText(), StubData::class.java)
            val now = System.currentTimeMillis()
            val today = LocalDate.now().toEpochDay()
            fun at(minutes: Long) = now + minutes * 60_000
            data.lotteries.forEach { it.drawTime = at(it.drawTime) }
            data.joins.forEach { it.time = at(it.time); it.announcedTime = at(it.announcedTime) }
            data.winners.forEach { it.time = at(it.time) }
            data.exchanges.forEach { it.time = at(it.time) }
            data.records.forEach { it.time = at(it.time) }
            (data.signIns + data.taskSteps + data.taskClaims).forEach { it.day += today }
            return data
        }
    }
}
