/*
 * Decides when to ask for coarse location permission. Shared preferences remember the app version
 * it last asked in, and a count of days on which launch ran since then. launch adds one to that
 * count when the stored time is not the same day as now, and check schedules the request half a
 * second later. The request is skipped on releases before M, on international builds, when already
 * asked in this version, when the permission is undeclared or already granted, or when the day
 * count is below the configured spacing. Asking stores the current version and resets the count to
 * zero.
 */
package com.jalnoren.managers

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import com.jalnoren.app.App
import com.jalnoren.bean.PermissionBean
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.ExtendPermissonUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil

import java.util.Date

object LocationPermissionManager {

    /**
     * True only when a version name was saved and it equals the running version name, so a new
     * version name makes the app eligible to ask again.
     */
    private fun isRequestedPermissions(): Boolean {
        var requestedPermissions = false
        // 已保存的版本名
        val versionName = SpUtil.getString("REQUEST_PERMISSION_LOCATION_VERSION", "")
        if (!TextUtils.isEmpty(versionName)) {
            // 是否等于当前版本
            requestedPermissions = versionName == App.get().versionName
        }
        return requestedPermissions
    }

    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        // 不需要重复弹
        if (isRequestedPermissions()) {
            return
        }

        // Nothing is requested when there is no current activity.
        val curAct = App.get().curAct
        if (curAct != null) {

            // 进行权限检查
            val permission = PermissionBean.ALL_ACCESS_COARSE_LOCATION

            // 配置文件确认
            val manifestPermission =
                ExtendPermissonUtil.getManifestPermissionsNoCheck(curAct)
            // The permission must be declared in the manifest, otherwise the request is dropped.
            if (manifestPermission.isNullOrEmpty() || !manifestPermission.contains(permission)) {
                return
            }

            // 查看是否有没有权限
            if (curAct.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                // 没有权限需要判断一下天数间距
                var space = SpUtil.getString("REQUEST_LOCATION_SPACE", null)
                // The spacing in days comes from the REQUEST_LOCATION_SPACE preference; if it is
                // absent, no request is made.
                if (TextUtils.isEmpty(space)) {
                    return
                }
                // An unparsable value leaves spaceInt at 0, which the check below rejects.
                var spaceInt = 0
                try {
                    spaceInt = space!!.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                if (spaceInt <= 0) {
                    LogUtil.e("LocationPermissionManager", "space <= 0")
                    return
                }

                val day = SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
                LogUtil.e("LocationPermissionManager", "requestLocationPermission:$day : $spaceInt")

                // 不满足则不弹框
                if (day < spaceInt) {
                    return
                }

                // The version and reset count are saved before requesting, so this version is not
                // asked again whatever the user answers.
                saveIsRequestedPermission()
                // 申请一次权限就要重新计算
                curAct.requestPermissions(arrayOf(permission), 7008)
            }
        }
    }

    private fun saveIsRequestedPermission() {
        SpUtil.putString("REQUEST_PERMISSION_LOCATION_VERSION", App.get().versionName)
        SpUtil.putInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
    }

    fun check() {
        // The current activity and preferences are read when the delayed task runs, not when check
        // is called.
        UIUtil.postTaskDelay(Runnable { requestLocationPermission() }, 500)
    }

    fun launch() {
        // Once the app has asked in this version, days are no longer counted.
        if (isRequestedPermissions()) {
            return
        }

        // A missing time reads as 0, the epoch, which is not today, so the first launch counts one
        // day.
        val time = SpUtil.getLong("REQUEST_PERMISSION_LOCATION_TIME", 0L)
        //是否非同一天
        val sameDay = DateUtil.isSameDay(Date(time))
        if (!sameDay) {
            // 记录本次时间
            SpUtil.putLong(
                "REQUEST_PERMISSION_LOCATION_TIME",
                System.currentTimeMillis()
            )
            // 计数+1
            SpUtil.putInt(
                "REQUEST_PERMISSION_LOCATION_DAY",
                SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0) + 1
            )
        }
    }
}
