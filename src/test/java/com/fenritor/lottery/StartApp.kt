/*
 * Shows the start screen rather than checking it. It builds MainActivity on a 360 by 640 dp xhdpi
 * screen with native graphics. After the home tabs have loaded from the stub server, it prints the
 * titles of the bottom and home tabs and saves the drawn window as a PNG. It asserts nothing
 * beyond its waits.
 */
package com.fenritor.lottery

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.fenritor.lottery.ui.nav_main.view.MainActivity
import com.fenritor.lottery.ui.nav_main.widget.MainMenuAdapter
import com.flyco.tablayout.SlidingTabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/** The start command (README): the host's part only. Robolectric starts App and MainActivity from the manifest, with the stub server up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test fun start() {
        // Reading Stub.server here starts the server before the activity makes its first request.
        println("stub server at " + Stub.server.baseUrl + ", application " + RuntimeEnvironment.getApplication().javaClass.name)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = a.findViewById<SlidingTabLayout>(R.id.mHomeTabLayout)
        waitUntil("home tabs") { tabs.tabCount > 0 }
        val menu = a.findViewById<RecyclerView>(R.id.ryMenu).adapter as MainMenuAdapter
        println("bottom tabs: " + menu.data.joinToString { it.title + if (it.isSelect) " (selected)" else "" })
        println("home tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTitleView(it).text })
        val v = a.window.decorView
        // At xhdpi's density of 2, the 360 by 640 dp screen is 720 by 1280 pixels; the bitmap
        // takes the decor view's laid-out size.
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        // The target directory must already exist, or FileOutputStream throws; PNG ignores the
        // quality of 100, and use closes the stream.
        FileOutputStream("target/start.png").use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to target/start.png (" + v.width + "x" + v.height + ")")
    }
}
