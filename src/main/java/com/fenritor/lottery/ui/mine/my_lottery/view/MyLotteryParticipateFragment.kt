/*
 * Shows the user's lottery records of type 1 as a paged pull-to-refresh list and opens the detail
 * screen for a tapped row. Loading starts on the first onResume, and refresh and load-more request
 * pages from MyLotteryPresenter. Results come back through getList, and onRefreshed closes the
 * pending gesture. page is the page last asked for and loadedPage the last page received. Together
 * they decide whether a reply replaces or extends the list and which page comes next.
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
import kotlinx.android.synthetic.main.fragment_my_lottery_participate.*

class MyLotteryParticipateFragment : BaseFragment<MyLotteryPresenter>(), MyLotteryContract.View {

    // page still holds the value of the request just answered, so 1 means a refresh is open and
    // anything higher means a load-more.
    override fun onRefreshed() {
        super.onRefreshed()
        if (page == 1) {
            mRefresh.finishRefresh()
        } else {
            mRefresh.finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_lottery_participate
    }

    //是否首次加载
    private var isLoad = false

    //当前页码
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0

    //每页请求数量
    private val limit = 10

    /**
     * 1=已参与  3=已发放
     */
    private val type = 1

    private lateinit var mMyLotteryAdapter: MyLotteryAdapter

    override fun initView() {
        super.initView()
        // The status layout must be registered before getList calls pageStatusManager with the
        // empty or content status.
        initStatusView(mStatusLayout)
        mMyLotteryAdapter = MyLotteryAdapter()
        ryMyLotteryParticipate.layoutManager = LinearLayoutManager(context)
        ryMyLotteryParticipate.addItemDecoration(
            CommonUnderlineDecoration(
                0,
                0,
                ColorUtils.getColor(R.color.line_color),
                1f
            )
        )
        ryMyLotteryParticipate.adapter = mMyLotteryAdapter
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume triggers a request, so the fetched list survives tab switches and
        // later resumes.
        if (!isLoad) {
            isLoad = true
            mPresenter.requestMyLottery(page, limit, type)
        }
    }

    override fun createPresenter(): MyLotteryPresenter {
        return MyLotteryPresenter(this)
    }

    // loadedPage is set before the list is placed. The first page replaces the data and picks
    // status 2 for no rows or 0 for some, while later pages are added to the end. Fewer rows than
    // limit, such as 4, means the last page was reached and load-more is switched off.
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
            // Resetting to 1 makes getList replace the list rather than append.
            page = 1
            mPresenter.requestMyLottery(page, limit, type)
        }
        mRefresh.setOnLoadMoreListener {
            // Follows the last page received, not the last requested, so a failed page is asked
            // for again. For example, if page 3 was requested but only page 2 arrived, the next
            // pull asks for 3.
            page = loadedPage + 1
            mPresenter.requestMyLottery(page, limit, type)
        }

        mMyLotteryAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The row's id is passed as "id" to LotteryDetailActivity.
            bundle.putInt("id", mMyLotteryAdapter.data[position].id)
            ActivityUtils.startActivity(bundle, LotteryDetailActivity::class.java)
        }
    }

    override fun pageStatusManager(status: Int) {
        super.pageStatusManager(status)
        showPageStatus(status)
    }

    // Calls the base handling first, then shows this fragment's own loading view.
    override fun showLoadingDialog() {
        super.showLoadingDialog()
        showLoading()
    }

    override fun dismissLoadingDialog() {
        super.dismissLoadingDialog()
        dismissLoading()
    }
}
