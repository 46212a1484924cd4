/*
 * Lets any screen serve as a presenter's view by overriding only the callbacks it needs.
 */
package com.kotlin.baselibrary.presenter.view

/**
 * What every MVP view offers its presenter. The defaults do nothing: a screen overrides the ones
 * it needs and calls super first, then its own base-screen helper (showLoading, showPageStatus...).
 */
interface BaseView {
    fun showLoadingDialog() {}

    /**
     * Works like the plain form but takes a caption; its default also ignores the title.
     */
    fun showLoadingDialog(title: String) {}

    fun dismissLoadingDialog() {}

    /** A refresh or load-more request has finished, whatever its outcome. */
    fun onRefreshed() {}

    /** 0 content, 1 loading, 2 empty, 3 error. */
    fun pageStatusManager(status: Int) {}
}
