// Stand-in for the Airship SDK's permissions (see com/urbanairship/UAirship.kt): the status is the
// app's own runtime permission state.
package com.urbanairship.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.urbanairship.UAirship

enum class Permission(val value: String) {
    DISPLAY_NOTIFICATIONS("display_notifications"),
    LOCATION("location"),
}

enum class PermissionStatus(val value: String) {
    GRANTED("granted"),
    DENIED("denied"),
    NOT_DETERMINED("not_determined"),
}

interface PermissionDelegate {
    fun checkPermissionStatus(context: Context): PermissionStatus
}

/** One Android runtime permission. */
open class SinglePermissionDelegate(private val permission: String) : PermissionDelegate {
    override fun checkPermissionStatus(context: Context): PermissionStatus =
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
            PermissionStatus.GRANTED else PermissionStatus.DENIED
}

fun interface OnPermissionStatusChangedListener {
    fun onPermissionStatusChanged(permission: Permission, status: PermissionStatus)
}

fun interface PermissionStatusCallback {
    fun onResult(status: PermissionStatus?)
}

class PermissionsManager {
    private val delegates = mutableMapOf<Permission, PermissionDelegate?>()
    private val listeners = mutableListOf<OnPermissionStatusChangedListener>()
    private val lastStatus = mutableMapOf<Permission, PermissionStatus>()

    fun setPermissionDelegate(permission: Permission, delegate: PermissionDelegate?) {
        delegates[permission] = delegate
    }

    fun addOnPermissionStatusChangedListener(listener: OnPermissionStatusChangedListener) {
        listeners += listener
    }

    /** A permission without a delegate (or before take-off) is not determined. */
    fun checkPermissionStatus(permission: Permission, callback: PermissionStatusCallback) {
        val context = UAirship.application
        val status = if (context == null) PermissionStatus.NOT_DETERMINED
        else delegates[permission]?.checkPermissionStatus(context) ?: PermissionStatus.NOT_DETERMINED
        if (lastStatus.put(permission, status).let { it != null && it != status }) {
            listeners.toList().forEach { it.onPermissionStatusChanged(permission, status) }
        }
        callback.onResult(status)
    }
}
