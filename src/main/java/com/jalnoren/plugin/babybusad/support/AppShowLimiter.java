/*
 * Helpers that decide which other apps to promote and whether each has been shown enough times.
 * filterInstalledApps narrows a key list to installed apps other than this one whose icon is
 * complete. createShowNumBean starts a display counter for a key, and isShowNumReached compares
 * stored counters against a minimum. Counters are held as strings and parsed with
 * IntegerUtil.str2Int; nothing here writes them back.
 */
package com.jalnoren.plugin.babybusad.support;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PathUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AppShowLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps a key only when it is non-empty, has a complete icon, differs from this app's own
     * package and is installed; input order is preserved. The argument must not be null, since it
     * is iterated directly.
     */
    public static List<String> filterInstalledApps(List<String> appKeys) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appKeys}, null, changeQuickRedirect, true, "do(List)", new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<String> installedApps = new ArrayList<>();
        for (String appKey : appKeys) {
            if (!TextUtils.isEmpty(appKey) && PathUtil.iconIsComplete(appKey)
                    && !TextUtils.equals(appKey, App.get().packName) && ApkUtil.isInstalled(appKey)) {
                installedApps.add(appKey);
            }
        }
        return installedApps;
    }

    /**
     * Builds a fresh counter for a first display: the show count starts at "1" rather than 0, with
     * the given apk type attached.
     */
    public static ShowNumBean createShowNumBean(String appKey, String localApkType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appKey, localApkType}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, ShowNumBean.class);
        if (proxy.isSupported) {
            return (ShowNumBean) proxy.result;
        }
        ShowNumBean showNumBean = new ShowNumBean();
        showNumBean.setAppKey(appKey);
        showNumBean.setCurShowNum("1");
        showNumBean.setLocalApkType(localApkType);
        return showNumBean;
    }

    /**
     * True only when every key with a complete icon has at least one matching bean and every
     * matching bean's count is at least minShowNum. Example with minShowNum 3: key a with beans
     * a=3 and a=2 gives false, because the second bean is below 3.
     */
    public static boolean isShowNumReached(List<String> appKeys, List<ShowNumBean> showNumBeans, int minShowNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appKeys, showNumBeans, new Integer(minShowNum)}, null, changeQuickRedirect, true, "do(List,List,int)", new Class[]{List.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty key list is trivially satisfied. A non-empty key list with no beans fails at
        // once, even if none of its keys would pass the icon check.
        if (appKeys == null || appKeys.size() == 0) {
            return true;
        }
        if (showNumBeans == null || showNumBeans.size() == 0) {
            return false;
        }
        for (String appKey : appKeys) {
            // Keys whose icon is incomplete are ignored, so they neither need a counter nor can
            // make the result false.
            if (!PathUtil.iconIsComplete(appKey)) {
                continue;
            }
            boolean found = false;
            for (ShowNumBean showNumBean : showNumBeans) {
                if (TextUtils.equals(appKey, showNumBean.getAppKey())) {
                    if (IntegerUtil.str2Int(showNumBean.getCurShowNum()) < minShowNum) {
                        BBLogUtil.e("本地数据", "in list appKey = " + appKey);
                        return false;
                    }
                    found = true;
                }
            }
            // A key with no counter at all has never been shown, which fails the check.
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
