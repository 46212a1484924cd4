/*
 * Binds each MainTabBean to one item_main_tab row, always setting the title and choosing the icon
 * and text color from isSelect. A selected row gets tab_select_color and selectIcon; any other row
 * gets color_999999 and unSelectIcon. The adapter keeps no selection state of its own, so a
 * highlight changes only when the caller flips isSelect and rebinds the rows.
 */
package com.fenritor.lottery.ui.nav_main.widget

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritor.lottery.R
import com.fenritor.lottery.config.App
import com.fenritor.lottery.ui.nav_main.model.MainTabBean

class MainMenuAdapter() :
    BaseQuickAdapter<MainTabBean, BaseViewHolder>(R.layout.item_main_tab) {

    override fun convert(helper: BaseViewHolder, item: MainTabBean) {
        val icon =   helper.getView<ImageView>(R.id.tab_icon)
        val menuTxt =   helper.getView<TextView>(R.id.menu_txt)
        menuTxt.text = item.title
        if (item.isSelect) {
            menuTxt.setTextColor(ColorUtils.getColor(R.color.tab_select_color))
            icon.setImageDrawable(
                ContextCompat.getDrawable(
                    App.mContext,
                    item.selectIcon
                )
            )
        } else {
            menuTxt.setTextColor(ColorUtils.getColor(R.color.color_999999))
            icon.setImageDrawable(
                ContextCompat.getDrawable(
                    App.mContext,
                    item.unSelectIcon
                )
            )
        }

    }
}
