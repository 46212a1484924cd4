/*
 * Shows the user's collection as a paged list with pull-to-refresh and load-more, and opens the
 * detail screen when an item is tapped. page is the page being requested, and loadedPage is the
 * last page that was delivered. After a success the presenter calls getList, then calls
 * onRefreshed and dismissLoadingDialog on every outcome. onRefreshed reads page to choose which
 * indicator to close, so page must be set before each request.
 */
package com.fenritor.lottery.ui.mine.my_collection.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.fenritor.lottery.R
import com.fenritor.lottery.contract.MyCollectionContract
import com.fenritor.lottery.ui.home.lottery_detail.view.LotteryDetailActivity
import com.fenritor.lottery.ui.mine.my_collection.model.bean.MyCollectionBean
import com.fenritor.lottery.ui.mine.my_collection.presenter.MyCollectionPresenter
import com.fenritor.lottery.ui.mine.my_collection.widget.MyCollectionAdapter
import com.fenritor.lottery.widgets.CommonUnderlineDecoration
import com.kotlin.baselibrary.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_my_collection.*

/**
 * @des 我的收藏
 */

class MyCollectionActivity : BaseActivity<MyCollectionPresenter>(),MyCollectionContract.View {

    // One-based page being requested; 1 means the list is replaced rather than appended.
    private var page = 1
    // The last page that arrived; load-more asks for the next, so a failed page is asked again.
    private var loadedPage = 0
    private val limit = 10
    private lateinit var mMyCollectionAdapter : MyCollectionAdapter

    override fun initView() {
        super.initView()

        initStatusView(mStatusLayout)
        mMyCollectionAdapter = MyCollectionAdapter()
        ryMyCollection.layoutManager = LinearLayoutManager(this)
        ryMyCollection.addItemDecoration(CommonUnderlineDecoration(0,0,ColorUtils.getColor(R.color.line_color),1f))
        ryMyCollection.adapter = mMyCollectionAdapter
    }

    override fun initData() {
        super.initData()

        mPresenter.requestMyCollection(page,limit)
    }

    override fun createPresenter(): MyCollectionPresenter = MyCollectionPresenter(this)

    override fun getLayoutId(): Int = R.layout.activity_my_collection

    override fun getList(list: List<MyCollectionBean.Data>) {
        loadedPage = page
        // The first page replaces the adapter contents and picks the page status, and later pages
        // are appended.
        if (page == 1){
            mMyCollectionAdapter.setList(list)
            // 2: empty page, 0: content page
            if (list.size == 0){
                pageStatusManager(2)
            }else{
                pageStatusManager(0)
            }
        }else{
            mMyCollectionAdapter.addData(list)
        }

        // A short page ends paging: with limit 10, a reply of 7 items disables load-more. A full
        // page of exactly 10 keeps load-more on, and the next request may then return 0 items.
        if (list.size < limit){
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }


    override fun initListener() {
        super.initListener()

        mRefresh.setOnRefreshListener {
            page = 1
            mPresenter.requestMyCollection(page,limit)
        }

        mRefresh.setOnLoadMoreListener {
            // For example, if loadedPage is 2 and page 3 fails, loadedPage stays 2 and the next
            // load-more requests 3 again.
            page = loadedPage + 1
            mPresenter.requestMyCollection(page,limit)
        }

        mMyCollectionAdapter.setOnItemClickListener { adapter, view, i ->
            val bundle = Bundle()
            // i is the tapped position in the adapter's data, and that item's id is passed under
            // the key "id".
            bundle.putInt("id",mMyCollectionAdapter.data[i].id)
            ActivityUtils.startActivity(bundle,LotteryDetailActivity::class.java)
        }
    }

    override fun pageStatusManager(status: Int) {
        super.pageStatusManager(status)

        showPageStatus(status)
    }

    override fun onRefreshed() {
        super.onRefreshed()

        // page still holds the value from the last request, which tells whether a refresh or a
        // load-more is pending.
        if (page == 1){
            mRefresh.finishRefresh()
        }else{
            mRefresh.finishLoadMore()
        }
    }

    override fun showLoadingDialog() {
        // Runs the contract's default version by naming it explicitly, then shows this activity's
        // own loading view.
        super<MyCollectionContract.View>.showLoadingDialog()
        showLoading()
    }

    override fun showLoadingDialog(title: String) {
        super<MyCollectionContract.View>.showLoadingDialog(title)
    }

    override fun dismissLoadingDialog() {
        super<MyCollectionContract.View>.dismissLoadingDialog()
        dismissLoading()
    }
}
