/*
 * Gives an EditText's hint a text size of its own through a span.
 */
package com.fenritor.lottery.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText
import java.lang.ref.WeakReference

object EditTextHintUtil {
    /** Sets the hint of the EditText in a text size of its own, [size] in dp. */
    fun setHint(editText: WeakReference<EditText>, size: Int, hint: String) {
        val text = SpannableString(hint)
        // The span covers every character, from 0 to the hint's length. The true argument is what
        // makes AbsoluteSizeSpan read size as dp rather than px.
        text.setSpan(AbsoluteSizeSpan(size, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // If the reference is already cleared, nothing is set.
        editText.get()?.hint = text
    }
}
