/*
 * Resolves which server environment (dev, debug, pre or release) requests go to, and builds URLs
 * for three built-in service domains plus any domains registered at runtime. The environment for a
 * tag is looked up in this order: the stored per-tag value, then the stored global value, then a
 * system property. Any result that is not one of the four known values becomes UNDEFINED. The
 * global value is loaded once and cached in static fields under a class lock. initNetWorkManager
 * sets the string network instance's base URL from the common domain, logs the environment and
 * touches the three API manager singletons.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.bbnetwork.INetwork;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 仅处理基线相关的业务领域
 */
public class BBNetWorkHelper {

    public static String TAG = "BBNetWorkHelper";
    /**
     * 指定的域名状态
     */
    private static final String DOMAIN_STATE_KEY = "BBNetWorkHelper.DomainState";
    /**
     * System property read only when no global state is stored; its value must exactly match DEV,
     * DEBUG, PRE or RELEASE to survive checkState.
     */
    private static final String DOMAIN_STATE_KEY_PROP = "debug.jalnoren.domain.state";
    private static final String DOMAIN_STATE_VALUE_PROP_PRE = "PRE";
    private static final String DOMAIN_STATE_VALUE_PROP_DEV = "DEV";
    private static final String DOMAIN_STATE_VALUE_PROP_DEBUG = "DEBUG";
    private static final String DOMAIN_STATE_VALUE_PROP_RELEASE = "RELEASE";

    /**
     * 指定的域名状态值
     */
    @StringDef({DomainState.UnDefined, DomainState.Dev, DomainState.Debug, DomainState.Pre,
            DomainState.Release})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainState {
        //未指定
        String UnDefined = "UNDEFINED";
        //开发环境
        String Dev = "DEV";
        //测试环境
        String Debug = "DEBUG";
        //预发布环境
        String Pre = "PRE";
        //正式发布环境
        String Release = "RELEASE";
    }

    /**
     * Selects one of the three built-in domains in getDomain(int); any other int falls back to the
     * common domain.
     */
    @IntDef({DomainType.Common, DomainType.Account, DomainType.User})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainType {
        //通用服务接口
        int Common = 0;
        //账号服务接口
        int Account = 1;
        //用户服务接口
        int User = 2;
    }

    // URL拼接分隔符
    private static final String URL_SEPARATOR = "/";
    /**
     * Becomes true after the first getDomainState() load; after that the cached mDomainState is
     * returned without reading storage again.
     */
    private static boolean hasInit;
    /**
     * Cached global state, so setDomainState(String) after the first load changes storage but not
     * this value in the running process.
     */
    private static String mDomainState = DomainState.UnDefined;
    /**
     * Registry filled only by addDomain; the three built-in domains are not placed in it here.
     */
    private static final List<BBDomain> mDomainList = new ArrayList<>();

    //通用的域名
    private static final BBDomain commonDomain = new BBDomain.Builder()
            .setTitle("全局通用域名")
            .setDevDomain("https://app-api.dev.example")
            .setDebugDomain("https://app-api.beta.example")
            .setPreDomain("https://app-api.sim.example")
            .setReleaseDomain("https://app-api.example")
            .build();
    //账号域名
    private static final BBDomain accountDomain = new BBDomain.Builder("framework_account_rx_json")
            .setTitle("账号域名")
            .setDevDomain("https://pay-api.dev.example")
            .setDebugDomain("https://pay-api.beta.example")
            .setPreDomain("https://pay-api.sim.example")
            .setReleaseDomain("https://pay-api.example")
            .build();
    //用户域名
    private static final BBDomain userDomain = new BBDomain.Builder("framework_user_rx_json")
            .setDevDomain("https://user-api.dev.example")
            .setDebugDomain("https://user-api.beta.example")
            .setPreDomain("https://user-api.sim.example")
            .setReleaseDomain("https://user-api.example")
            .build();

