/*
 * Shows one category's records in a two-column grid with pull-to-refresh and load-more paging. The
 * category id comes from the fragment arguments, and the first page loads on the first resume
 * after the view is created. Each request goes through HomeCommonPresenter, which calls back
 * getListData on success and onRefreshed in every case. The page field tells both callbacks
 * whether the reply belongs to a refresh (page 1), which replaces the list, or to a load-more,
 * which appends.
 */
package com.fenritor.lottery.ui.home.index.view

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.HomeCommonContract
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.fenritor.lottery.ui.home.index.presenter.HomeCommonPresenter
import com.fenritor.lottery.ui.home.index.widget.GridSpaceItemDecoration
import com.fenritor.lottery.ui.home.index.widget.HomeCommonAdapter
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_home_common.*

/**
 * class: [HomeCommonFragment]
 *
 * @描述: 通用
 */
class HomeCommonFragment : BaseFragment<HomeCommonPresenter>(), HomeCommonContract.View {

    private lateinit var mHomeCommonAdapter: HomeCommonAdapter
    // Stays null only when no arguments were set; Bundle.getInt yields 0 when the "id" key is
    // missing.
    private var id: Int? = null
    private var page: Int = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    // Page size sent with every request; it is also the threshold for detecting the last page.
    private var limit: Int = 20
    // Makes onResume load only once per view lifetime; onDestroyView clears it.
    private var isInitial = false

    companion object {
        /**
         * Stores the category id under "id", the key onCreate reads back.
         */
        fun newInstance(id: Int): HomeCommonFragment {
            val fragment = HomeCommonFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun pageStatusManager(status: Int) {
        super<HomeCommonContract.View>.pageStatusManager(status)
    }

    // Bridges the contract's callback to the fragment's own loading indicator; the presenter calls
    // it after every request.
    override fun dismissLoadingDialog() {
        super<HomeCommonContract.View>.dismissLoadingDialog()
        dismissLoading()
    }

    override fun showLoadingDialog(title: String) {
        super<HomeCommonContract.View>.showLoadingDialog(title)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitial) {
            isInitial = true
            id?.let {
                showLoadingDialog()
                mPresenter.requestData(it, page, limit)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_home_common
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id = it.getInt("id")
        }
    }


    override fun initView() {
        super.initView()
        mHomeCommonAdapter = HomeCommonAdapter()
        // Two columns per row; the item decoration spaces the grid cells.
        ryHomeCommon.layoutManager = GridLayoutManager(context, 2)
        ryHomeCommon.addItemDecoration(GridSpaceItemDecoration())
        ryHomeCommon.adapter = mHomeCommonAdapter
    }

    override fun initListener() {
        super.initListener()
        mRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                id?.let {
                    mPresenter.requestData(it, page, limit)
                }
            }
        })
        mRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Built from the last page that arrived: after page 2 loads, load-more asks for 3,
                // and if 3 fails, loadedPage is still 2, so the next attempt asks for 3 again.
                page = loadedPage + 1
                id?.let {
                    mPresenter.requestData(it, page, limit)
                }
            }
        })
        mHomeCommonAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // Opens the detail screen with the tapped item's own id under the "id" key.
            bundle.putInt("id", mHomeCommonAdapter.data[position].id)
            ActivityUtils.startActivity(bundle, LotteryDetailActivity::class.java)
        }
    }

    override fun createPresenter(): HomeCommonPresenter? {
        return HomeCommonPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 重置，下次 onResume 时重新加载数据
        isInitial = false
        page = 1
        // Restores the state a fresh view starts from, so the next load begins at page 1 again.
        loadedPage = 0
    }

    override fun onRefreshed() {
        super<HomeCommonContract.View>.onRefreshed()
        // Decides which indicator to close by the page that was requested: page 1 closes the
        // refresh header, any other page closes the load-more footer.
        if (page == 1) mRefresh.finishRefresh()
        else mRefresh.finishLoadMore()
    }

    override fun getListData(list: List<HomeCommonBean.Data>) {
        // Recorded only here, on success, so a failed load-more never advances the page that the
        // next one builds on.
        loadedPage = page
        if (page == 1) {
            mHomeCommonAdapter.setList(list)
        } else {
            mHomeCommonAdapter.addData(list)
        }
        // A short page means the end: with limit 20, a reply of 13 items disables further
        // load-more, while exactly 20 leaves it enabled.
        if (list.size < limit) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showLoadingDialog() {
        super<HomeCommonContract.View>.showLoadingDialog()
        showLoading()
    }

}
