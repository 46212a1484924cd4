// Stands in for com.skyward.android.permission's listener: how a permission request ended.
package com.skyward.android.permission

interface OnPermissionListener {
    fun onPermissionSuccess()

    /** [strings] holds the permissions that were refused. */
    fun onPermissionFailure(strings: Array<out String>)

    /** The request was interrupted before the user answered. */
    fun onCancelClick()
}
