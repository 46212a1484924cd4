/*
 * Sets up a page in a fixed order once its view exists, and gives it a shared loading popup and a
 * page-status switch.
 */
package com.kotlin.baselibrary.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dravivan.baselibrary.widget.LoadingDialog
import com.enlogy.statusview.StatusFrameLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * A page without a presenter: inflates getLayoutId(), then, once the view exists, runs initView,
 * initData and initListener. Offers the loading dialog and the page states of a StatusFrameLayout.
 */
abstract class BaseNoNetFragment : Fragment() {
    private var mLoadingDialog: BasePopupView? = null
    private var mStatusView: StatusFrameLayout? = null

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Running here rather than in onCreateView means the views exist. These steps run again
        // whenever the view is recreated, as after a return from the back stack.
        initView()
        initData()
        initListener()
    }

    protected abstract fun getLayoutId(): Int

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun initListener() {}

    fun showLoading() {
        // requireContext throws if the page is not attached. The popup is built once and reused.
        mLoadingDialog = mLoadingDialog ?: XPopup.Builder(requireContext()).asCustom(LoadingDialog(requireContext()))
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
