/*
 * Routes advertising work for eleven kinds of ad through one process-wide dispatcher. Callers pass
 * a string type code, and switch statements map each code to one lazily created ad object that
 * shows, counts, names or identifies that ad. Loading enters through loadAdData or
 * handleLocalJson; both reach dispatchAd, except that code "0" on the local path triggers
 * preloadAds, which calls every show method with no data. Each show method checks an AdManagerPao
 * switch, and some also require an app module, before delegating to the cached ad object. Click
 * handling opens either the system browser or WebAdActivity, and most methods first let the Robust
 * PatchProxy hook replace their body.
 */
package com.jalnoren.plugin.babybusad.data;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugin.babybusad.activity.WebAdActivity;
import com.jalnoren.plugin.babybusad.data2.BannerAd;
import com.jalnoren.plugin.babybusad.data2.InfixAd;
import com.jalnoren.plugin.babybusad.data2.VideoPasterAd;
import com.jalnoren.plugin.babybusad.data2.MvAd;
import com.jalnoren.plugin.babybusad.data2.ParentCenterAdEntry;
import com.jalnoren.plugin.babybusad.data2.RecommendAdEntry;
import com.jalnoren.plugin.babybusad.data2.RestAd;
import com.jalnoren.plugin.babybusad.data2.MediaShutDownAd;
import com.jalnoren.plugin.babybusad.data2.StartUpAd;
import com.jalnoren.plugin.babybusad.data2.WelcomeInsertAd;
import com.jalnoren.plugin.babybusad.data2.MediaWelcomeAd;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 各个广告的调度类
 */
public class AdDispatcher {
    /**
     * Robust redirect handed to every PatchProxy.proxy call in this class. When PatchProxy reports
     * a call as supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached ad handlers, one per kind. Each getter creates its object on first use and hands back
     * the same one afterwards, so show, count, title and id calls for a kind reach one shared
     * instance.
     */
    private BannerAd bannerAd;
    private StartUpAd startUpAd;
    private MediaShutDownAd mediaShutDownAd;
    private InfixAd infixAd;
    private MediaWelcomeAd mediaWelcomeAd;
    private MvAd mvAd;
    private VideoPasterAd videoPasterAd;
    private WelcomeInsertAd welcomeInsertAd;
    private ParentCenterAdEntry parentEntryAd;
    private RestAd restAd;
    private RecommendAdEntry recommendAd;


    /**
     * Location strings are read from BusinessAdUtil only on the first loadAdData call. They stay
     * null until then, and this class never sets them again.
     */
    public String province;
    public String city;

