/*
 * A centred popup for editing one text value under a length limit. It shows a live "typed/limit"
 * counter and passes the trimmed result to DialogListener. Callers must chain setClickListener and
 * setData before the popup is shown, because initPopupContent reads the stored listener, preset
 * value, limit and title when it builds the view. Blank input on confirm brings up a toast and
 * keeps the popup open. Cancel and a successful confirm both notify the listener, if one is set,
 * and then dismiss.
 */
package com.fenritor.lottery.ui.mine.person_info.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import com.blankj.utilcode.util.ToastUtils
import com.fenritor.lottery.R
import com.lxj.xpopup.core.CenterPopupView

import kotlinx.android.synthetic.main.dialog_modify_name.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ModifyNameDialog(context: Context) : CenterPopupView(context) {
    private var mListener: DialogListener? = null
    private var inputValue: String? = null
    /**
     * Defaults to 10 when setData is never called. It drives both the input filter and the
     * counter's denominator.
     */
    private var inputLimitLength: Int = 10
    private var title: String? = null

    interface DialogListener {
        fun cancel()
        fun confirm(name: String)
    }

    /**
     * 点击事件
     */
    fun setClickListener(mListener: DialogListener): ModifyNameDialog {
        this.mListener = mListener
        return this
    }

    fun setData(inputValue: String?, inputLimitLength: Int, title: String): ModifyNameDialog {
        this.inputValue = inputValue
        this.inputLimitLength = inputLimitLength
        this.title = title
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_modify_name

    override fun initPopupContent() {
        super.initPopupContent()
        // The filter is installed before setText, so it also cuts the preset value; for example, a
        // 12-character value with a limit of 10 shows 10 characters and "10/10".
        edtInputCloudName.filters = arrayOf(InputFilter.LengthFilter(inputLimitLength))
        tvModifyNameTitle.text = title
        tvDialogCancel.onClick {
            mListener?.cancel()
            dismiss()
        }
        if (inputValue != null) {
            edtInputCloudName.setText(inputValue)
            // The cursor moves to the end only for presets of at most 19 characters. Longer
            // presets leave the cursor where setText put it.
            if (inputValue!!.length <= 19) {
             edtInputCloudName.setSelection(edtInputCloudName.text.length)
            }
            // The counter reads the field's text rather than inputValue, so it reflects any
            // truncation by the filter.
            tvCountInput.text = "${edtInputCloudName.text.length}/$inputLimitLength"
        } else {
            tvCountInput.text = "0/$inputLimitLength"
        }
        tvDialogConfirm.onClick {
            // Whitespace-only input counts as empty; for example, "  " shows the toast and the
            // popup stays open.
            if (edtInputCloudName.text.toString().trim().isEmpty()) {
                ToastUtils.showShort("更改内容不能为空!")
            } else {
                mListener?.confirm(edtInputCloudName.text.toString().trim())
                dismiss()
            }
        }

        //更新已输入字符数
        edtInputCloudName.addTextChangedListener(object : TextWatcher {
            // Runs after every later edit, including edits the length filter has shortened, so the
            // counter shows the filtered length.
            override fun afterTextChanged(s: Editable?) {
                val inputLength = s?.length
                tvCountInput.text = "$inputLength/${inputLimitLength}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
