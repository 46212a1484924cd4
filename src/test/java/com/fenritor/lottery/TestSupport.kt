package com.fenritor.lottery

import android.os.Looper
import com.fenritor.stub.StubServer
import org.robolectric.Shadows.shadowOf

/** One stub server for the whole test JVM, with the app's settings pointed at it. */
object Stub {
    val server: StubServer by lazy { StubServer().start().pointAppHere() }
}

/** Runs the main looper until [cond] holds; the app's requests answer on background threads. */
fun waitUntil(what: String, ms: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}
