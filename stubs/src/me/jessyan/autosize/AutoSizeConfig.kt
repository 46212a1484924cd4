// Stands in for AndroidAutoSize (me.jessyan.autosize), which no registry serves. The app gives no
// design size to adapt to, so the stand-in adapts nothing: screens keep the system's density and
// font scale, and the setting it takes changes nothing.
package me.jessyan.autosize

object AutoSizeConfig {
    fun getInstance() = this

    fun setExcludeFontScale(exclude: Boolean) = this
}
