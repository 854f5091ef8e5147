package com.ralbetec.jalnoren.bbmarket.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbmarket.base.Constants;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.List;
import java.util.Locale;

/**
 * @Description: 打开第三方应用市场
 */
public class MarketUtil {

    /**
     * 打开其它(更方便用户)
     */
    public static void openOtherMarket(final String appKey) {
        // A null or empty key returns before anything is posted, so the captured appKey inside
        // run() is never null.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }

        // This try only covers the post call itself; exceptions thrown later inside run() are not
        // caught here.
        try {
            HandlerUtil.post(new Runnable() {

                @Override
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + appKey.trim());
                    //判断如果有应商城必须是通过应市场的意图来打开
                    if (hasAnyMarketInstalled()) {
                        Intent marketintent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starting an activity from a non-Activity context such as the application
                        // context requires FLAG_ACTIVITY_NEW_TASK, both here and in every other
                        // launch below.
                        marketintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BBHelper.getAppContext().startActivity(marketintent);
                    } else {
                        try {
                            Intent webIntent = new Intent();
                            webIntent.setAction(Intent.ACTION_VIEW);
                            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            webIntent.setData(uri);
                            BBHelper.getAppContext().startActivity(webIntent);
                        } catch (Exception e) {
                            //打开失败，提示无网络可用
                            ToastUtil.showToastLong(ResourceUtil.getString("bb_network_not_available"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasAnyMarketInstalled() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> infos = BBHelper.getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() != 0;
    }

    /**
     * 是否安装有百度市场
     */
    public static boolean checkBaiduMarket() {
        return ApkUtil.isInstalled("com.baidu.appsearch");
    }

    public static boolean checkQihooMarket() {
        return ApkUtil.isInstalled("com.qihoo.appstore");
    }

    public static boolean checkTencentMarket() {
        return ApkUtil.isInstalled("com.tencent.android.qqdownloader");
    }

    //com.xiaomi.market
    public static boolean checkXiaoMiMarket() {
        return ApkUtil.isInstalled("com.xiaomi.market");
    }

    //com.android.vending
    public static boolean checkGoogleMarket() {
        return ApkUtil.isInstalled("com.android.vending");
    }

    public static boolean checkOppoMarket() {
        // Returns true when either of the two package names is installed, matching the two
        // packages that openOppoMarket tries.
        return ApkUtil.isInstalled("com.oppo.market") || ApkUtil.isInstalled("com.heytap.market");
    }

    public static boolean checkBBGMarket() {
        return ApkUtil.isInstalled("com.eebbk.bbkmiddlemarket");
    }

    public static boolean checkVivoMarket() {
        return ApkUtil.isInstalled("com.bbk.appstore");
    }

    //com.sec.android.app.samsungapps
    public static boolean checkSamsungMarket() {
        return ApkUtil.isInstalled("com.sec.android.app.samsungapps");
    }

    public static boolean checkHuaweiMarket() {
        return ApkUtil.isInstalled("com.huawei.appmarket");
    }

    //豌豆荚
    public static boolean checkWandoujiaMarket() {
        return ApkUtil.isInstalled("com.wandoujia.phoenix2");
    }

    public static boolean checkReadBoyMarket() {
        return ApkUtil.isInstalled("cn.dream.android.appstore");
    }

    public static boolean checkMeiZuMarket() {
        try {
            // Lower-casing with Locale.ENGLISH keeps the "flyme" match independent of the device
            // locale's case rules. The store package is only checked when the display string
            // matches; any other build returns false.
            if (Build.DISPLAY.toLowerCase(Locale.ENGLISH).contains("flyme")) {
                return ApkUtil.isInstalled("com.meizu.mstore");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //lenovo乐商店
    public static boolean checkLenovoMarket() {
        return ApkUtil.isInstalled("com.lenovo.leos.appstore");
    }

    //搜狗手机助手
    public static boolean checkSouGouMarket() {
        return ApkUtil.isInstalled("com.sogou.androidtool");
    }

    //PP助手
    public static boolean checkPPAssistantMarket() {
        return ApkUtil.isInstalled("com.pp.assistant");
    }

    //打开百度市场
    public static void openBaiduMarket(String appKey) {
        openMarket(appKey, "com.baidu.appsearch");
    }

    //打开360市场
    public static void openQihooMarket(String appKey) {
        openMarket(appKey, "com.qihoo.appstore");
    }

    //腾讯应用宝
    public static void openTencentMarket(String appKey) {
        openMarket(appKey, "com.tencent.android.qqdownloader");
    }

    //小米
    public static void openXiaoMiMarket(String appKey) {
        openMarket(appKey, "com.xiaomi.market");
    }

    //谷歌
    public static void openGoogleMarket(String appKey) {
        openMarket(appKey, "com.android.vending");
    }

    //lenovo
    public static void openLenovoMarket(String appKey) {
        openMarket(appKey, "com.lenovo.leos.appstore");
    }

    public static void openSougouMarket(String appKey) {
        openMarket(appKey, "com.sogou.androidtool");
    }

    public static void openPPAssistantMarket(String appKey) {
        openMarket(appKey, "com.pp.assistant");
    }


    public static void openWandoujiaMarket(String appKey) {
        openMarket(appKey, "com.wandoujia.phoenix2");
    }

    public static void openMeizuMarket(String appKey) {
        openMarket(appKey, "com.meizu.mstore");
    }

    public static void openVivoMarket(String appKey) {
        openMarket(appKey, "com.bbk.appstore");
    }

    /**
     * Shared by the single-store open methods above; setPackage limits resolution to that store,
     * so a missing store makes startActivity throw, and the catch prints it.
     */
    public static void openMarket(String appKey, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appKey.trim() + "&caller=" + BBHelper.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.setPackage(packageName);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openSamsungMarket(String appId) {
        try {
            // Unlike openMarket, appId is appended untrimmed, and the launch targets an explicit
            // activity class instead of just a package.
            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent
                    .setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开华为市场
     */
    public static void openHuaweiMarket(String packageName) {
        try {
            Intent intent = new Intent();
            // This intent carries no data URI; the target app is passed only as the
            // APP_PACKAGENAME extra to the store's custom action.
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", packageName);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 oppo市场
     */
    public static void openOppoMarket(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);

        // The intent is pinned to a store package only when that package is found and its
        // application is enabled; otherwise it stays unrestricted and any handler of the URI may
        // open it.
        PackageManager packageManager = BBHelper.getAppContext().getPackageManager();
        //oppo商城
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.oppo.market", 0);
            if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                intent.setPackage("com.oppo.market");
            }
        } catch (Throwable ex) {
            // The second package is only tried when looking up the first one threw, for example
            // NameNotFoundException when it is absent. If the first is present but disabled,
            // neither package is set.
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.heytap.market", 0);
                if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                    intent.setPackage("com.heytap.market");
                }
            } catch (Throwable ignored) {
            }
        }
        // Not inside a try, so an ActivityNotFoundException or other launch failure propagates to
        // the caller.
        BBHelper.getAppContext().startActivity(intent);
    }

    /**
     * @param appKey 打开步步高商城
     */
    public static void openBBGMarket(String appKey) {
        try {
            String uriString = "market://details?id=" + appKey + "&caller=" + BBHelper.getAppContext().getPackageName() + "&th_name=is_auto_down";
            LogUtil.e("步步高跳转:" + uriString);
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.eebbk.bbkmiddlemarket");
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If this store cannot be launched, the generic market path is used instead. A null
            // key then stops at its empty check.
            openOtherMarket(appKey);
        }
    }

    public static void openReadBoyMarket(String appKey) {
        try {
            Intent intent = new Intent();
            // Explicit component launch, so it fails into the catch unless that exact activity
            // class exists; the target app is passed as the "pkg" extra.
            ComponentName cn = new ComponentName("cn.dream.android.appstore", "cn.dream.android.appstore.ui.activity.AppDetailActivity_");
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pkg", appKey);
            BBHelper.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isReadBoyDevice() {
        try {
            // Substring match on the lower-cased device model, using the default locale, unlike
            // the ENGLISH locale used for the display check above.
            return (Build.MODEL.toLowerCase().contains("readboy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断那些市场是否有
     */
    public static boolean checkMarketWithTag(String tag) {
        // The empty check must come first, because a switch on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        // Tags match case-sensitively and exactly. Only these five are recognised; for example
        // "meizu" or any other tag returns false.
        switch (tag) {
            case "WANDOUJIA":
                return checkWandoujiaMarket();
            case "MEIZU":
                return checkMeiZuMarket();
            case "PP":
                return checkPPAssistantMarket();
            case "SOUGOU":
                return checkSouGouMarket();
            case "LENOVO":
                return checkLenovoMarket();
        }
        return false;
    }

    //判断应用是否支持 华为联运下载
    public static boolean isSupportHuaweiUnionDownload(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Linear scan with exact, case-sensitive comparison; the first equal entry returns true,
        // so duplicates in the list make no difference.
        for (String pn : Constants.HuaweiUnionPackageNameList) {
            if (TextUtils.equals(packageName, pn)) {
                return true;
            }
        }
        return false;
    }

}