    /**
     * Returns the single instance held by SingletonHolder. The JVM creates that instance when the
     * holder class is first loaded, which happens on the first call here.
     */
    public static synchronized AdDispatcher getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], AdDispatcher.class);
        if (proxyResult.isSupported) {
            return (AdDispatcher) proxyResult.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * Guards the one-time read of province and city in loadAdData. It is never reset, so later
     * calls keep the first values.
     */
    private boolean dataLoaded;

    /**
     * Private so the only instance is the one SingletonHolder builds.
     */
    private AdDispatcher() {
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The class loader initialises this field the first time getInstance reads it, which gives
         * lazy creation without an explicit lock.
         */
        private static final AdDispatcher instance = new AdDispatcher();
    }

    /**
     * Warms every ad kind by running each show method with a null bean, in this fixed order. Each
     * method still checks its own AdManagerPao switch, so kinds that are switched off are skipped.
     * How each ad handles the null bean is up to that ad's class.
     */
    private void preloadAds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "static()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showStartUp(null);
        showMediaShutDown(null);
        showInfix(null);
        showMediaWelcome(null);
        showMvAd(null);
        showVideoPaster(null);
        showBanner(null);
        showParentEntry(null);
        showWelcomeInsert(null);
        showRest(null);
        showRecommend(null);
    }

    /**
     * Entry for locally stored ad data. Code "0" preloads every kind; any other code goes to
     * dispatchAd with no bean, so "17" ends in showBanner(null). Unlike loadAdData, it leaves
     * province, city and dataLoaded untouched. A null adType passes the equals check and then
     * reaches the switch in dispatchAd, which throws.
     */
    public void handleLocalJson(String adType) {
        if (PatchProxy.proxy(new Object[]{adType}, this, changeQuickRedirect, false, "try(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.e("开屏", "handleLocalJson type =" + adType);
        if (TextUtils.equals("0", adType)) {
            preloadAds();
        } else {
            dispatchAd(null, adType);
        }
    }

    /**
     * Asks the recommend ad, creating it if needed, whether its dialog should show for this type.
     * Any exception from that call is printed and turned into false, so callers always get a
     * boolean.
     */
    public boolean isRecommendEnabled(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "case(String)", new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            return getRecommendAd().showRecommendDialog(type);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Entry for fetched ad data. The first call caches province and city, and every call then
     * routes the bean by its type code through dispatchAd.
     */
    public void loadAdData(DomesticDataBean domesticDataBean, String adType) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean, adType}, this, changeQuickRedirect, false, "if(DomesticDataBean,String)", new Class[]{DomesticDataBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!dataLoaded) {
            dataLoaded = true;
            province = BusinessAdUtil.getProvinceData();
            city = BusinessAdUtil.getCityData();
        }
        dispatchAd(domesticDataBean, adType);
    }

    /**
     * Maps a type code to its show method, for example "22" to showMvAd and "32" to showRecommend.
     * A code with no case, such as "14", does nothing. A null adType throws NullPointerException,
     * because a switch on a String dereferences it.
     */
    private void dispatchAd(DomesticDataBean domesticDataBean, String adType) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean, adType}, this, changeQuickRedirect, false, "do(DomesticDataBean,String)", new Class[]{DomesticDataBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (adType) {
            case "1":
                showStartUp(domesticDataBean);
                break;
            case "2":
                showMediaShutDown(domesticDataBean);
                break;
            case "3":
                showInfix(domesticDataBean);
                break;
            case "4":
                showMediaWelcome(domesticDataBean);
                break;
            case "22":
                showMvAd(domesticDataBean);
                break;
            case "16":
                showVideoPaster(domesticDataBean);
                break;
            case "17":
                showBanner(domesticDataBean);
                break;
            case "24":
                showParentEntry(domesticDataBean);
                break;
            case "28":
                showWelcomeInsert(domesticDataBean);
                break;
            case "10":
                showRest(domesticDataBean);
                break;
            case "32":
                showRecommend(domesticDataBean);
                break;
            default:
                break;
        }
    }

    /**
     * Opens only the start-up ad's landing page. For code "1" it reads the current AdDetailBean
     * and passes its URL, id and browser flag to openAdWeb, with an empty image URL. The landscape
     * and share fields become true only when they equal "1". Any other code, or a null bean, does
     * nothing.
     */
    public void openAdDetail(String adType) {
        if (PatchProxy.proxy(new Object[]{adType}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals("1", adType)) {
            AdDetailBean adDetailBean = getStartUpAd().getAd();
            if (adDetailBean != null) {
                openAdWeb("1", adDetailBean.getOpenUrl(), adDetailBean.getId(), "",
                        adDetailBean.getIsSystemBrowser(),
                        TextUtils.equals("1", adDetailBean.getWebIsLandscape()),
                        TextUtils.equals("1", adDetailBean.getWebIsShareEntrance()));
            }
        }
    }

    /**
     * Opens an ad landing page after three gates in order: the click lock, an active network and
     * the browser choice. When the web view is used, it starts from App.get().mainActivity,
     * through start when webIsLandscape is true and startWithShare when it is false.
     */
    public void openAdWeb(String adType, String openUrl, String adId, String imageUrl, String isSystemBrowser, boolean webIsLandscape, boolean webIsShareEntrance) {
        // The two booleans are boxed as the bytes 1 or 0 in the argument array handed to
        // PatchProxy.
        if (PatchProxy.proxy(new Object[]{adType, openUrl, adId, imageUrl, isSystemBrowser, new Byte(webIsLandscape ? (byte) 1 : (byte) 0), new Byte(webIsShareEntrance ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(String,String,String,String,String,boolean,boolean)", new Class[]{String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One timestamp serves both the lock check and the stored click time, so the two values
        // match.
        long time = System.currentTimeMillis();
        //点击锁定期间不处理
        if (ApkUtil.clickLock(time)) {
            return;
        }
        // Stored only after the lock check passes, so a click the lock rejects leaves the previous
        // time in place.
        App.get().lastTime = time;

        //网络是否畅通
        if (!NetUtil.isNetActive()) {
            // Without a network the user sees a short toast and nothing opens. The click time has
            // already been stored at this point.
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }
        // Only the exact string "1" picks the system browser. Null or any other value falls
        // through to WebAdActivity.
        if ("1".equals(isSystemBrowser)) {
            ApkUtil.openBrowser(openUrl, 0);
            return;
        }
        if (webIsLandscape) {
            WebAdActivity.start(App.get().mainActivity, adType, openUrl, adId, imageUrl, webIsShareEntrance);
        } else {
            WebAdActivity.startWithShare(App.get().mainActivity, adType, openUrl, adId, imageUrl, webIsShareEntrance);
        }

    }

    /**
     * Turns a type code into the id reported by that kind's ad object; for example, "17" returns
     * getBannerAd().getId(). Code "14" maps to an empty id, and any code without a case returns
     * the empty string set here. Because the getters create objects on demand, asking for an id
     * can build an ad object that was never shown.
     */
    public String getAdTypeByCode(String adType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adType}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String newType = "";
        switch (adType) {
            case "1":
                newType = getStartUpId();
                break;
            case "2":
                newType = getMediaShutDownId();
                break;
            case "3":
                newType = getInfixId();
                break;
            case "4":
                newType = getMediaWelcomeId();
                break;
            // Code "14" has no ad object; getEmptyId supplies the empty string.
            case "14":
                newType = getEmptyId();
                break;
            case "22":
                newType = getMvId();
                break;
            case "16":
                newType = getVideoPasterId();
                break;
            case "17":
                newType = getBannerId();
                break;
            case "24":
                newType = getParentEntryId();
                break;
            case "28":
                newType = getWelcomeInsertId();
                break;
            case "10":
                newType = getRestId();
                break;
            default:
                break;
        }
        return newType;
    }

    /**
     * Splits the scheme on underscores, takes the second piece as the type code, and asks that ad
     * to update its show count. For "x_3_y" the pieces are "x", "3" and "y", so the infix ad
     * receives the call. Only codes "1", "2", "3", "4" and "22" are routed; the rest are ignored.
     */
    public void routeAdClick(String scheme, String adID, String content) {
        if (PatchProxy.proxy(new Object[]{scheme, adID, content}, this, changeQuickRedirect, false, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null scheme throws here. String.split drops trailing empty pieces, so "x_" yields one
        // piece and the method returns at the length check.
        String[] parseScheme = scheme.split("_");
        if (parseScheme.length < 2) {
            return;
        }
        String adType = parseScheme[1];
        if (TextUtils.equals("1", adType)) {
            getStartUpAd().updateShowNum(scheme, adID, content);
        } else if (TextUtils.equals("2", adType)) {
            getMediaShutDownAd().updateShowNum(scheme, adID, content);
        } else if (TextUtils.equals("3", adType)) {
            // The infix ad is created inline here only when absent, so the instance from the last
            // show is reused rather than replaced as createInfixAd would do.
            if (infixAd == null) {
                infixAd = new InfixAd();
            }
            infixAd.updateShowNum(scheme, adID, content);
        } else if (TextUtils.equals("4", adType)) {
            getMediaWelcomeAd().updateShowNum(scheme, adID, content);

        } else if (TextUtils.equals("22", adType)) {
            getMvAd().updateShowNum(scheme, adID, content);
        }
    }

    /**
     * Unlike routeAdClick, this takes the type code directly and forwards the action and value to
     * recordShowNum. Only codes "17", "2" and "24" have a handler; any other code is ignored.
     */
    public void routeAdAction(String adType, String adID, String action, String value) {
        if (PatchProxy.proxy(new Object[]{adType, adID, action, value}, this, changeQuickRedirect, false, "do(String,String,String,String)", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (adType) {
            case "17":
                getBannerAd().recordShowNum(adID, action, value);
                break;
            case "2":
                getMediaShutDownAd().recordShowNum(adID, action, value);
                break;
            case "24":
                getParentEntryAd().recordShowNum(adID, action, value);
                break;
            default:
                break;
        }
    }

    /**
     * Only code "4" has a name, taken from the media welcome ad. Every other code returns the
     * empty string, and a null code throws at the switch.
     */
    public String getAdNameByType(String adType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adType}, this, changeQuickRedirect, false, "new(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        switch (adType) {
            case "4":
                return getMediaWelcomeAd().getAdName();
            default:
                break;
        }
        return "";
    }

    /**
     * Reads the title from the ad object for the code, creating that object if needed. Code "32"
     * and any unknown code give the empty string.
     */
    public String getAdTitleByType(String adType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adType}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        switch (adType) {
            case "1":
                return getStartUpAd().getAdTitle();
            case "2":
                return getMediaShutDownAd().getAdTitle();
            case "3":
                // The infix and video paster ads are created inline only when absent, so their
                // last shown instances are kept here.
                if (infixAd == null) {
                    infixAd = new InfixAd();
                }
                return infixAd.getAdTitle();
            case "4":
                return getMediaWelcomeAd().getAdTitle();
            case "22":
                return getMvAd().getAdTitle();
            case "16":
                if (videoPasterAd == null) {
                    videoPasterAd = new VideoPasterAd();
                }
                return videoPasterAd.getAdTitle();
            case "17":
                return getBannerAd().getAdTitle();
            case "24":
                return getParentEntryAd().getAdTitle();
            case "28":
                return getWelcomeInsertAd().getAdTitle();
            case "10":
                return getRestAd().getAdTitle();
            default:
                break;
        }
        return "";
    }

    /**
     * The start-up ad is shown only when AdManagerPao reports it open. openAdDetail later reads
     * its current AdDetailBean from the same cached object.
     */
    private void showStartUp(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "this(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        /** 开机广告 */
        if (AdManagerPao.isStartUpOpen()) {
            getStartUpAd().show(bean);
        }
    }

    /**
     * The same cached MediaShutDownAd also receives counts from routeAdClick and routeAdAction.
     */
    private void showMediaShutDown(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "goto(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        /** 媒体关闭 */
        if (AdManagerPao.isMediaShutDownOpen()) {
            getMediaShutDownAd().show(bean);
        }

    }

    /**
     * Requires the ParentCenter module as well as the infix switch. When both hold, a new InfixAd
     * replaces any earlier one before show, so each show starts from a fresh object.
     */
    private void showInfix(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "new(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppModuleManager.get().contain(AppModuleName.ParentCenter) && AdManagerPao.isInfixOpen()) {
            createInfixAd();
            infixAd.show(domesticDataBean);
        }

    }

    /**
     * Shown only when the parent entry switch is open; no module check is needed here.
     */
    private void showParentEntry(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "else(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AdManagerPao.isParentEntryOpen()) {
            getParentEntryAd().show(domesticDataBean);
        }

    }

    /**
     * getAdNameByType and getAdTitleByType read this same cached MediaWelcomeAd.
     */
    private void showMediaWelcome(DomesticDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "catch(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        /** 媒体回归 */
        if (AdManagerPao.isMediaWelcomReOpen()) {
            getMediaWelcomeAd().show(bean);
        }

    }

    /**
     * The same cached BannerAd also receives routeAdAction counts for code "17".
     */
    private void showBanner(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "for(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        /**
         * 焦点图
         */

        if (AdManagerPao.isBannerOpen()) {
            getBannerAd().show(domesticDataBean);
        }
    }

    /**
     * Requires the VideoOl module as well as the MV switch; if either is missing, the call does
     * nothing.
     */
    private void showMvAd(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "case(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        /** MV */
        if (AppModuleManager.get().contain(AppModuleName.VideoOl) && AdManagerPao.isMediaMvReOpen()) {
            getMvAd().show(domesticDataBean);
        }
    }

    /**
     * Uses the same VideoOl check as showMvAd but its own switch. Like the infix path, it rebuilds
     * the VideoPasterAd through createVideoPasterAd before each show.
     */
    private void showVideoPaster(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "try(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        /** 作品片头 */
        if (AppModuleManager.get().contain(AppModuleName.VideoOl) && AdManagerPao.isAdMvPasterOpen()) {
            createVideoPasterAd();
            videoPasterAd.show(domesticDataBean);
        }
    }

    /**
     * Shown only when the welcome insert switch is open, through the cached instance.
     */
    private void showWelcomeInsert(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "break(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AdManagerPao.isWelcomeInsertOpen()) {
            getWelcomeInsertAd().show(domesticDataBean);
        }
    }

    /**
     * Shown only when the rest ad switch is open; getRestId reads the same object.
     */
    private void showRest(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "if(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AdManagerPao.isAdRestOpen()) {
            getRestAd().show(domesticDataBean);
        }
    }

    /**
     * Shown only when the recommend switch is open. isRecommendEnabled queries the same cached
     * object.
     */
    private void showRecommend(DomesticDataBean domesticDataBean) {
        if (PatchProxy.proxy(new Object[]{domesticDataBean}, this, changeQuickRedirect, false, "do(DomesticDataBean)", new Class[]{DomesticDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AdManagerPao.isAdRecommendOpen()) {
            getRecommendAd().show(domesticDataBean);
        }
    }

    /**
     * Lazy getter: it creates the object when the field is null and returns the cached one
     * afterwards. The remaining getters below follow the same pattern.
     */
    private RecommendAdEntry getRecommendAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], RecommendAdEntry.class);
        if (proxyResult.isSupported) {
            return (RecommendAdEntry) proxyResult.result;
        }
        if (recommendAd == null) {
            recommendAd = new RecommendAdEntry();
        }
        return recommendAd;
    }

    /**
     * Shared by showStartUp, openAdDetail, routeAdClick and the title and id lookups.
     */
    private StartUpAd getStartUpAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "public()", new Class[0], StartUpAd.class);
        if (proxyResult.isSupported) {
            return (StartUpAd) proxyResult.result;
        }
        if (startUpAd == null) {
            startUpAd = new StartUpAd();
        }
        return startUpAd;
    }

    /**
     * Shared by the show, click, action, title and id paths for code "2".
     */
    private MediaShutDownAd getMediaShutDownAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], MediaShutDownAd.class);
        if (proxyResult.isSupported) {
            return (MediaShutDownAd) proxyResult.result;
        }
        if (mediaShutDownAd == null) {
            mediaShutDownAd = new MediaShutDownAd();
        }
        return mediaShutDownAd;
    }


    /**
     * Always leaves a brand-new InfixAd in the field and discards any earlier instance. showInfix
     * calls it right before show.
     */
    private void createInfixAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "switch()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (infixAd != null) {
            infixAd = null;
        }
        infixAd = new InfixAd();
    }

    /**
     * Serves the show, name, title, id and click paths for code "4".
     */
    private MediaWelcomeAd getMediaWelcomeAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "return()", new Class[0], MediaWelcomeAd.class);
        if (proxyResult.isSupported) {
            return (MediaWelcomeAd) proxyResult.result;
        }
        if (mediaWelcomeAd == null) {
            mediaWelcomeAd = new MediaWelcomeAd();
        }
        return mediaWelcomeAd;
    }

    /**
     * Serves the show, title, id and click paths for code "22".
     */
    private MvAd getMvAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], MvAd.class);
        if (proxyResult.isSupported) {
            return (MvAd) proxyResult.result;
        }
        if (mvAd == null) {
            mvAd = new MvAd();
        }
        return mvAd;
    }

    /**
     * Serves the show, action, title and id paths for code "24".
     */
    private ParentCenterAdEntry getParentEntryAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "import()", new Class[0], ParentCenterAdEntry.class);
        if (proxyResult.isSupported) {
            return (ParentCenterAdEntry) proxyResult.result;
        }
        if (parentEntryAd == null) {
            parentEntryAd = new ParentCenterAdEntry();
        }
        return parentEntryAd;
    }

    /**
     * Always replaces the field with a new VideoPasterAd, discarding any earlier one.
     * showVideoPaster calls it right before show.
     */
    private void createVideoPasterAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throws()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoPasterAd != null) {
            videoPasterAd = null;
        }
        videoPasterAd = new VideoPasterAd();
    }

    /**
     * Serves the show, title and id paths for code "28".
     */
    private WelcomeInsertAd getWelcomeInsertAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], WelcomeInsertAd.class);
        if (proxyResult.isSupported) {
            return (WelcomeInsertAd) proxyResult.result;
        }
        if (welcomeInsertAd == null) {
            welcomeInsertAd = new WelcomeInsertAd();
        }
        return welcomeInsertAd;
    }

    /**
     * Serves the show, title and id paths for code "10".
     */
    private RestAd getRestAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], RestAd.class);
        if (proxyResult.isSupported) {
            return (RestAd) proxyResult.result;
        }
        if (restAd == null) {
            restAd = new RestAd();
        }
        return restAd;
    }

    /**
     * Serves the show, action, title and id paths for code "17".
     */
    private BannerAd getBannerAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], BannerAd.class);
        if (proxyResult.isSupported) {
            return (BannerAd) proxyResult.result;
        }
        if (bannerAd == null) {
            bannerAd = new BannerAd();
        }
        return bannerAd;
    }

    /**
     * Id for code "14", which has no ad object. Unlike the other id getters, it makes no
     * PatchProxy check.
     */
    private String getEmptyId() {
        return "";
    }

    /**
     * Each id getter returns the id from its kind's ad object, creating that object first if
     * needed.
     */
    private String getMediaWelcomeId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getMediaWelcomeAd().getId();
    }

    private String getMediaShutDownId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getMediaShutDownAd().getId();
    }

    private String getStartUpId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getStartUpAd().getId();
    }

    /**
     * Creates the infix ad inline only when it is absent and otherwise keeps the existing one,
     * unlike createInfixAd.
     */
    private String getInfixId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (infixAd == null) {
            infixAd = new InfixAd();
        }
        return infixAd.getId();
    }

    private String getMvId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getMvAd().getId();
    }

    private String getParentEntryId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getParentEntryAd().getId();
    }

    private String getWelcomeInsertId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getWelcomeInsertAd().getId();
    }

    private String getBannerId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBannerAd().getId();
    }

    private String getRestId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getRestAd().getId();
    }

    /**
     * Creates the video paster ad inline only when it is absent and otherwise keeps the existing
     * one, unlike createVideoPasterAd.
     */
    private String getVideoPasterId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (videoPasterAd == null) {
            videoPasterAd = new VideoPasterAd();
        }
        return videoPasterAd.getId();
    }
}
