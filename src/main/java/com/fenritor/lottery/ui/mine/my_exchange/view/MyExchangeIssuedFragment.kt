/*
 * Shows a paged list of exchange records for request type 2, with pull-to-refresh and load-more.
 * Loading starts on the first resume, and the presenter passes each page to getList. The presenter
 * then calls onRefreshed, which ends either the refresh or the load-more animation depending on
 * the page that was requested. The listeners and callbacks share the page and loadedPage fields,
 * so page names the most recent request.
 */
package com.fenritor.lottery.ui.mine.my_exchange.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.MyExchangeContract
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.mine.my_exchange.model.bean.MyExchangeBean
import com.fenritor.lottery.ui.mine.my_exchange.presenter.MyExchangePresenter
import com.fenritor.lottery.ui.mine.my_exchange.widget.MyExchangeAdapter
import com.fenritor.lottery.widgets.CommonUnderlineDecoration
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_my_exchange_issued.*

class MyExchangeIssuedFragment : BaseFragment<MyExchangePresenter>(), MyExchangeContract.View {
    override fun getLayoutId() = R.layout.fragment_my_exchange_issued
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    private val limit = 10
    private val type = 2
    private lateinit var mMyExchangeAdapter: MyExchangeAdapter
    // Set on the first resume so that later resumes, such as returning from the detail screen, do
    // not reload and reset the list.
    private var isLoad = false
    override fun initView() {
        super.initView()
        initStatusView(mStatusLayout)
        mMyExchangeAdapter = MyExchangeAdapter()
        ryMyExchangeIssued.layoutManager = LinearLayoutManager(context)
        ryMyExchangeIssued.addItemDecoration(
            CommonUnderlineDecoration(
                0,
                0,
                ColorUtils.getColor(R.color.line_color),
                1f
            )
        )
        ryMyExchangeIssued.adapter = mMyExchangeAdapter
    }

    override fun createPresenter(): MyExchangePresenter {
        return MyExchangePresenter(this)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            isLoad = true
            mPresenter.requestMyExchange(page, limit, type)
        }
    }

    override fun getList(list: List<MyExchangeBean.Data>) {
        loadedPage = page
        // Page 1 replaces the adapter's items and sets the page status from emptiness, 2 for an
        // empty list and 0 otherwise. Later pages are appended.
        if (page == 1) {
            mMyExchangeAdapter.setList(list)
            if (list.size == 0) {
                pageStatusManager(2)
            } else {
                pageStatusManager(0)
            }
        } else {
            mMyExchangeAdapter.addData(list)
        }
        // A short page marks the end. With limit 10, a page of 7 items turns off further
        // load-more. A full page of 10 leaves it on, so an exactly-full last page stops only after
        // the next, empty response.
        if (list.size < limit) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun initListener() {
        super.initListener()
        mRefresh.setOnRefreshListener {
            // Resetting page to 1 makes getList replace the list and makes onRefreshed end the
            // refresh animation.
            page = 1
            mPresenter.requestMyExchange(page, limit, type)
        }
        mRefresh.setOnLoadMoreListener {
            page = loadedPage + 1
            mPresenter.requestMyExchange(page, limit, type)
        }
        mMyExchangeAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // Passes the clicked record's id to the detail screen under the key "id".
            bundle.putInt("id",mMyExchangeAdapter.data[position].id)
            ActivityUtils.startActivity(bundle,LotteryDetailActivity::class.java)
        }
    }

    override fun pageStatusManager(status: Int) {
        super.pageStatusManager(status)
        showPageStatus(status)
    }

    override fun onRefreshed() {
        super.onRefreshed()
        // Chosen from page rather than from the gesture that fired, so a load-more of page 3 runs
        // finishLoadMore.
        if (page == 1) {
            mRefresh.finishRefresh()
        } else {
            mRefresh.finishLoadMore()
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
