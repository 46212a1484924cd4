/*
 * Supplies a ViewPager with fragments and tab titles that are matched by position. The fragments
 * list sets the page count, so mList needs an entry at every index that fragments has.
 */
package com.fenritor.lottery.ui.home.index.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenritor.lottery.ui.home.index.model.bean.HomeTabBean

/**
 *首页数据管理Adapter
 */

//mList 集合标签名
class HomePagerAdapter(
    fm: FragmentManager,
    var mList: ArrayList<HomeTabBean>,
    private val fragments: List<Fragment>
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The title at a given index belongs to the fragment at that same index.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mList[position].title
    }


    /**
     * The fragments are built in advance and returned as they are, not created on demand.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
