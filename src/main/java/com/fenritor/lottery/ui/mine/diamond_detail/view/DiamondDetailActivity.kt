/*
 * Lists diamond records in pages of limit entries, with pull-to-refresh and load-more. initData
 * shows the loading dialog and requests page 1. Refresh resets page to 1, and load-more asks for
 * loadedPage + 1. The presenter answers with getList, then onRefreshed and dismissLoadingDialog.
 * The page field decides whether results replace or extend the list and which indicator finishes.
 */
package com.fenritor.lottery.ui.mine.diamond_detail.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.DiamondDetailContract
import com.fenritor.lottery.ui.mine.diamond_detail.model.bean.DiamondDetailBean
import com.fenritor.lottery.ui.mine.diamond_detail.presenter.DiamondDetailPresenter
import com.fenritor.lottery.ui.mine.diamond_detail.widget.DiamondDetailAdapter
import com.fenritor.lottery.widgets.CommonUnderlineDecoration
import com.kotlin.baselibrary.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_diamond_detail.*

/**
 * 钻石明细
 */
class DiamondDetailActivity : BaseActivity<DiamondDetailPresenter>(), DiamondDetailContract.View {

    private lateinit var mDiamondDetailAdapter: DiamondDetailAdapter
    // This is the page most recently requested; getList and onRefreshed read it to tell a
    // first-page load from an appended one.
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    private val limit = 20


    override fun initView() {
        super.initView()
        initStatusView(mStatusLayout)
        mDiamondDetailAdapter = DiamondDetailAdapter()
        ryDiamondDetail.layoutManager = LinearLayoutManager(this)
        ryDiamondDetail.addItemDecoration(
            CommonUnderlineDecoration(
                17,
                0,
                ColorUtils.getColor(R.color.line_color),
                1f
            )
        )
        ryDiamondDetail.adapter = mDiamondDetailAdapter
    }

    override fun initData() {
        super.initData()
        showLoadingDialog()
        mPresenter.requestDiamondDetail(page, limit)
    }

    override fun initListener() {
        super.initListener()
        mRefresh.setOnRefreshListener {
            page = 1
            mPresenter.requestDiamondDetail(page, limit)
        }
        mRefresh.setOnLoadMoreListener {
            // For example, with pages 1 and 2 loaded this requests page 3.
            page = loadedPage + 1
            mPresenter.requestDiamondDetail(page, limit)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_diamond_detail
    }

    override fun createPresenter(): DiamondDetailPresenter {
        return DiamondDetailPresenter(this)
    }

    override fun getList(list: List<DiamondDetailBean.Data>) {
        // This is set only when data arrives. A successful refresh sets it back to 1, so the next
        // load-more asks for page 2.
        loadedPage = page
        if (page == 1) {
            mDiamondDetailAdapter.setList(list)
            if (list.isEmpty()) {
                // Status 2 is shown when the first page is empty, and 0 when it has rows.
                pageStatusManager(2)
            } else {
                pageStatusManager(0)
            }
        } else {
            mDiamondDetailAdapter.addData(list)
        }
        // A short page, such as 13 of 20, turns off load-more. A last page that is exactly full
        // still allows one more request, which returns empty and then turns it off.
        if (list.size < limit) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun pageStatusManager(status: Int) {
        super.pageStatusManager(status)
        this.showPageStatus(status)
    }

    override fun onRefreshed() {
        super.onRefreshed()
        // The indicator to finish depends on page, so page must still hold the value of the
        // request that just completed.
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
