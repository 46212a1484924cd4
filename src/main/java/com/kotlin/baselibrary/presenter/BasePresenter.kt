/*
 * Base of every presenter, tying one view and one model to the requests it starts.
 */
package com.kotlin.baselibrary.presenter

import com.kotlin.baselibrary.presenter.view.BaseView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the view and the model of one screen, and the subscriptions of its requests, which are
 * dropped with the view (detachView, called by the base screens when they are destroyed).
 */
abstract class BasePresenter<V : BaseView, M>(view: V) {
    protected var mView: V? = view
    private val mDisposables = CompositeDisposable()
    /**
     * createModel runs in the constructor, before the subclass's own properties are set, so it
     * must not read them.
     */
    protected var mModel: M? = createModel()

    abstract fun createModel(): M?

    fun addDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    fun detachView() {
        // clear disposes the current subscriptions and leaves the container usable.
        mDisposables.clear()
        // Results that still arrive after this find mView null.
        mView = null
        mModel = null
    }
}
