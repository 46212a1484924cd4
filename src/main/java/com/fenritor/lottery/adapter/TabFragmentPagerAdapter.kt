/*
 * Serves pre-built fragments and tab titles to a pager, both indexed by the same position.
 */
package com.fenritor.lottery.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

/**
 * The page count follows title, so fragmentList needs at least title.size entries. Only the
 * current page is resumed.
 */
class TabFragmentPagerAdapter(
    fm: FragmentManager,
    private val fragmentList: ArrayList<Fragment>,
    private val title: Array<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    //通过position获取要显示的fragment
    override fun getItem(position: Int): Fragment = fragmentList[position]

    //一共显示多少页
    override fun getCount(): Int = title.size

    //每页的标题，即tab名字
    override fun getPageTitle(position: Int): CharSequence = title[position]
}
