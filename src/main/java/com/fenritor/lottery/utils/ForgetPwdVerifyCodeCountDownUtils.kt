/*
 * Runs one process-wide 60-second countdown in one-second steps, passing whole seconds left and
 * the finish to the last listener set.
 */
package com.fenritor.lottery.utils

import android.os.CountDownTimer

object ForgetPwdVerifyCodeCountDownUtils {

    private val TOTAL_TIME = 60000
    private val ONCE_TIME = 1000
    /**
     * Cleared on the first tick and set again on finish; start() only begins a countdown while it
     * is true.
     */
    var isFinished = true

    private var mCountCallBackListener: CountCallBackListener? = null

    private val countDownTimer = object : CountDownTimer(TOTAL_TIME.toLong(), ONCE_TIME.toLong()) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. 4999 ms left reports 4.
            mCountCallBackListener?.onTick((millisUntilFinished / 1000).toInt())
            isFinished = false
        }

        override fun onFinish() {
            mCountCallBackListener?.onFinish()
            isFinished = true
        }
    }

    fun setCountListener(listener: CountCallBackListener) {
        mCountCallBackListener = listener
    }

    fun start() {
        if (isFinished) {
            countDownTimer.start()
        }
    }

    fun end() {
        countDownTimer.cancel()
        // Called directly because cancel() does not fire onFinish; this tells the listener and
        // resets isFinished.
        countDownTimer.onFinish()
    }

    interface CountCallBackListener {
        fun onTick(time: Int)
        fun onFinish()
    }
}
