/*
 * Ties a presenter's life to the page's, from onCreate to onDestroy.
 */
package com.kotlin.baselibrary.ui.fragment

import android.os.Bundle
import com.kotlin.baselibrary.presenter.BasePresenter

/** A page with a presenter, made by createPresenter() when the page is created. */
abstract class BaseFragment<P : BasePresenter<*, *>> : BaseNoNetFragment() {
    protected lateinit var mPresenter: P

    protected abstract fun createPresenter(): P?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate comes before onCreateView, so the presenter exists by the time initView and the
        // other setup steps run. A null result throws.
        mPresenter = createPresenter()!!
    }

    override fun onDestroy() {
        // Subscriptions end with the page, not with its view.
        mPresenter.detachView()
        super.onDestroy()
    }
}
