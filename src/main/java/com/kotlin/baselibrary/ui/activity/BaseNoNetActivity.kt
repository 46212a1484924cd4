/*
 * Sets up a screen in a fixed order and gives it a shared loading popup and a page-status switch.
 */
package com.kotlin.baselibrary.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dravivan.baselibrary.widget.LoadingDialog
import com.enlogy.statusview.StatusFrameLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * A screen without a presenter: sets the layout of getLayoutId(), then runs initView, initData and
 * initListener. Offers the loading dialog and the page states of a StatusFrameLayout.
 */
abstract class BaseNoNetActivity : AppCompatActivity() {
    private var mLoadingDialog: BasePopupView? = null
    private var mStatusView: StatusFrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout goes in first so initView can find its views, and initData runs before any
        // listener is set.
        setContentView(getLayoutId())
        initView()
        initData()
        initListener()
    }

    protected abstract fun getLayoutId(): Int

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun initListener() {}

    fun showLoading() {
        // Built once with XPopup and reused on every later call.
        mLoadingDialog = mLoadingDialog ?: XPopup.Builder(this).asCustom(LoadingDialog(this))
        mLoadingDialog?.show()
    }

    fun dismissLoading() {
        // Does nothing if showLoading was never called.
        mLoadingDialog?.dismiss()
    }

    fun initStatusView(statusView: StatusFrameLayout) {
        // Until a layout is given here, showPageStatus does nothing.
        mStatusView = statusView
    }

    /** 0 content, 1 loading, 2 empty, 3 error. */
    fun showPageStatus(status: Int) {
        mStatusView?.showPageStatus(status)
    }
}
