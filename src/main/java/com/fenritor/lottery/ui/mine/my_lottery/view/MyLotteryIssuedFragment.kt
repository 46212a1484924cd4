/*
 * Shows the user's lottery records of type 3 as a paged list in a pull-to-refresh RecyclerView,
 * and opens the detail screen when a row is tapped. The first onResume sends page 1 through
 * MyLotteryPresenter. Refresh and load-more send further requests, and the presenter answers
 * through getList and onRefreshed. page holds the page last requested and loadedPage the last page
 * delivered. Replies are placed by checking whether page is 1.
 */
package com.fenritor.lottery.ui.mine.my_lottery.view

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.MyLotteryContract
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.fenritor.lottery.ui.mine.my_lottery.presenter.MyLotteryPresenter
import com.fenritor.lottery.ui.mine.my_lottery.widget.MyLotteryAdapter
import com.fenritor.lottery.widgets.CommonUnderlineDecoration
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_my_lottery_issued.*

class MyLotteryIssuedFragment : BaseFragment<MyLotteryPresenter>(), MyLotteryContract.View {

    // Ends whichever gesture matches the page last requested: page 1 ends a refresh, and any later
    // page ends a load-more.
    override fun onRefreshed() {
        super.onRefreshed()
        if (page == 1) {
            mRefresh.finishRefresh()
        } else {
            mRefresh.finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_lottery_issued
    }

    //    是否首次加载
    private var isLoad = false

    //当前页码
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0

    //    每页请求数量
    private val limit = 10

    /**
     * 1=已参与  3=已发放
     */
    private val type = 3

    private lateinit var mMyLotteryAdapter: MyLotteryAdapter

    override fun initView() {
        super.initView()
        initStatusView(mStatusLayout)
        mMyLotteryAdapter = MyLotteryAdapter()
        ryMyLotteryIssue.layoutManager = LinearLayoutManager(context)
        ryMyLotteryIssue.addItemDecoration(
            CommonUnderlineDecoration(
                0,
                0,
                ColorUtils.getColor(R.color.line_color),
                1f
            )
        )
        ryMyLotteryIssue.adapter = mMyLotteryAdapter
    }

    // isLoad limits the request to the first resume, so returning to this tab does not reload or
    // reset the list.
    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            isLoad = true
            mPresenter.requestMyLottery(page, limit, type)
        }
    }

    override fun createPresenter(): MyLotteryPresenter {
        return MyLotteryPresenter(this)
    }

    // Page 1 replaces the adapter data and shows status 2 when empty or 0 otherwise. Later pages
    // are appended. A reply shorter than limit, for example 7 of 10 rows, tells the refresh layout
    // that no more data remains.
    override fun getList(list: List<MyLotteryBean.Data>) {
        loadedPage = page
        if (page == 1) {
            mMyLotteryAdapter.setList(list)
            if (list.isEmpty()) {
                pageStatusManager(2)
            } else {
                pageStatusManager(0)
            }
        } else {
            mMyLotteryAdapter.addData(list)
        }
        if (list.size < limit) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun initListener() {
        super.initListener()
        mRefresh.setOnRefreshListener {
            // A refresh restarts at page 1, so getList replaces the list instead of appending.
            page = 1
            mPresenter.requestMyLottery(page, limit, type)
        }
        mRefresh.setOnLoadMoreListener {
            // Asks for the page after the last one delivered. If page 2 arrived and page 3 failed,
            // the next pull asks for 3 again, not 4.
            page = loadedPage + 1
            mPresenter.requestMyLottery(page, limit, type)
        }

        mMyLotteryAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The tapped row's id goes to LotteryDetailActivity under the key "id".
            bundle.putInt("id", mMyLotteryAdapter.data[position].id)
            ActivityUtils.startActivity(bundle, LotteryDetailActivity::class.java)
        }
    }

    // Forwards the status code to showPageStatus on the layout set up by initStatusView.
    override fun pageStatusManager(status: Int) {
        super.pageStatusManager(status)
        showPageStatus(status)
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
