/*
 * Shows a two-column grid of one topic's items with pull-to-refresh and load-more, and opens the
 * detail screen for a tapped item. The topic id and title come from the intent extras in initData,
 * which asks for the first page. The refresh and load-more listeners set page and ask the
 * presenter again. The presenter answers through getListData with the items and, after each
 * outcome, through onRefreshed, which uses page to decide which indicator to close.
 */
package com.fenritor.lottery.ui.home.more_topic.view

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.MoreTopicContract
import com.fenritor.lottery.ui.home.index.model.bean.HomeCommonBean
import com.fenritor.lottery.ui.home.index.widget.GridSpaceItemDecoration
import com.fenritor.lottery.ui.home.index.widget.HomeCommonAdapter
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.home.more_topic.presenter.MoreTopicPresenter
import com.kotlin.baselibrary.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_more_topic.*

class MoreTopicActivity : BaseActivity<MoreTopicPresenter>(), MoreTopicContract.View {

    override fun createPresenter(): MoreTopicPresenter {
        return MoreTopicPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_topic
    }

    private lateinit var mHomeCommonAdapter : HomeCommonAdapter
    // Null until initData reads the extras; while null, no request is made.
    private var id:Int?=null
    // Page number of the latest request; 1 means a refresh, so getListData replaces the list and
    // onRefreshed ends the refresh rather than the load-more.
    private var page=1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    private var limit=20
    override fun initView() {
        super.initView()
        mHomeCommonAdapter = HomeCommonAdapter()
        ryMoreTopic.layoutManager = GridLayoutManager(this, 2)
        ryMoreTopic.addItemDecoration(GridSpaceItemDecoration())
        ryMoreTopic.adapter = mHomeCommonAdapter
    }

    override fun initData() {
        super.initData()
        intent?.extras?.let {
            id = it.getInt("id")
            titleView.setText (it.getString("title","专题"))
            id?.let { it1 ->
                showLoadingDialog()
                mPresenter.requestData(it1,page, limit)
            }
        }
    }

    override fun onRefreshed() {
        super.onRefreshed()
        if (page == 1) {
            mRefresh.finishRefresh()
        } else {
            mRefresh.finishLoadMore()
        }
    }

    override fun initListener() {
        super.initListener()
        mRefresh.setOnRefreshListener {
            page = 1
            id?.let { it1 -> mPresenter.requestData(it1,page,limit) }
        }

        mRefresh.setOnLoadMoreListener {
            // Example: with pages 1 and 2 loaded, loadedPage is 2 and this asks for 3; if 3 fails,
            // loadedPage stays 2 and the next pull asks for 3 again.
            page = loadedPage + 1
            id?.let { it1 -> mPresenter.requestData(it1,page,limit) }
        }

        mHomeCommonAdapter.setOnItemClickListener { adapter, view, position ->
            val params=Bundle()
            params.putInt("id",mHomeCommonAdapter.data[position].id)
            ActivityUtils.startActivity(params,LotteryDetailActivity::class.java)
        }
    }

    override fun getListData(list: List<HomeCommonBean.Data>) {
        // Set only here, on a successful page, so loadedPage never advances past a failed request.
        loadedPage = page
        if (page == 1) {
            mHomeCommonAdapter.setList(list)
        } else {
            mHomeCommonAdapter.addData(list)
        }
        // A page shorter than limit, for example 12 items with limit 20, is taken as the last one
        // and turns load-more off.
        if (list.size < limit) {
            mRefresh.finishLoadMoreWithNoMoreData() //将不会再次触发加载更多事件
        }
    }

    override fun showLoadingDialog() {
        super.showLoadingDialog()
        showLoading()
    }

    override fun dismissLoadingDialog() {
        super.dismissLoadingDialog()
        dismissLoading()
    }
}
