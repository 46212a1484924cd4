// Stands in for BaseRecyclerViewAdapterHelper 3.x's multi-type adapter: each row's layout follows
// its item's itemType.
package com.chad.library.adapter.base

import android.util.SparseIntArray
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder> : BaseQuickAdapter<T, VH>(0) {

    private val layouts = SparseIntArray()

    protected fun addItemType(type: Int, @LayoutRes layoutResId: Int) = layouts.put(type, layoutResId)

    override fun getItemViewType(position: Int): Int = data[position].itemType

    /**
     * A type never passed to addItemType gives layout 0 in this stub, unlike the library, which
     * throws on such a type.
     */
    override fun getItemLayoutId(viewType: Int): Int = layouts.get(viewType)
}
