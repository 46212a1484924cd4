/*
 * Shows a centered popup for exchanging an item for diamonds. The caller chains setData and
 * setOperationListener before the popup's content is initialized, and initPopupContent then fills
 * in the price, the item name and the balance from the stored data and wires up both buttons. Each
 * button first notifies the listener, which may be absent, and then dismisses the popup.
 */
package com.fenritor.lottery.ui.home.lottery_detail.widget

import android.content.Context
import android.widget.TextView
import com.fenritor.lottery.R
import com.fenritor.lottery.ui.home.lottery_detail.model.bean.ExchangeShopInfoBean
import com.lxj.xpopup.core.CenterPopupView
import org.jetbrains.anko.sdk27.coroutines.onClick

class ExchangeDialog : CenterPopupView {
    private var mListener: DialogListener? = null
    private var mBean: ExchangeShopInfoBean.Data?=null

    constructor(context: Context) : super(context)


    fun setData(bean: ExchangeShopInfoBean.Data):ExchangeDialog{
        mBean=bean
        return this
    }

    fun setOperationListener(listener: DialogListener):ExchangeDialog {
        mListener = listener
        return this
    }

    override fun initPopupContent() {
        super.initPopupContent()

        findViewById<TextView>(R.id.tvCancel).onClick {
            mListener?.cancel()
            dismiss()
        }

        findViewById<TextView>(R.id.tvConfirm).onClick {
            mListener?.confirm()
            dismiss()
        }

        // If setData was never called, these text views are left unchanged.
        mBean?.let {
            findViewById<TextView>(R.id.tvPrice).text = "${it.price}钻石"
            findViewById<TextView>(R.id.tvShopName).text ="兑换商品："+it.name
            findViewById<TextView>(R.id.tvLeftDiamond).text = "钻石余额："+it.diamondBalance



        }

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_exchange_layout
    }

    interface DialogListener {
        fun confirm()
        fun cancel()
    }
}
