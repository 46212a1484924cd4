// Stands in for com.skyward.android.permission.RequestPermission, which no registry serves: asks
// the system for the permissions not yet granted, through a fragment with no view that receives
// the answer, and reports it to the listener.
package com.skyward.android.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

object RequestPermission {

    fun request(activity: WeakReference<out FragmentActivity>, listener: OnPermissionListener, vararg permissions: String) {
        val host = activity.get() ?: return
        if (permissions.all { ContextCompat.checkSelfPermission(host, it) == PackageManager.PERMISSION_GRANTED }) {
            listener.onPermissionSuccess()
            return
        }
        val fragment = PermissionFragment()
        fragment.listener = listener
        fragment.permissions = arrayOf(*permissions)
        host.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }

    class PermissionFragment : Fragment() {
        internal var listener: OnPermissionListener? = null
        internal var permissions: Array<String> = emptyArray()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) requestPermissions(permissions, 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            when {
                grantResults.isEmpty() -> listener?.onCancelClick()
                grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> listener?.onPermissionSuccess()
                else -> listener?.onPermissionFailure(
                    permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }.toTypedArray()
                )
            }
        }
    }
}
