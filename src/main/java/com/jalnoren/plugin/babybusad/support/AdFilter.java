/*
 * Static helpers that read counters from the ad list cache and decide whether every ad in a list
 * is blocked for the current app. getBlackAppIdents turns blacklist beans into a de-duplicated
 * ident list. That list feeds isAllBlocked, which walks the ads and passes each ad from another
 * package to isAdEligible. Eligibility combines the blacklist with AdAppHelper's channel match on
 * the ad's package and AdAppHelper's validity check. Every method first offers its arguments to
 * PatchProxy and, when a patch claims the call, returns the patched result instead of running its
 * own body.
 */
package com.jalnoren.plugin.babybusad.support;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdFilter {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; the signature string passed with
     * it tells which method is being intercepted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks up the cached value for the match key and maps a null or empty result to the string
     * "0", so a missing entry reads as "0" rather than null or empty.
     */
    public static String queryValueOrZero(String match) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{match}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String value = AdCacheStore.getListCache().getValue(match);
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * Same fallback as queryValueOrZero, applied to the cached times for the key.
     */
    public static String queryTimesOrZero(String match) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{match}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String times = AdCacheStore.getListCache().getTimes(match);
        return TextUtils.isEmpty(times) ? "0" : times;
    }

    /**
     * Same fallback again, applied to the cached count for the key.
     */
    public static String queryCountOrZero(String match) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{match}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String count = AdCacheStore.getListCache().getCount(match);
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty or when no bean has a
     * non-empty ident, so callers must null-check the result.
     */
    public static List<String> getBlackAppIdents(List<BlackAppBean> blackAppBeans) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{blackAppBeans}, null, changeQuickRedirect, true, "do(List)", new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (blackAppBeans == null || blackAppBeans.size() == 0) {
            return null;
        }
        ArrayList<String> idents = new ArrayList<>();
        for (BlackAppBean blackAppBean : blackAppBeans) {
            if (!TextUtils.isEmpty(blackAppBean.getIdent())) {
                idents.add(blackAppBean.getIdent());
            }
        }
        if (idents.size() == 0) {
            return null;
        }
        // Keeps the first occurrence of each ident in input order; Collections.frequency rescans
        // the result for every ident, so the cost grows quadratically with list size. Example:
        // idents a, b, a give [a, b].
        ArrayList<String> distinctIdents = new ArrayList<>();
        for (String ident : idents) {
            if (Collections.frequency(distinctIdents, ident) < 1) {
                distinctIdents.add(ident);
            }
        }
        return distinctIdents;
    }

    // Returns false as soon as one ad of another app is still eligible for display.
    public static boolean isAllBlocked(List<AdDetailBean> adList, List<String> blackIdents, List<String> matchList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adList, blackIdents, matchList}, null, changeQuickRedirect, true, "do(List,List,List)", new Class[]{List.class, List.class, List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // No ads means nothing can be shown, so the list counts as fully blocked.
        if (adList == null || adList.size() == 0) {
            return true;
        }
        // Without a blacklist the method returns false at once, without checking the channel or
        // validity of any ad.
        if (blackIdents == null || blackIdents.size() == 0) {
            return false;
        }
        for (AdDetailBean adDetailBean : adList) {
            // Ads whose package equals this app's own package are skipped and can never make the
            // result false.
            if (!TextUtils.equals(App.get().packName, AdAppHelper.getPackName(adDetailBean)) && isAdEligible(blackIdents, adDetailBean, matchList)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An ad is eligible only when its ident is absent from the blacklist, its package passes the
     * channel match against matchList and it passes isValidAd; the nested checks stop at the first
     * that fails.
     */
    private static boolean isAdEligible(List<String> blackIdents, AdDetailBean adDetailBean, List<String> matchList) {
        boolean eligible = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{blackIdents, adDetailBean, matchList}, null, changeQuickRedirect, true, "do(List,AdDetailBean,List)", new Class[]{List.class, AdDetailBean.class, List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!blackIdents.contains(adDetailBean.getIdent())) {
            if (AdAppHelper.matchesChannel(AdAppHelper.getPackName(adDetailBean), matchList)) {
                if (AdAppHelper.isValidAd(adDetailBean)) {
                    eligible = true;
                }
            }
        }
        return eligible;
    }
}
