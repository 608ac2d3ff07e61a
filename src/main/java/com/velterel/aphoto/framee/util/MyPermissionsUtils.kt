package com.velterel.aphoto.framee.util

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object MyPermissionsUtils {
    fun interface HavePermissionListener {
        fun havePermission()
    }

    /**
     * Calls havePermission once all the permissions are granted. A permanent denial opens the
     * system permission screen, whose return lands in turnSystemPermissionBack (request code 1025).
     */
    @JvmStatic
    fun requestPermissionsTurn(activity: FragmentActivity, listener: HavePermissionListener, vararg permissions: String) {
        XXPermissions.with(activity).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(grantedList: MutableList<String>?, allGranted: Boolean) {
                if (allGranted) {
                    listener.havePermission()
                }
            }

            override fun onDenied(deniedList: MutableList<String>?, never: Boolean) {
                if (never) {
                    XXPermissions.startPermissionActivity(activity, permissions)
                }
            }
        })
    }
}
