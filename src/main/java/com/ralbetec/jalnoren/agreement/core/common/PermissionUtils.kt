/*
 * Builds a fixed six-slot array of the permissions the app declares in its manifest and is allowed
 * to request. getRequiredPermissions takes the Context from AgreementState and gets the declared
 * permissions from getRequestedPermissions. It passes each one through
 * AgreementState.canRequestPermission and files the recognized ones into their slots. Unrecognized
 * permissions are dropped, and unfilled slots stay null.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.meituan.robust.ChangeQuickRedirect

object PermissionUtils {
    const val GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getRequiredPermissions(): Array<String?>? {
        if (changeQuickRedirect != null) {
            val result = com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                "do()",
                arrayOf<Class<*>>(),
                Array<String>::class.java
            )
            if (result.isSupported) {
                return result.result as Array<String?>
            }
        }
        // Returns null while AgreementState has no Context, for example before init or after
        // setContext(null).
        if (AgreementState.context == null) {
            return null
        }
        // Slots: 0 phone state, 1 location, 2 storage, 3 installed apps, 4 audio, 5 camera
        val result = arrayOfNulls<String>(6)
        val permissions = AgreementState.context?.let { getRequestedPermissions(it) }
        // A null return covers no Context, no declared permissions and a failed lookup; an array
        // of all nulls means nothing passed the filter.
        if (permissions == null || permissions.isEmpty()) {
            return null
        }
        // Permissions are handled in manifest order; a repeated permission simply writes the same
        // slot again.
        for (permission in permissions) {
            if (AgreementState.canRequestPermission(permission)) {
                when (permission) {
                    Manifest.permission.READ_PHONE_STATE -> {
                        result[0] = permission
                    }
                    Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        result[1] = permission
                    }
                    // Read and write storage share slot 2, and the first of them in manifest order
                    // wins. For example, WRITE followed by READ leaves WRITE in slot 2, because
                    // the contains check finds WRITE and skips READ.
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        if (!result.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && !result.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            result[2] = permission
                        }
                    }
                    GET_INSTALLED_APPS -> {
                        result[3] = permission
                    }
                    Manifest.permission.RECORD_AUDIO -> {
                        result[4] = permission
                    }
                    Manifest.permission.CAMERA -> {
                        result[5] = permission
                    }
                }
            }
        }
        return result
    }

    private fun getRequestedPermissions(context: Context): ArrayList<String>? {
        if (changeQuickRedirect != null) {
            val result = com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                "do(Context)",
                arrayOf<Class<*>>(Context::class.java),
                ArrayList::class.java
            )
            if (result.isSupported) {
                return result.result as ArrayList<String>?
            }
        }
        val pm = context.packageManager
        try {
            val list: ArrayList<String> = ArrayList()
            val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            // When the app declares no permissions, requestedPermissions is null, and assigning it
            // to this non-null type throws; the catch turns that into null, and
            // NameNotFoundException is handled the same way.
            val permissions: Array<String> = packageInfo.requestedPermissions
            list.addAll(permissions)
            return list
        } catch (e: Exception) {
            return null
        }
    }
}