    /**
     * Returns null rather than an empty list when nothing is registered, otherwise a copy so
     * callers cannot change the registry.
     */
    public static List<BBDomain> getDomainList() {
        if (null == mDomainList || mDomainList.size() == 0) {
            return null;
        }
        return new ArrayList<>(mDomainList);
    }

    /**
     * 设置默认域名的状态
     */
    public static void setDomainState(String domainState) {
        // Writes only the stored global key; once hasInit is true the cached mDomainState keeps
        // its old value.
        CommonSpUtil.get().putString(DOMAIN_STATE_KEY, domainState);
    }

    /**
     * Clears the stored global value and the in-memory state of each registered domain; per-tag
     * keys written by setDomainState(tag, state) are left as they are.
     */
    public static void resetDomainState() {
        setDomainState(DomainState.UnDefined);
        if (null != mDomainList && mDomainList.size() > 0) {
            for (BBDomain mDomain : mDomainList) {
                if (null != mDomain) {
                    mDomain.setDomainState(DomainState.UnDefined);
                }
            }
        }
    }

    /**
     * 设置域名的状态
     */
    public static void setDomainState(String domainTag, String domainState) {
        // Key is the global key plus "." plus the tag, e.g.
        // "BBNetWorkHelper.DomainState.framework_account_rx_json" for the account domain.
        CommonSpUtil.get().putString(DOMAIN_STATE_KEY + "." + domainTag, domainState);
    }

    /**
     * 获取具体域名的状态，取具体域名的状态->获取默认的状态
     */
    public static String getDomainState(String domainTag) {
        // A per-tag value wins; only UNDEFINED falls back to the global state.
        String domainState = CommonSpUtil.get().getString(DOMAIN_STATE_KEY + "." + domainTag, DomainState.UnDefined);
        if (TextUtils.equals(domainState, DomainState.UnDefined)) {
            domainState = getDomainState();
        }
        // Comparison is exact, so a stored "pre" in lower case normalizes to UNDEFINED.
        return checkState(domainState);
    }

