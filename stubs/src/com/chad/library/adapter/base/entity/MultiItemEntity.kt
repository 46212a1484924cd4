// Stands in for BaseRecyclerViewAdapterHelper 3.x's MultiItemEntity: a row that names its type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
