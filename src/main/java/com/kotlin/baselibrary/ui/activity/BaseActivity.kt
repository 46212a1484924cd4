/*
 * Ties a presenter's life to the screen's.
 */
package com.kotlin.baselibrary.ui.activity

import android.os.Bundle
import com.kotlin.baselibrary.presenter.BasePresenter

/** A screen with a presenter, made by createPresenter() before the views are set up. */
abstract class BaseActivity<P : BasePresenter<*, *>> : BaseNoNetActivity() {
    protected lateinit var mPresenter: P

    protected abstract fun createPresenter(): P?

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is made before super.onCreate, which runs initView, initData and
        // initListener, so those can already use mPresenter. A null result throws here.
        mPresenter = createPresenter()!!
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The presenter's subscriptions are dropped before the screen itself is torn down.
        mPresenter.detachView()
        super.onDestroy()
    }
}
