/*
 * Asks once at runtime for manifest permissions not yet granted, skipping international builds.
 * requestPermissions goes through requestFailPermissions with request code 7004, and
 * onRequestPermissionsResult records that a request happened when it sees that code, after which
 * requestFailPermissions returns early.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.os.Build;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendPermissonUtil;

import java.util.List;

/**
 * Describe:请求权限管理类
 */
public class RequestPermissionManager {

    /**
     * 接收权限申请的回调信息
     *
     * @param requestCode  请求码，唯一标识，用于对响应结果进行分类处理
     * @param permissions  存放权限的字符串数组
     * @param grantResults 响应码，表明是通过了还是被拒绝了相应的权限请求
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results are not checked; the flags are saved whether the user allowed or denied.
        if (requestCode == 7004) {
            //保存请求过权限的标志
            ApkUtil.saveIsRequestedPermission();
            //请求过一次权限记录
            ApkUtil.requestedPermissionsOnce();
        }
    }

    /**
     * 请求之前失败的权限
     */
    private static void requestFailPermissions(Activity activity) {
        // Returns at once after a recorded request, so the dialog is not shown again on later
        // calls.
        if (ApkUtil.isRequestedPermissions()) {
            return;
        }
        // 获得清单文件里注册的权限
        List<String> allPermissions = ExtendPermissonUtil.getManifestPermissions(activity);
        if (allPermissions == null || allPermissions.isEmpty()) {
            return;
        }
        // 获得未授予的权限(需要请求的权限)
        List<String> requestFailPermissions = ExtendPermissonUtil.getFailPermissions(activity, allPermissions);
        if (requestFailPermissions != null && !requestFailPermissions.isEmpty()) {
            // Activity.requestPermissions exists only from API 23, so the call is guarded by the
            // platform version here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(requestFailPermissions.toArray(new String[requestFailPermissions.size()]), 7004);
            }
        }
    }

    /**
     * app调用此方法请求权限
     */
    public static void requestPermissions(Activity activity) {
        //非国际化应用才申请权限
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        //Android 6.0及以上版本需要动态申请权限
        if (ExtendPermissonUtil.isOverMarshmallow()) {
            requestFailPermissions(activity);
        }
    }
}
