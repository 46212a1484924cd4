// Stand-in for the app's two servers, which cannot be had here: the account server
// (HttpUrl.HTTP_SERVER2_URL: verify codes, register, login, new password) under /account/ and the
// lottery server (HttpUrl.HTTPS_SERVER_URL: everything else) under /lottery/, plus the ad network's
// reward callback (/lottery/ad/reward) and static files (/files/). One small HTTP server on
// 127.0.0.1; every answer is computed from the state in StubData, nothing is canned.
package com.fenritor.stub

import com.fenritor.lottery.ad.AdCode
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

class StubServer(port: Int = 0) {
    private val dataDir = File("stubs/data")
    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The whole state; tests may change it (e.g. move a lottery's drawTime into the past). */
    val data: StubData = StubData.load(File(dataDir, "stub-data.json"))
    private val codes = HashMap<String, String>()         // phone -> last verify code sent
    private val sids = HashMap<String, String>()          // account server's sid -> phone
    private val tokens = HashMap<String, Int>()           // lottery server's token -> user id
    private val uploads = HashMap<String, ByteArray>()    // uploaded avatars, served under /files/

    /** The newest version the update check reports; 1.0.3, the app's own, means no update. */
    var newestVersion = data.version.version
    var forceUpdate = data.version.force

    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): StubServer {
        http.createContext("/") { handle(it) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    /** The last verify code "sent by SMS" to this phone (each one is also printed to stdout). */
    @Synchronized
    fun verifyCode(phone: String): String? = codes[phone]

    /** Points the app (lottery.server.url, lottery.server2.url, lottery.ad.callback) at this server. */
    fun pointAppHere(): StubServer {
        System.setProperty("lottery.server.url", baseUrl + "lottery/")
        System.setProperty("lottery.server2.url", baseUrl + "account/")
        System.setProperty("lottery.ad.callback", baseUrl + "lottery/ad/reward")
        return this
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            if (path.startsWith("/files/")) return serveFile(ex, path.removePrefix("/files/"))
            val raw = ex.requestBody.readBytes()
            val answer = synchronized(this) {
                when {
                    path.startsWith("/account/") -> account(path.removePrefix("/account/"), json(raw))
                    path.startsWith("/lottery/") -> lottery(path.removePrefix("/lottery/"), raw, ex.requestHeaders)
                    else -> null
                }
            }
            if (answer == null) send(ex, 404, "no such endpoint".toByteArray(), "text/plain")
            else send(ex, 200, gson.toJson(answer).toByteArray(), "application/json; charset=utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, e.toString().toByteArray(), "text/plain")
        }
    }

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") ex.sendResponseHeaders(code, -1)
        else { ex.sendResponseHeaders(code, body.size.toLong()); ex.responseBody.write(body) }
        ex.close()
    }

    private fun serveFile(ex: HttpExchange, name: String) {
        val bytes = synchronized(this) { uploads[name] }
            ?: File(dataDir, name).takeIf { !name.contains("..") && it.isFile }?.readBytes()
            ?: return send(ex, 404, "no such file".toByteArray(), "text/plain")
        val type = when (name.substringAfterLast('.')) {
            "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "html" -> "text/html; charset=utf-8"
            "apk" -> "application/vnd.android.package-archive"; else -> "application/octet-stream"
        }
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
        if (range == null) return send(ex, 200, bytes, type)
        val from = range.groupValues[1].toInt().coerceAtMost(bytes.size)
        val to = (range.groupValues[2].toIntOrNull() ?: bytes.size - 1).coerceAtMost(bytes.size - 1)
        ex.responseHeaders.set("Content-Range", "bytes $from-$to/${bytes.size}")
        send(ex, 206, bytes.copyOfRange(from, maxOf(from, to + 1)), type)
    }

    private fun json(raw: ByteArray): JsonObject =
        if (raw.isEmpty()) JsonObject() else gson.fromJson(String(raw, Charsets.UTF_8), JsonObject::class.java) ?: JsonObject()

    private fun JsonObject.str(key: String): String = opt(key) ?: ""
    private fun JsonObject.opt(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.int(key: String, default: Int = 0): Int = opt(key)?.toIntOrNull() ?: default

    // ---- account server: answers carry a status string and msg ----

    private fun status(status: String, msg: String, vararg more: Pair<String, Any>) = mapOf("status" to status, "msg" to msg, *more)

    private fun account(path: String, b: JsonObject): Map<String, Any>? {
        val phone = b.str("mobile")
        val user = userByPhone(phone)
        return when (path) {
            "register/v2/rvcode" ->
                if (user != null) status("SYZCYZ_001", "该手机号已注册")
                else { sendCode(phone); status("SYZCYZ_000", "验证码已发送") }
            "register/v2/mr" -> when {
                user != null -> status("SYZC_001", "该手机号已注册")
                b.str("password").length !in 6..12 -> status("SYZC_003", "密码长度在6-12之间")
                !useCode(phone, b.str("vcode")) -> status("SYZC_002", "验证码错误或已使用")
                else -> {
                    data.users.add(StubUser(data.nextUserId++, phone, b.str("password"), "用户" + phone.takeLast(4), data.defaultAvatar))
                    status("SYZC_000", "注册成功", "sid" to newSid(phone))
                }
            }
            "login/v3/nlogin" -> {
                val u = userByPhone(b.str("account"))
                when {
                    u == null -> status("SYDL_001", "该手机号未注册")
                    u.password != b.str("password") -> status("SYDL_002", "密码错误")
                    else -> status("SYDL_000", "登录成功", "sid" to newSid(u.phone), "isBindPhone" to "1")
                }
            }
            "retrievePwd/v2/a" ->
                if (user == null) status("SYZHMM_001", "该手机号未注册")
                else { sendCode(phone); status("SYZHMM_005", "验证码已发送") }
            "retrievePwd/v2/c" -> when {
                user == null -> status("SYZHMM_001", "该手机号未注册")
                b.str("password").length !in 6..12 -> status("SYZHMM_013", "密码长度在6-12之间")
                !useCode(phone, b.str("vcode")) -> status("SYZHMM_011", "验证码错误或已使用")
                else -> { user.password = b.str("password"); status("SYZHMM_012", "密码设置成功") }
            }
            else -> null
        }
    }

    private fun sendCode(phone: String) {
        val code = (100000..999999).random().toString()
        codes[phone] = code
        println("[stub server] SMS to $phone: verify code $code")
    }

    private fun useCode(phone: String, code: String) = code.isNotEmpty() && codes[phone] == code && codes.remove(phone) != null

    private fun newSid(phone: String) = UUID.randomUUID().toString().replace("-", "").also { sids[it] = phone }

    // ---- lottery server: answers carry code (0 ok, 402 not logged in, 1 refused), count, data, msg ----

    private fun ok(data: Any?, count: Int = 0) = mapOf("code" to 0, "count" to count, "data" to data, "msg" to "ok")
    private fun fail(code: Int, msg: String) = mapOf("code" to code, "count" to 0, "msg" to msg)
    private fun done(refusal: String?, success: String) = if (refusal == null) ok(success) else fail(1, refusal)
    private fun <T> paged(list: List<T>, b: JsonObject, row: (T) -> Any): Map<String, Any?> {
        val limit = b.int("limit", 10)
        return ok(list.drop((b.int("page", 1) - 1) * limit).take(limit).map(row), list.size)
    }

    private val needsLogin = setOf(
        "activity/participate", "exchange/item/info/get", "exchange/item", "activity/collect",
        "user/checkin/data/get", "user/checkin", "task/list/get", "task/receive/award", "mine/data",
        "mine/lottery/list/get", "mine/exchange/list/get", "mine/collect/list/get", "mine/diamond/list/get",
        "avatar/upload", "user/update"
    )

    private fun lottery(path: String, raw: ByteArray, headers: Headers): Map<String, Any?>? {
        val token = headers.getFirst("token") ?: ""
        val me = tokens[token]?.let { id -> data.users.find { it.id == id } }
        if (path in needsLogin && me == null) return fail(402, "登录已失效，请重新登录")
        if (path == "avatar/upload") return upload(me!!, raw, headers.getFirst("Content-Type") ?: "")
        val b = json(raw)
        return when (path) {
            "login" -> {
                val u = userByPhone(b.str("phone"))
                if (u == null || sids.remove(b.str("sid")) != u.phone) fail(1, "登录校验失败")
                else {
                    val newToken = UUID.randomUUID().toString().replace("-", "")
                    tokens[newToken] = u.id
                    ok(mapOf("avatar" to pic(u.avatar), "descr" to u.intro, "level" to level(u), "nickname" to u.nickname, "token" to newToken, "userId" to u.id))
                }
            }
            "home/data" -> ok(mapOf(
                "banner" to data.banners.map(::ad), "padv" to data.padv.map(::ad), "tags" to data.tags,
                "subject" to data.topics.map { t ->
                    mapOf("id" to t.id, "title" to t.name, "activities" to lotteries().filter { it.topic == t.id }.take(4).map(::activity))
                }
            ))
            "activity/list/get" -> {
                val id = b.int("id")
                paged(lotteries().filter { if (b.int("type") == 2) it.topic == id else it.tag == id }, b, ::activity)
            }
            "activity/get" -> lotteryById(b.int("id"))?.let { ok(detail(it, me)) } ?: fail(1, "活动不存在")
            "activity/participate" -> done(participate(me!!, b.int("aid")), "参与成功")
            "activity/winner/list/get" -> paged(lotteryById(b.int("aid"))?.let(::winnersOf) ?: listOf(), b, ::winner)
            "activity/participate/list/get" ->
                paged(lotteryById(b.int("aid"))?.participants?.reversed() ?: listOf(), b) { pic(userById(it)?.avatar ?: "") }
            "exchange/item/info/get" -> lotteryByItem(b.int("itemId"))?.let {
                ok(item(it.item) + ("diamondBalance" to me!!.diamonds))
            } ?: fail(1, "商品不存在")
            "exchange/item" -> done(exchange(me!!, b.int("itemId")), "兑换成功")
            "activity/collect" -> {
                val l = lotteryById(b.int("aid")) ?: return fail(1, "活动不存在")
                l.collectors.remove(me!!.id)
                if (b.opt("operate") == "true") { l.collectors.add(me.id); ok("收藏成功") } else ok("已取消收藏")
            }
            "app/version/update" -> ok(mapOf(
                "apkUrl" to pic(data.version.apk), "description" to data.version.notes, "forceUpdate" to forceUpdate,
                "isUpdate" to (compareVersions(newestVersion, b.str("currentVersion")) > 0), "newVersion" to newestVersion
            ))
            "user/checkin/data/get" -> ok(signInfo(me!!))
            "user/checkin" -> sign(me!!)?.let { fail(1, it) } ?: ok(signInfo(me))
            "task/tag/get" -> ok(data.taskTags, data.taskTags.size)
            "task/list/get" -> data.tasks.filter { it.tagId == b.int("tagId") }.let { tasks ->
                ok(tasks.map { task(me!!, it) }, tasks.size)
            }
            "task/receive/award" -> done(claim(me!!, b.int("taskId")), "领取成功")
            "mine/data" -> ok(mapOf("csContact" to data.csContact, "diamondTotal" to me!!.diamonds, "level" to level(me), "maxLevel" to data.maxLevel))
            "mine/lottery/list/get" -> {
                lotteries()     // reading settles the draws that are due
                val mine = data.joins.filter { it.userId == me!!.id }.sortedByDescending { it.time }
                val rows = when (b.int("type")) {
                    2 -> mine.filter { wonBy(it) != null }
                    3 -> mine.filter { j -> wonBy(j)?.let { delivered(it.time) } == true }
                    else -> mine
                }
                paged(rows, b, ::joinRow)
            }
            "mine/exchange/list/get" -> {
                val mine = data.exchanges.filter { it.userId == me!!.id }.sortedByDescending { it.time }
                paged(if (b.int("type") == 2) mine.filter { delivered(it.time) } else mine, b, ::exchangeRow)
            }
            "mine/collect/list/get" -> paged(lotteries().filter { me!!.id in it.collectors }, b, ::activity)
            "mine/diamond/list/get" -> paged(data.records.filter { it.userId == me!!.id }.sortedByDescending { it.time }, b) {
                mapOf("createTime" to it.time, "quantity" to it.quantity, "title" to it.title, "type" to it.type)
            }
            "user/update" -> {
                val fields = listOf("nickName", "personalProfile", "avatar").filter { b.has(it) }
                if (fields.isEmpty() || fields.any { b.str(it).isBlank() }) return fail(1, "内容不能为空")
                b.opt("nickName")?.let { me!!.nickname = it }
                b.opt("personalProfile")?.let { me!!.intro = it }
                b.opt("avatar")?.let { me!!.avatar = it }
                ok(mapOf("avatar" to pic(me!!.avatar), "descr" to me.intro, "nickname" to me.nickname, "token" to token, "userId" to me.id))
            }
            "mall/url/get" -> ok(mapOf("mallUrl" to pic(data.mallPage)))
            "ad/reward" -> adReward(b)
            else -> null
        }
    }

    /** The ad network's server-to-server reward: records what the slot (code id) rewards. */
    private fun adReward(b: JsonObject): Map<String, Any?> {
        val user = b.str("userId").toIntOrNull()?.let(::userById) ?: return fail(1, "未知用户")
        val extra = b.str("mediaExtra").toIntOrNull() ?: 0
        val refusal = when (b.str("codeId")) {
            AdCode.REWARD_VIDEO_USER_SIGN, AdCode.REWARD_VIDEO_USER_SIGN_6s -> sign(user)
            AdCode.REWARD_VIDEO_PARTICIPATE_LOTTERY, AdCode.REWARD_VIDEO_PARTICIPATE_LOTTERY_6s -> participate(user, extra)
            AdCode.REWARD_VIDEO_USER_TASK, AdCode.REWARD_VIDEO_USER_TASK_6s -> taskStep(user, extra)
            else -> "未知广告位"
        }
        return done(refusal, "奖励已发放")
    }

    // ---- rules; each action returns null when done, or why it is refused ----

    private fun now() = System.currentTimeMillis()
    private fun today() = LocalDate.now().toEpochDay()
    private fun dayOf(ms: Long) = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay()
    private fun delivered(time: Long) = now() >= time + data.deliverDays * 86_400_000
    private fun level(u: StubUser) = minOf(data.maxLevel, 1 + u.exp / 100)
    private fun pic(name: String) = if (name.isEmpty() || name.startsWith("http")) name else baseUrl + "files/" + name
    private fun userById(id: Int) = data.users.find { it.id == id }
    private fun userByPhone(phone: String) = data.users.find { it.phone == phone && phone.isNotEmpty() }
    private fun lotteries() = data.lotteries.onEach(::settle)
    private fun lotteryById(id: Int) = data.lotteries.find { it.id == id }?.also(::settle)
    private fun lotteryByItem(itemId: Int) = data.lotteries.find { it.item.id == itemId }?.also(::settle)
    private fun winnersOf(l: StubLottery) = data.winners.filter { it.lotteryId == l.id }.sortedByDescending { it.periodNum }
    private fun wonBy(j: StubJoin) = data.winners.find { it.lotteryId == j.lotteryId && it.periodNum == j.periodNum && it.userId == j.userId }

    /** Once the draw time has passed: one winner among the period's participants, then the next period. */
    private fun settle(l: StubLottery) {
        val now = now()
        if (now < l.drawTime) return
        if (l.participants.isNotEmpty()) data.winners.add(StubWinner(l.participants.random(), l.id, l.periodNum, l.drawTime))
        l.participants.clear()
        val periods = (now - l.drawTime) / (l.periodHours * 3_600_000) + 1
        l.periodNum += periods.toInt()
        l.drawTime += periods * l.periodHours * 3_600_000
    }

    private fun participate(u: StubUser, lotteryId: Int): String? {
        val l = lotteryById(lotteryId) ?: return "活动不存在"
        if (u.id in l.participants) return "您已参与本期抽奖"
        l.participants.add(u.id)
        data.joins.add(StubJoin(u.id, l.id, l.periodNum, now(), l.drawTime))
        return null
    }

    private fun exchange(u: StubUser, itemId: Int): String? {
        val l = lotteryByItem(itemId) ?: return "商品不存在"
        if (u.diamonds < l.item.price) return "钻石不足：兑换需要${l.item.price}钻石，当前余额${u.diamonds}钻石"
        u.diamonds -= l.item.price
        data.records.add(StubRecord(u.id, "兑换：" + l.item.name, l.item.price, 2, now()))
        data.exchanges.add(StubExchange(u.id, l.id, l.periodNum, now()))
        return null
    }

    private fun credit(u: StubUser, quantity: Int, title: String) {
        u.diamonds += quantity
        data.records.add(StubRecord(u.id, title, quantity, 1, now()))
    }

    private fun signedDays(u: StubUser) = data.signIns.filter { it.userId == u.id }.map { it.day }.toSet()

    /** Consecutive days signed, ending today or, if not signed yet today, yesterday. */
    private fun streak(u: StubUser): Int {
        val days = signedDays(u)
        var day = if (today() in days) today() else today() - 1
        var n = 0
        while (day in days) { n++; day-- }
        return n
    }

    private fun signInfo(u: StubUser): Map<String, Any> {
        val streak = streak(u)
        return mapOf(
            "contiCheckInDays" to if (streak == 0) 0 else (streak - 1) % data.signRewards.size + 1,
            "rewards" to data.signRewards, "todayStatus" to (today() in signedDays(u)), "totalDays" to data.signRewards.size
        )
    }

    private fun sign(u: StubUser): String? {
        if (today() in signedDays(u)) return "今天已经签到过了"
        data.signIns.add(StubMark(u.id, 0, today()))
        val day = (streak(u) - 1) % data.signRewards.size
        credit(u, data.signRewards[day], "签到奖励（第${day + 1}天）")
        return null
    }

    private fun progress(u: StubUser, t: StubTask): Int {
        fun counts(day: Long) = !t.daily || day == today()
        val n = when (t.type) {
            1 -> data.taskSteps.count { it.userId == u.id && it.ref == t.id && counts(it.day) }
            2 -> data.signIns.count { it.userId == u.id && counts(it.day) }
            else -> data.joins.count { it.userId == u.id && counts(dayOf(it.time)) }
        }
        return minOf(n, t.taskNum)
    }

    private fun taskStatus(u: StubUser, t: StubTask) = when {
        data.taskClaims.any { it.userId == u.id && it.ref == t.id && (!t.daily || it.day == today()) } -> 2
        progress(u, t) >= t.taskNum -> 1
        else -> 0
    }

    private fun taskStep(u: StubUser, taskId: Int): String? {
        val t = data.tasks.find { it.id == taskId && it.type == 1 } ?: return "任务不存在"
        if (progress(u, t) >= t.taskNum) return "任务已完成"
        data.taskSteps.add(StubMark(u.id, t.id, today()))
        return null
    }

    private fun claim(u: StubUser, taskId: Int): String? {
        val t = data.tasks.find { it.id == taskId } ?: return "任务不存在"
        when (taskStatus(u, t)) { 0 -> return "任务还未完成"; 2 -> return "奖励已领取" }
        data.taskClaims.add(StubMark(u.id, t.id, today()))
        if (t.rewardType == 1) credit(u, t.rewardTotal, "任务奖励：" + t.title) else u.exp += t.rewardTotal
        return null
    }

    private fun upload(u: StubUser, raw: ByteArray, contentType: String): Map<String, Any?> {
        val boundary = "--" + contentType.substringAfter("boundary=", "").trim('"')
        val text = String(raw, Charsets.ISO_8859_1)     // one char per byte, so indexes are byte offsets
        val head = text.indexOf(boundary)
        val start = text.indexOf("\r\n\r\n", head) + 4
        val end = text.indexOf("\r\n" + boundary, start)
        if (boundary == "--" || head < 0 || start < 4 || end < 0 || !text.substring(head, start).contains("name=\"file\"")) {
            return fail(1, "没有收到头像文件")
        }
        val ext = Regex("filename=\"[^\"]*\\.(\\w+)\"").find(text.substring(head, start))?.groupValues?.get(1) ?: "png"
        val name = "avatar-${u.id}-${uploads.size + 1}.$ext"
        uploads[name] = raw.copyOfRange(start, end)
        return ok(mapOf("url" to pic(name)))
    }

    // ---- rows in the shapes the app's beans read ----

    private fun ad(a: StubAd) = mapOf("id" to a.id, "imgUrl" to pic(a.imgUrl), "jumpUrl" to a.jumpUrl, "jumpType" to a.jumpType)

    private fun item(i: StubItem) = mapOf(
        "desc" to pic(i.desc), "detailPics" to i.detailPics.map(::pic), "icons" to i.icons.map(::pic),
        "id" to i.id, "name" to i.name, "price" to i.price
    )

    private fun activity(l: StubLottery) = mapOf(
        "announcedTime" to l.drawTime, "id" to l.id, "item" to item(l.item), "labels" to l.labels,
        "periodNum" to l.periodNum, "title" to l.title, "collectNum" to l.collectors.size,
        "exchangeNum" to data.exchanges.count { it.lotteryId == l.id }
    )

    private fun winner(w: StubWinner): Map<String, Any> {
        val u = userById(w.userId)
        return mapOf("avatar" to pic(u?.avatar ?: ""), "id" to w.userId, "nickName" to (u?.nickname ?: ""), "periodNum" to w.periodNum)
    }

    private fun detail(l: StubLottery, me: StubUser?) = activity(l) + mapOf(
        "exchangeDesc" to pic(l.exchangeDesc), "isCollect" to (me != null && me.id in l.collectors),
        "participateNum" to l.participants.size, "participated" to (me != null && me.id in l.participants),
        "participateUser" to l.participants.reversed().map { pic(userById(it)?.avatar ?: "") },
        "pastWinners" to winnersOf(l).take(5).map(::winner),
        "produce" to mapOf("icon" to pic(l.item.icons.firstOrNull() ?: ""), "id" to l.item.id, "name" to l.item.name)
    )

    private fun task(u: StubUser, t: StubTask) = mapOf(
        "icon" to pic(t.icon), "id" to t.id, "rewardTotal" to t.rewardTotal, "rewardType" to t.rewardType,
        "status" to taskStatus(u, t), "taskCompleteNum" to progress(u, t), "taskNum" to t.taskNum,
        "taskTagId" to t.tagId, "title" to t.title, "type" to t.type
    )

    private fun joinRow(j: StubJoin): Map<String, Any> {
        val l = lotteryById(j.lotteryId)!!
        val status = if (wonBy(j) != null) 1 else if (j.announcedTime <= now()) 2 else 0   // won, not won, to be drawn
        return mapOf(
            "announcedTime" to j.announcedTime, "id" to l.id, "item" to item(l.item), "labels" to l.labels,
            "participateTime" to j.time, "periodNum" to j.periodNum, "title" to l.title, "winningStatus" to status
        )
    }

    private fun exchangeRow(e: StubExchange): Map<String, Any> {
        val l = lotteryById(e.lotteryId)!!
        return mapOf(
            "announcedTime" to l.drawTime, "deliverStatus" to if (delivered(e.time)) 1 else 0, "exchangeTime" to e.time,
            "id" to l.id, "item" to item(l.item), "labels" to l.labels, "periodNum" to e.periodNum, "title" to l.title
        )
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    companion object {
        /** Runs the stub on its own: the port from args (default 8088), data from stubs/data. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: 8088).start().pointAppHere()
            println("Stub server for the account and lottery servers at ${server.baseUrl}; point the app at it with:")
            for (key in listOf("lottery.server.url", "lottery.server2.url", "lottery.ad.callback")) {
                println("  -D$key=${System.getProperty(key)}")
            }
        }
    }
}
