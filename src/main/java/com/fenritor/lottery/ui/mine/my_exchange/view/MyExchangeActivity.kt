/*
 * Hosts two exchange-record pages in a view pager driven by a tab layout. The fragment list and
 * the title array are built in matching order, so tab i shows fragment i, and tapping a tab moves
 * the pager to that page.
 */
package com.fenritor.lottery.ui.mine.my_exchange.view

import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenritor.lottery.R
import com.fenritor.lottery.adapter.TabFragmentPagerAdapter
import com.kotlin.baselibrary.ui.activity.BaseNoNetActivity
import kotlinx.android.synthetic.main.activity_my_exchange.*

class MyExchangeActivity : BaseNoNetActivity() {
    override fun getLayoutId() = R.layout.activity_my_exchange
    private lateinit var mViewPagerAdapter: TabFragmentPagerAdapter
    private val mTitles = arrayOf("已兑换", "已发放")
    private var mFragments = ArrayList<Fragment>()
    // Never changed in this class, so the pager always opens on the first tab.
    private var mCurrentIndex: Int = 0
    override fun initView() {
        super.initView()
        mFragments.add(RedeemedFragment())
        mFragments.add(MyExchangeIssuedFragment())
        mViewPagerAdapter = TabFragmentPagerAdapter(supportFragmentManager, mFragments, mTitles)
        // Equals the page count, 2, so the pager keeps the other page alive off screen instead of
        // rebuilding it on each switch.
        mMyExchangeViewPager.offscreenPageLimit = mTitles.size
        mMyExchangeViewPager.adapter = mViewPagerAdapter
        mMyExchangeTabLayout.setViewPager(mMyExchangeViewPager)
        //设置当前Tab位置
        mMyExchangeViewPager.currentItem = mCurrentIndex
    }

    override fun initListener() {
        super.initListener()
        mMyExchangeTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mMyExchangeViewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }
}