    /**
     * 获取默认域名的状态
     */
    public static String getDomainState() {
        // Fast path that skips the lock once loading has happened.
        if (hasInit) {
            return mDomainState;
        }
        synchronized (BBNetWorkHelper.class) {
            if (hasInit) {
                return mDomainState;
            }
            try {
                // Storage is consulted only while no value is cached yet.
                if (TextUtils.equals(mDomainState, DomainState.UnDefined)) {
                    mDomainState = CommonSpUtil.get().getString(DOMAIN_STATE_KEY, DomainState.UnDefined);
                }
                if (TextUtils.equals(mDomainState, DomainState.UnDefined)) {
                    // Property fallback; if it throws, the stack trace is printed and the state
                    // stays whatever storage gave.
                    mDomainState = BBHelper.getProp(DOMAIN_STATE_KEY_PROP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even after a failure, so loading is never retried.
            hasInit = true;
        }
        // Also maps a null from getProp to UNDEFINED, because checkState accepts only the four
        // known strings.
        mDomainState = checkState(mDomainState);
        return mDomainState;
    }

    private static String checkState(String domainState) {
        return TextUtils.equals(domainState, DomainState.Debug) ||
                TextUtils.equals(domainState, DomainState.Dev) ||
                TextUtils.equals(domainState, DomainState.Pre) ||
                TextUtils.equals(domainState, DomainState.Release) ?
                domainState : DomainState.UnDefined;
    }


    /**
     * 获取域名状态的描述语句
     */
    public static String getDomainStateDesc(String domainState) {
        // Exact string match; an unrecognized or UNDEFINED state is described by whether the app
        // is a debug build.
        if (TextUtils.equals(domainState, DomainState.Dev)) {
            return "开发环境";
        } else if (TextUtils.equals(domainState, DomainState.Debug)) {
            return "测试环境";
        } else if (TextUtils.equals(domainState, DomainState.Pre)) {
            return "预发布环境";
        } else if (TextUtils.equals(domainState, DomainState.Release)) {
            return "正式环境";
        } else {
            return BBHelper.isDebugApp() ? "测试环境" : "正式环境";
        }
    }

    public static final BBDomain getDomain() {
        return commonDomain;
    }

    /**
     * Unknown types fall back to the common domain instead of returning null.
     */
    public static final BBDomain getDomain(@DomainType int domainType) {
        switch (domainType) {
            case DomainType.Common:
                return commonDomain;
            case DomainType.Account:
                return accountDomain;
            case DomainType.User:
                return userDomain;
            default:
                return commonDomain;
        }
    }

    public static void addDomain(BBDomain domain) {
        // Null domains and ones already present by List.contains are ignored.
        if (null != domain && !mDomainList.contains(domain)) {
            mDomainList.add(domain);
        }
    }

    /**
     * Returns the first registered domain whose tag matches, or null; built-in domains are found
     * only if they were added.
     */
    public static final BBDomain getDomain(String domainTag) {
        for (BBDomain item : mDomainList) {
            if (null != item && TextUtils.equals(item.getTag(), domainTag)) {
                return item;
            }
        }
        return null;
    }

    public static String getCommonBaseUrl() {
        return commonDomain.getUrl();
    }

    public static String getAccountBaseUrl() {
        return accountDomain.getUrl();
    }

    public static String getUserBaseUrl() {
        return userDomain.getUrl();
    }

    public static String getCommonUrl(String url) {
        return concat(commonDomain.getUrl(), url);
    }

    public static String getAccountUrl(String url) {
        return concat(accountDomain.getUrl(), url);
    }

    public static String getUserUrl(String url) {
        return concat(userDomain.getUrl(), url);
    }

    public static void initNetWorkManager() {
        LogUtil.printBorder()
                .e(TAG, "initNetWorkManager", "当前域名环境：" + getDomainStateDesc(getDomainState()));
        // The base URL is read once here, so later environment changes do not reach this instance
        // through this method.
        NetworkManager.getStringInstance()
                .setBaseUrl(commonDomain.getUrl());
        // Gets each API manager right after the base URL is set.
        CommonApiManager.getInstance();
        AccountApiManager.getInstance();
        UserApiManager.getInstance();
    }

    public static INetwork getNetWorkManager() {
        return NetworkManager.getInstance();
    }

    public static INetwork getStringNetWorkManager() {
        return NetworkManager.getStringInstance();
    }

    /**
     * Network instances are keyed by domain tag; the account and user domains each have their own.
     */
    public static INetwork getAccountNetWorkManager() {
        return NetworkManager.getInstance(accountDomain.getTag());
    }

    public static INetwork getUserNetWorkManager() {
        return NetworkManager.getInstance(userDomain.getTag());
    }

    /**
     * Picks the domain by type and returns the network instance keyed by its tag.
     */
    public static INetwork getNetWorkManager(@DomainType int domainType) {
        BBDomain domain = getDomain(domainType);
        if (TextUtils.isEmpty(domain.getTag())) {
            NetworkManager.getInstance();
        }
        return NetworkManager.getInstance(domain.getTag());
    }

    /**
     * 拼接URL路径
     */
    public static String concat(String base, String... paths) {
        // Returns null, not base, when no paths are given.
        if (null == paths || paths.length == 0) {
            return null;
        }
        for (int i = 0; i < paths.length; i++) {
            String item = paths[i];
            // Empty segments are skipped without adding a separator.
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (!base.endsWith(URL_SEPARATOR)) {
                base += URL_SEPARATOR;
            }

            if (item.startsWith(URL_SEPARATOR)) {
                // Removes only one leading slash, so "//x" still leaves "/x" after the separator.
                base += item.replaceFirst(URL_SEPARATOR, "");
            } else {
                base += item;
            }
        }
        return base;
    }
}
