/*
 * Shows the past winners of one lottery in a paged list with pull-to-refresh and load-more.
 * initData reads the lottery id from the intent extras and requests page 1. The refresh and
 * load-more listeners request again, with page set to 1 or to the page after the last one that
 * arrived. Replies reach getHasWonList, which replaces or appends rows depending on page, while
 * onRefreshed stops the indicator that page points to; so page must be set before each request.
 */
package com.fenritor.lottery.ui.home.lottery_detail.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.enlogy.statusview.StatusFrameLayout
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.HasWonContract
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.LotteryDetailBean
import com.fenritor.lottery.ui.home.lottery_detail.presenter.HasWonPresenter
import com.fenritor.lottery.ui.home.lottery_detail.widget.LotteryHasWonAdapter
import com.fenritor.lottery.widgets.CommonUnderlineDecoration
import com.kotlin.baselibrary.ui.activity.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HasWonActivity : BaseActivity<HasWonPresenter>(), HasWonContract.View {
    private var id: Int? = null
    private lateinit var mHasWonAdapter: LotteryHasWonAdapter
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    /**
     * Rows asked for per page; there is no total count, so the list counts as finished only when a
     * page comes back empty.
     */
    private var limit = 20
    override fun createPresenter(): HasWonPresenter {
        return HasWonPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_has_won
    }

    override fun initView() {
        super.initView()
        initStatusView(findViewById<StatusFrameLayout>(R.id.mStatusLayout))
        mHasWonAdapter = LotteryHasWonAdapter()
        findViewById<RecyclerView>(R.id.ryHasWon).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ryHasWon).addItemDecoration(
            CommonUnderlineDecoration(
                0,
                0,
                ColorUtils.getColor(R.color.line_color),
                0.5f
            )
        )
        findViewById<RecyclerView>(R.id.ryHasWon).adapter = mHasWonAdapter
    }

    override fun initData() {
        super.initData()
        intent?.extras?.let {
            // Bundle.getInt returns the default 0 when the extra is missing, so id is always
            // non-null here and a request is sent even for id 0.
            id = it.getInt("id", 0)
            if (id != null) {
                mPresenter.requestHasWonList(id!!, page, limit)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshListener {
            // Only page is reset; loadedPage drops back to 1 once the first page actually arrives.
            page = 1
            if (id != null) {
                mPresenter.requestHasWonList(id!!, page, limit)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnLoadMoreListener {
            // The page number is advanced before the request because onRefreshed and getHasWonList
            // read it to tell a refresh from a load-more.
            page = loadedPage + 1
            if (id != null) {
                mPresenter.requestHasWonList(id!!, page, limit)
            }
        }
    }

    override fun onRefreshed() {
        super.onRefreshed()
        // page still holds the number of the last request, so page 1 stops the refresh header and
        // any higher page stops the load-more footer.
        if (page == 1) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
        }
    }

    override fun getHasWonList(list: ArrayList<LotteryDetailBean.PastWinner>) {
        // Set only on success: after pages 1 and 2 arrive loadedPage is 2, a load-more asks for 3,
        // and if page 3 fails the next load-more asks for 3 again.
        loadedPage = page
        if (page == 1) {
            mHasWonAdapter.setList(list)
            // 2: empty page, 0: normal content
            if (list.size == 0){
                pageStatusManager(2)
            }else{
                pageStatusManager(0)
            }
        } else {
            mHasWonAdapter.addData(list)
        }
        // Any empty page, including an empty first page, turns off further load-more.
        if (list.size == 0) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
        }
    }

    override fun pageStatusManager(status: Int) {
        // The base class handles the status first, then the same code is passed to showPageStatus
        // for the status layout registered in initView.
        super.pageStatusManager(status)
        showPageStatus(status)
    }
}
