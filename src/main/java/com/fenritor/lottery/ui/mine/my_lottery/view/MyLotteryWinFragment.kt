/*
 * Shows a paged list of the user's lotteries of one fixed type, fetched through MyLotteryPresenter
 * and bound by MyLotteryAdapter inside a pull-to-refresh layout. The first page is requested once,
 * on the first resume. After that, pulling down reloads page 1 and pulling up asks for the page
 * after the last one delivered. The presenter answers through getList with the rows and through
 * onRefreshed to stop the matching indicator. Both of those read the shared page field, which
 * always holds the last page requested.
 */
package com.fenritor.lottery.ui.mine.my_lottery.view

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.enlogy.statusview.StatusFrameLayout
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.MyLotteryContract
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.mine.my_lottery.model.bean.MyLotteryBean
import com.fenritor.lottery.ui.mine.my_lottery.presenter.MyLotteryPresenter
import com.fenritor.lottery.ui.mine.my_lottery.widget.MyLotteryAdapter
import com.fenritor.lottery.widgets.CommonUnderlineDecoration
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyLotteryWinFragment : BaseFragment<MyLotteryPresenter>(), MyLotteryContract.View {
    /**
     * Page most recently requested; it starts at 1, and getList and onRefreshed read it to tell a
     * first page from a later one.
     */
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    /**
     * Set on the first resume so that returning to the fragment does not fetch page 1 again; later
     * reloads come only from the refresh listeners.
     */
    private var isLoad = false
    /**
     * Page size sent with every request, and also the threshold getList uses to decide that no
     * more pages remain.
     */
    private val limit = 10
    private val type = 2 //中奖的抽奖

    override fun getLayoutId(): Int = R.layout.fragment_my_lottery_win
    private lateinit var mMyLotteryAdapter: MyLotteryAdapter

    override fun showLoadingDialog(title: String) {
        super.showLoadingDialog(title)
    }

    override fun initView() {
        super.initView()
        initStatusView(requireView(). findViewById<StatusFrameLayout>(R.id.mStatusLayout))
        mMyLotteryAdapter = MyLotteryAdapter()
        requireView(). findViewById<RecyclerView>(R.id.ryMyLotteryWin).layoutManager = LinearLayoutManager(context)
        requireView(). findViewById<RecyclerView>(R.id.ryMyLotteryWin).addItemDecoration(
            CommonUnderlineDecoration(
                0,
                0,
                ColorUtils.getColor(R.color.line_color),
                1f
            )
        )
        requireView(). findViewById<RecyclerView>(R.id.ryMyLotteryWin).adapter = mMyLotteryAdapter
    }

    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            isLoad = true
            mPresenter.requestMyLottery(page, limit, type)
        }
    }

    override fun createPresenter() = MyLotteryPresenter(this)

    override fun getList(list: List<MyLotteryBean.Data>) {
        loadedPage = page
        // Page 1 replaces the rows, so a pull-down refresh drops the old ones; an empty first page
        // passes status 2 and any other passes 0, while later pages only append.
        if (page == 1) {
            mMyLotteryAdapter.setList(list)
            if (list.isEmpty())
                pageStatusManager(2)
            else
                pageStatusManager(0)
        } else
            mMyLotteryAdapter.addData(list)
        // A short page ends paging: with limit 10, a page of 7 rows marks the footer as having no
        // more data, while a full page of 10 leaves load-more open even if nothing follows.
        if (list.size < limit) {
            requireView(). findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
        }

    }

    override fun initListener() {
        super.initListener()
        requireView(). findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshListener {
            page = 1
            mPresenter.requestMyLottery(page, limit, type)
        }
        requireView(). findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnLoadMoreListener {
            page = loadedPage + 1
            mPresenter.requestMyLottery(page, limit, type)
        }
        mMyLotteryAdapter.setOnItemClickListener { _, _, position ->
            val args = Bundle()
            // position indexes the adapter's current data, so the "id" extra carries the id of the
            // row that was tapped.
            args.putInt("id", mMyLotteryAdapter.data[position].id)
            ActivityUtils.startActivity(
                args,
                LotteryDetailActivity::class.java
            )
        }
    }

    override fun pageStatusManager(status: Int) {
        super.pageStatusManager(status)
        showPageStatus(status)
    }

    override fun onRefreshed() {
        super.onRefreshed()
        // Because page holds the last request, this stops the pull-down indicator after a page-1
        // request and the load-more footer after any other.
        if (page == 1)
            requireView(). findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        else
            requireView(). findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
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
