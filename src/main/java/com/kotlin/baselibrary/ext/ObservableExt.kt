/*
 * Gives presenters one call to start a request, either as an extension or as a plain function.
 */
package com.kotlin.baselibrary.ext

import com.kotlin.baselibrary.rx.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs the request on an I/O thread and hands its result to the observer on the main thread. */
fun <T> Observable<T>.execute(observer: BaseObserver<T>) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
}

/**
 * Both functions would compile to execute(Observable, BaseObserver) on the JVM. The JvmName gives
 * this one a different name so the two can coexist.
 */
@JvmName("executeObservable")
fun <T> execute(observable: Observable<T>, observer: BaseObserver<T>) = observable.execute(observer)
