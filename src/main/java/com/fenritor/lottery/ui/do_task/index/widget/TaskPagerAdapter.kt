/*
 * Serves a fixed list of fragments as pager pages, titled from the HomeTabBean list at the same
 * index. Only the visible page is resumed, because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.fenritor.lottery.ui.do_task.index.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fenritor.lottery.ui.home.index.model.bean.HomeTabBean

class TaskPagerAdapter(fm: FragmentManager, var mList: ArrayList<HomeTabBean>, private val fragments: List<Fragment>): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The page count follows fragments alone, so mList must hold at least as many entries as
        // fragments.
        return mList[position].title
    }

    // A page is known by its fragment, so pages built again after a new menu are attached anew.
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    /**
     * A fragment no longer in the list gets POSITION_NONE and is removed on notifyDataSetChanged,
     * while a fragment still present keeps its current index.
     */
    override fun getItemPosition(`object`: Any): Int = fragments.indexOf(`object`).let { if (it < 0) POSITION_NONE else it }
}
