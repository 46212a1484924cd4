/*
 * Shows the string entries of one lottery in a five-column grid, fetched 50 at a time with
 * pull-to-refresh and load-more. It follows the same flow as the winners list. initData reads the
 * id extra and requests page 1, and the listeners request again with page set to 1 or to
 * loadedPage + 1. getParticipateUsersList replaces or appends rows, and onRefreshed stops the
 * matching indicator. No page status is set here, so an empty first page just leaves the grid
 * empty.
 */
package com.fenritor.lottery.ui.home.lottery_detail.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenritor.lottery.R
import com.fenritor.lottery.contract.ParticipateMoreContract
import com.fenritor.lottery.ui.home.lottery_detail.presenter.ParticipateMorePresenter
import com.fenritor.lottery.ui.home.lottery_detail.widget.ParticipateMoreAdapter
import com.kotlin.baselibrary.ui.activity.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ParticipateMoreActivity : BaseActivity<ParticipateMorePresenter>(), ParticipateMoreContract.View {
    private var id:Int? = null
    private lateinit var mParticipateMoreAdapter:ParticipateMoreAdapter
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    private var limit = 50
    override fun createPresenter(): ParticipateMorePresenter {
        return ParticipateMorePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_participate_more
    }

    override fun initView() {
        super.initView()
        mParticipateMoreAdapter = ParticipateMoreAdapter()
        // Five entries per row, so a full page of 50 fills ten rows.
        findViewById<RecyclerView>(R.id.ryParticipateMore).layoutManager = GridLayoutManager(this,5)
        findViewById<RecyclerView>(R.id.ryParticipateMore).adapter = mParticipateMoreAdapter
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshListener {
            // With page at 1, onRefreshed and getParticipateUsersList treat the reply as a refresh
            // and replace the grid.
            page = 1
            if (id != null) {
                mPresenter.requestParticipateUserList(id!!,page,limit)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnLoadMoreListener {
            // Set before the request because the reply handlers read page; after pages 1 and 2
            // loadedPage is 2, so this asks for page 3.
            page = loadedPage + 1
            if (id != null) {
                mPresenter.requestParticipateUserList(id!!,page,limit)
            }
        }
    }

    override fun initData() {
        super.initData()
        intent?.extras?.let {
            // A missing extra gives the default 0, so id is never null and page 1 is always
            // requested.
            id = it.getInt("id",0)
            if (id != null){
                mPresenter.requestParticipateUserList(id!!,page,limit)
            }
        }
    }

    override fun onRefreshed() {
        super.onRefreshed()
        if (page == 1){
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        }else{
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
        }
    }

    override fun getParticipateUsersList(list: List<String>) {
        // Recorded only when a page arrives, so a failed load-more is retried with the same page
        // number.
        loadedPage = page
        if (page == 1){
            mParticipateMoreAdapter.setList(list)
        }else{
            mParticipateMoreAdapter.addData(list)
        }
        // Any empty page, even the first, stops further load-more.
        if (list.size == 0){
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
        }
    }
}
