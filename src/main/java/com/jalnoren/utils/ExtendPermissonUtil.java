/*
 * Lists the permissions requested in this app's manifest, either all of them or only those with
 * dangerous protection level, and filters them to those not yet granted. Calling
 * getManifestPermissions and then getFailPermissions gives what still has to be requested at
 * runtime. If the package lookup fails, the lists come back empty.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单中需要动态申请的权限
 */
public class ExtendPermissonUtil {

    public static boolean isOverMarshmallow() {
        // Runtime permission requests exist from API 23 (M) on; below that, permissions are
        // granted at install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 清单中声明的全部权限
     */
    public static List<String> getManifestPermissionsNoCheck(Context context) {
        List<String> list = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none, and an empty list is
            // returned then.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    list.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清单中声明的危险权限（需要动态申请的）
     */
    public static List<String> getManifestPermissions(Context context) {
        List<String> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return list;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    // protectionLevel also carries flag bits above the base level, so it is masked
                    // before comparing, and a dangerous permission with extra flags still matches.
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        list.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // 系统不认识的权限不需要申请
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 其中还没有授予的
     */
    public static List<String> getFailPermissions(Context context, List<String> permissions) {
        List<String> fail = new ArrayList<>();
        for (String permission : permissions) {
            // The input order is kept, so the result can be passed straight to a permission
            // request.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                fail.add(permission);
            }
        }
        return fail;
    }
}
