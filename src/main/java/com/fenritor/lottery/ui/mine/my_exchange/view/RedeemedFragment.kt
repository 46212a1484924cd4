/*
 * Shows the user's redeemed exchange entries as a paged list with pull-to-refresh and load-more.
 * The presenter is asked for pages and answers through getList, onRefreshed and the loading and
 * status hooks. page holds the page being requested and loadedPage the last one that arrived; the
 * listeners and getList share both.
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
import kotlinx.android.synthetic.main.fragment_redeemed.*

/**
 * 已兑换产品
 */
class RedeemedFragment : BaseFragment<MyExchangePresenter>(), MyExchangeContract.View {
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    // Makes onResume request the first page only on the first resume, not each time the fragment
    // comes back to the front.
    private var isLoad = false
    // Page size; a response shorter than this is taken as the last page.
    private val limit = 10
    // Fixed type value sent with every request made here.
    private val type = 1
    private lateinit var mMyExchangeAdapter: MyExchangeAdapter


    override fun initView() {
        super.initView()
        initStatusView(mStatusLayout)
        mMyExchangeAdapter = MyExchangeAdapter()
        ryMyExchangeRedeemed.layoutManager = LinearLayoutManager(context)
        ryMyExchangeRedeemed.addItemDecoration(CommonUnderlineDecoration(0, 0, ColorUtils.getColor(R.color.line_color), 1f))
        ryMyExchangeRedeemed.adapter = mMyExchangeAdapter
    }

    override fun createPresenter(): MyExchangePresenter {
        return MyExchangePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_redeemed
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
        // Page 1, from the first load or a refresh, replaces the whole list and sets the empty or
        // content status; later pages are appended.
        if (page == 1) {
            mMyExchangeAdapter.setList(list)
            // 2: empty page, 0: content
            if (list.size == 0) pageStatusManager(2)
            else pageStatusManager(0)
        } else mMyExchangeAdapter.addData(list)
        // With limit 10, a page of 4 items stops further load-more; a full page of 10 still allows
        // one more request.
        if (list.size < limit)
            mRefresh.finishLoadMoreWithNoMoreData()
    }

    override fun initListener() {
        super.initListener()
        mRefresh.setOnRefreshListener {
            // Refresh always restarts at page 1, so getList replaces the list instead of
            // appending.
            page = 1
            mPresenter.requestMyExchange(page, limit, type)
        }

        mRefresh.setOnLoadMoreListener {
            // After pages 1 and 2 have arrived this asks for page 3, whatever page the last failed
            // request was for.
            page = loadedPage + 1
            mPresenter.requestMyExchange(page, limit, type)
        }

        mMyExchangeAdapter.setOnItemClickListener { _, _, i ->
            val bundle = Bundle().apply {
                    // Takes the id from the adapter's current data at the clicked position and
                    // passes it to the detail screen under the key "id".
                    putInt("id", mMyExchangeAdapter.data[i].id)
            }
            ActivityUtils.startActivity(bundle, LotteryDetailActivity::class.java)
        }
    }

    override fun pageStatusManager(status: Int) {
        // Runs the contract's default handling first, then shows the status in this fragment's
        // status layout.
        super<MyExchangeContract.View>.pageStatusManager(status)
        showPageStatus(status)
    }

    override fun onRefreshed() {
        super<MyExchangeContract.View>.onRefreshed()
        // page tells which gesture is pending: 1 means a refresh or the first load, any other
        // value a load-more.
        if (page == 1) {
            mRefresh.finishRefresh()
        } else {
            mRefresh.finishLoadMore()
        }
    }

    override fun showLoadingDialog() {
        super<MyExchangeContract.View>.showLoadingDialog()
        showLoading()
    }

    override fun dismissLoadingDialog() {
        super<MyExchangeContract.View>.dismissLoadingDialog()
        dismissLoading()
    }

    override fun showLoadingDialog(title: String) {
        super<MyExchangeContract.View>.showLoadingDialog(title)
    }

}
