/*
 * Sorts the outcome of one Rx request into success, network-failure or data-failure callbacks.
 */
package com.kotlin.baselibrary.rx

import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonParseException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.text.ParseException

/**
 * Observer of one request: onSuccess gets the answer, onDisposable the subscription. A failed
 * connection or an HTTP error status goes to netWorkError, an answer that does not parse to
 * dataError.
 */
abstract class BaseObserver<T> : Observer<T> {

    abstract fun onSuccess(bean: T)

    abstract fun onDisposable(disposable: Disposable)

    /**
     * Open so a subclass can replace the logging, for example with a toast.
     */
    open fun netWorkError(e: Throwable) {
        LogUtils.e("netWorkError", e)
    }

    open fun dataError(e: Throwable) {
        LogUtils.e("dataError", e)
    }

    override fun onSubscribe(d: Disposable) {
        // The subscription arrives before any value or error. It can be stored, for example with
        // BasePresenter.addDisposable, and dropped with the view.
        onDisposable(d)
    }

    override fun onNext(t: T) {
        // Every value goes to onSuccess; a Retrofit call emits one.
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        // Gson's MalformedJsonException is an IOException too, so parse errors are sorted first.
        when (e) {
            is JsonParseException, is JSONException, is ParseException,
            is com.google.gson.stream.MalformedJsonException -> dataError(e)
            is IOException, is HttpException -> netWorkError(e)
            else -> dataError(e)
        }
    }

    /**
     * Completion is not reported, so work that follows a request, such as closing a dialog,
     * belongs in onSuccess and the error methods.
     */
    override fun onComplete() {}
}
