/*
 * Shows a tab strip over a ViewPager that holds three lottery-list fragments, one for each title
 * in mTitles. initView builds the fragment list and wraps it, with the titles, in a
 * TabFragmentPagerAdapter. It then binds the pager to the tab layout and selects mCurrentIndex.
 * initListener sends tab taps to the pager.
 */
package com.fenritor.lottery.ui.mine.my_lottery.view

import androidx.fragment.app.Fragment

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenritor.lottery.R
import com.fenritor.lottery.adapter.TabFragmentPagerAdapter
import com.kotlin.baselibrary.ui.activity.BaseNoNetActivity
import kotlinx.android.synthetic.main.activity_my_lottery.*

class MyLotteryActivity : BaseNoNetActivity() {

    // Its size also sets offscreenPageLimit, so it must match the three fragments added in
    // initView.
    private val mTitles = arrayOf("已参与", "已抽中", "已发放")

    // Stays 0 in this class, so the first tab ("已参与") opens.
    private var mCurrentIndex = 0

    //用于显示fragment的adapter
    private lateinit var mViewPagerAdapter: TabFragmentPagerAdapter

    private val mFragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_lottery
    }


    override fun initView() {
        super.initView()
        mFragments.add(MyLotteryParticipateFragment())
        mFragments.add(MyLotteryWinFragment())
        mFragments.add(MyLotteryIssuedFragment())

        // A pager limit of 3 with three pages keeps every created page alive, so each fragment's
        // first-resume load runs once and is not repeated on swipes.
        mViewPagerAdapter = TabFragmentPagerAdapter(supportFragmentManager, mFragments, mTitles)
        //绑定ViewPager
        mMyLotteryViewPager.offscreenPageLimit = mTitles.size
        mMyLotteryViewPager.adapter = mViewPagerAdapter
        mMyLotteryTabLayout.setViewPager(mMyLotteryViewPager)
        mMyLotteryViewPager.currentItem = mCurrentIndex
    }

    override fun initListener() {
        super.initListener()
        // A tap moves the pager to that tab. A reselect is ignored.
        mMyLotteryTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mMyLotteryViewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }
}
