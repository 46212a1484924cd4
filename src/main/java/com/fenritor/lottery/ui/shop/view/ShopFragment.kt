/*
 * Shows the mall page in a WebView. initData asks the presenter for the shop data, and the
 * presenter calls back getUrl with the mall URL, which is loaded into webView.
 */
package com.fenritor.lottery.ui.shop.view

import com.fenritor.lottery.R
import com.fenritor.lottery.contract.ShopContract
import com.fenritor.lottery.ui.shop.presenter.ShopPresenter
import com.kotlin.baselibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_shop.*

/**
 * 描述:商城页面
 **/
class ShopFragment : BaseFragment<ShopPresenter>(), ShopContract.View {
    override fun createPresenter(): ShopPresenter {
        // The fragment passes itself as the view, so the presenter's result comes back through
        // getUrl.
        return ShopPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop
    }

    override fun initListener() {
        super.initListener()
    }



    override fun initData() {
        super.initData()
        // The request is sent each time initData runs, and the page only loads once the response
        // arrives.
        mPresenter.requestShop()
    }

    override fun getUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onDestroyView() {
        // The child views are removed before destroy, and both happen before super.onDestroyView,
        // while the view can still be found.
        if (webView != null) {
            webView.removeAllViews()
            webView.destroy()
        }
        super.onDestroyView()
    }
}
