/*
 * Hosts the home screen as a tab strip above a pager. The home data is requested in initData, and
 * getTabData turns its tags into pages. The first tag gets a HomeIndexFragment that carries the
 * whole response as JSON, and every later tag gets a HomeCommonFragment for that tag's id.
 * mFragments and mHomeTabList are handed to HomePagerAdapter in initView, before any data exists.
 * getTabData therefore refills those same lists and notifies the adapter rather than creating a
 * new one.
 */
package com.fenritor.lottery.ui.home.index.view

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.HomeContract
import com.fenritor.lottery.ui.home.index.model.bean.HomeBean
import com.fenritor.lottery.ui.home.index.model.bean.HomeTabBean
import com.fenritor.lottery.ui.home.index.presenter.HomePresenter
import com.fenritor.lottery.ui.home.index.widget.HomePagerAdapter
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * class: [HomeFragment]
 *
 * @描述: 首页
 */
class HomeFragment : BaseFragment<HomePresenter>(), HomeContract.View {


    private var mHomePagerAdapter: HomePagerAdapter? = null
    // Shared with the adapter and kept index-aligned with mHomeTabList: position i holds the page
    // for tag i.
    private val mFragments = ArrayList<Fragment>()
    private val mHomeTabList = ArrayList<HomeTabBean>()
    // Page the pager shows when the view is built; 0 selects the first tab.
    private var currentIndex: Int = 0

    override fun dismissLoadingDialog() {
        super<HomeContract.View>.dismissLoadingDialog()
    }

    override fun onRefreshed() {
        super<HomeContract.View>.onRefreshed()
    }

    override fun pageStatusManager(status: Int) {
        super<HomeContract.View>.pageStatusManager(status)
    }

    override fun showLoadingDialog() {
        super<HomeContract.View>.showLoadingDialog()
    }

    override fun showLoadingDialog(title: String) {
        super<HomeContract.View>.showLoadingDialog(title)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        super.initView()
        toolbarTitle.text = "首页"
        mHomePagerAdapter = HomePagerAdapter(childFragmentManager, mHomeTabList, mFragments)
        homeViewPager.adapter = mHomePagerAdapter
        homeViewPager.currentItem = currentIndex
    }

    override fun initData() {
        super.initData()
        mPresenter.requestHomeIndexData()
    }

    override fun initListener() {
        super.initListener()
        mHomeTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Moves the pager to the tapped tab.
                homeViewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun createPresenter(): HomePresenter? {
        return HomePresenter(this)
    }

    override fun getTabData(list: List<HomeBean.Tag>, data: HomeBean) {
        // Clearing first makes a repeated delivery replace the tabs instead of appending
        // duplicates.
        mFragments.clear()
        mHomeTabList.clear()

        // For tags [A, B, C] this yields a HomeIndexFragment, then HomeCommonFragment(B.id) and
        // HomeCommonFragment(C.id); an empty tag list leaves the pager with no pages.
        for (i in list.indices) {
            if (i == 0) {
                mFragments.add(HomeIndexFragment.newInstance(GsonUtils.toJson(data)))
                mHomeTabList.add(HomeTabBean(list[i].name, list[i].id))
            } else {
                mFragments.add(HomeCommonFragment.newInstance(list[i].id))
                mHomeTabList.add(HomeTabBean(list[i].name, list[i].id))
            }
        }
        // The tab strip is bound after both lists are filled, so it works from the completed set
        // of tabs.
        mHomeTabLayout.setViewPager(homeViewPager)
        mHomePagerAdapter?.notifyDataSetChanged()
        // Setting the limit to the tab count keeps every visited page's view alive, so
        // HomeCommonFragment's view is not destroyed, which would reset its one-time load and
        // paging state.
        homeViewPager.offscreenPageLimit = mHomeTabList.size
    }
}
