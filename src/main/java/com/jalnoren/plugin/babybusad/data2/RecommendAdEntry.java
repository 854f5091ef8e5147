/*
 * Loads recommendation ads for ad group "32" and shows one of them as a MediaAdDialog. onDataReady
 * filters incoming ads into cachedAds when the build and the recommend switch allow it, onAdsReady
 * passes them to the inherited processCachedAds, and onStaticAdReady downloads each image with a
 * RecommendDownloadListener. showRecommendDialog reads the cached JSON list and picks the first ad
 * whose mark matches and that passes the availability, user-type, clicked and usability checks. It
 * bumps that ad's show count and opens the dialog on the current activity. getAdJson instead
 * serves from the inherited getPrivateData, without the mark or user-type filters.
 */
package com.jalnoren.plugin.babybusad.data2;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheStore;
import com.jalnoren.plugin.babybusad.dialog.MediaAdDialog;
import com.jalnoren.plugin.babybusad.support.AdAppHelper;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.jalnoren.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RecommendAdEntry extends AdDataLoader {
    public RecommendAdEntry() {
        logTag = "运营推荐";
        subDir = "recommend/";
        super.setAdGroup("32");
    }

    /**
     * 当接入数据成功时回调
     */
    @Override
    public void onDataReady(DomesticDataBean domesticDataBean) {
        // The channel check runs before the switch check; either one leaves cachedAds as it was.
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            //国内渠道屏蔽海外包
            return;
        }
        if (!AdManagerPao.isAdRecommendOpen()) {
            LogUtil.i(logTag, "switch off:$type");
            return;
        }
        cachedAds = copyValidAds(domesticDataBean.getAd());
        BBLogUtil.e(logTag, "过滤数据结束：" + new Gson().toJson(cachedAds));
    }

    /**
     * 当数据全部接入完成时回调
     */
    @Override
    public void onAdsReady() {
        // There is no switch check here, so whatever cachedAds holds is processed regardless of
        // the recommend switch.
        processCachedAds();
    }

    @Override
    public void onStaticAdReady(AdDetailBean adDetailBean) {
        BBLogUtil.e(logTag, "开始下载数据");
        // The listener keeps this adBean for its log lines, and either outcome advances to the
        // next static ad.
        downloadAdImage(adDetailBean, new RecommendDownloadListener(this, adDetailBean));
    }

    @Override
    public void endRequest() {
        // As in the parent-center entry, requestInProgress is cleared after the superclass's
        // endRequest has run.
        super.endRequest();
        requestInProgress = false;
    }

    /**
     * 显示运营推荐弹窗
     */
    public boolean showRecommendDialog(String mark) {
        // Returns true only when a dialog was actually shown; no network, the switch off, no
        // matching ad or no current activity all return false.
        if (!NetUtil.isNetActive()) return false;
        if (AdManagerPao.isAdRecommendOpen()) {
            String result = getRecommendData(adCacheKey, mark);
            if (!TextUtils.isEmpty(result)) {
                Activity activity = App.get().getCurrentAct();
                if (activity != null) {
                    ADMediaBean adMediaBean = JsonUtil.fromJson(result, ADMediaBean.class);
                    new MediaAdDialog(activity, adMediaBean).show();
                    return true;
                }
            }
        }
        return false;
    }

    private String getRecommendData(String key, String mark) {
        String result = AdCacheStore.getInstance().getData(key);
        BBLogUtil.e(logTag, "getPrivateData result ＝ " + result);
        // Without WeiXin installed nothing is shown, even when the cache holds data; the cache is
        // read and logged before this check.
        if (!ApkUtil.isInstalledWeiXin()) {
            BBLogUtil.e(logTag, "没安装微信，不展示");
            return "";
        }
        String tempResult = "";
        if (!TextUtils.isEmpty(result)) {
            tempResult = pickRecommendAd(result, mark);
        }
        return tempResult;
    }

    /**
     * 筛选符合条件的运营推荐广告条目
     *
     * @param jsonData 未经筛选的广告数据集合
     * @param mark     与广告数据的 mark 相匹配的标识
     * @return 所能显示的运营推荐广告条目数据
     */
    private String pickRecommendAd(String jsonData, String mark) {

        // The checks run in a fixed order and the first ad passing all of them is returned; the
        // empty string means none qualified.
        List<AdDetailBean> allAdList = new Gson().fromJson(jsonData, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        for (AdDetailBean adBean : allAdList) {

            // TextUtils.equals treats two nulls as equal, so a null mark matches only ads whose
            // mark is also null.
            if (!TextUtils.equals(mark, adBean.getMark())) {
                continue;
            }

            //判断是否可用
            if (!isAdAvailable(adBean)) {
                BBLogUtil.i(logTag, "已经过期或者开始时间，结束时间不正常，跳过该条数据,数据id为" + adBean.getOid());
                continue;
            }
            //判断是否显示
            if (!isUserTypeMatch(adBean.userType)) {
                BBLogUtil.i(logTag, "获取时，用户类型不匹配，跳过该条数据，数据id为" + adBean.getOid());
                continue;
            }
            //判断是否点击过，点击过就不展示了
            if (SpUtil.getInstance().get("pc_rec_" + adBean.getIdent(), false)) {
                BBLogUtil.i(logTag, "此数据已经展示并被点击，数据id为" + adBean.getOid());
                continue;
            }
            //判断是否符合展示规则
            if (!isAdUsable(adBean)) {
                continue;
            }
            //展示了就给他修改下你的显示次数
            updateShowNum(adBean);
            // 获取本地图片都用路径
            adBean.setLocalImagePath(getLocalAdPath(adBean));
            ADMediaBean adMediaBean = toMediaBean(adBean);
            LogUtil.e(logTag, JsonUtil.toJson(adMediaBean));
            // 返回可用的子内容
            return JsonUtil.toJson(adMediaBean);
        }
        return "";
    }


    /**
     * Codes: "3" new, "2" paying member, "1" non-member, "4" logged in. Any other value, including
     * null, hides the ad.
     */
    private boolean isUserTypeMatch(String userType) {
        boolean isMember = AccountManager.getMemberData().isMembers();
        LogUtil.e(logTag, "用户是否付费：" + isMember);
        LogUtil.e(logTag, "用户是否登录：" + AccountManager.getUserData().isLogin());
        // A Java switch on a null String throws NullPointerException, so null is mapped to ""
        // first and then falls to the default case.
        switch (userType == null ? "" : userType) {
            case "3"://新用户
                // The new-user case ignores membership and login and depends only on the
                // registration day.
                return isRegisteredToday();
            case "2"://付费用户
                LogUtil.e(logTag, "判断是否付费用户：" + isMember);
                return isMember;
            case "1"://非会员用户
                LogUtil.e(logTag, "判断是否非付费用户：" + !isMember);
                return !isMember;
            case "4"://登录用户
                LogUtil.e(logTag, "判断是否登录用户：" + AccountManager.getUserData().isLogin());
                return AccountManager.getUserData().isLogin();
            default:
                return false;
        }
    }

    private boolean isRegisteredToday() {
        // Any exception while reading or comparing the registration time yields false.
        try {
            long registerTime = AccountPao.getRegisterDate();
            LogUtil.e(logTag, "用户注册时间为：" + registerTime);
            return isSameDay(registerTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private boolean isSameDay(long registerTime) {
        LogUtil.e(logTag, "判断是否是同一天：" + registerTime);
        // Both instants are formatted as yyyyMMdd in the Asia/Shanghai zone, so the day boundary
        // is Shanghai midnight whatever the device's time zone. A registration at 23:50 and a
        // check at 00:10 the next day give different strings and return false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date now = new Date();
        Date registerDate = new Date(registerTime);
        try {
            LogUtil.e(logTag, "判断是否是同一天：" + TextUtils.equals(sdf.format(now), sdf.format(registerDate)));
            return TextUtils.equals(sdf.format(now), sdf.format(registerDate));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    ADMediaBean toMediaBean(AdDetailBean adDetailBean) {
        // A null bean gives a null result instead of an empty ADMediaBean.
        if (adDetailBean == null) {
            return null;
        }
        // Unlike the parent-center mapping, this copies oid, sequenceNumber, imageType and
        // openUrl, and leaves out showNum, appSize, showMark, parent verify and direct download.
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(adDetailBean.getAdType());
        adMediaBean.setMediaAge(adDetailBean.getMediaAge());
        adMediaBean.setVertiserId(adDetailBean.getVertiserId());
        // The app key comes from AdAppHelper.getAppKey here, whereas the parent-center entry uses
        // the loader's getChannelAppKey.
        adMediaBean.setAppKey(AdAppHelper.getAppKey(adDetailBean));
        adMediaBean.setAppName(adDetailBean.getAppName());
        adMediaBean.setAppLink(adDetailBean.getOpenUrl());
        adMediaBean.setOpenType(adDetailBean.getOpenType());
        adMediaBean.setAdID(adDetailBean.getId());
        adMediaBean.setMediaType(adDetailBean.getMediaType());
        adMediaBean.setUpdateTime(adDetailBean.getUpdateTime());
        adMediaBean.setIdent(adDetailBean.getIdent());
        adMediaBean.setLocalImagePath(getLocalFilePath(adDetailBean));
        adMediaBean.setIsSystemBrowser(adDetailBean.getIsSystemBrowser());
        adMediaBean.setIsSystemBrowser(adDetailBean.getIsSystemBrowser());
        adMediaBean.setOid(adDetailBean.getOid());
        adMediaBean.isSelfProduct = adDetailBean.isSelfProduct;
        adMediaBean.userType = adDetailBean.userType;
        adMediaBean.sequenceNumber = adDetailBean.sequenceNumber;
        adMediaBean.setWebIsLandscape(adDetailBean.getWebIsLandscape());
        adMediaBean.setWebIsShareEntrance(adDetailBean.getWebIsShareEntrance());
        adMediaBean.setMiniProgramPath(adDetailBean.getMiniProgramPath());
        adMediaBean.imageType = adDetailBean.imageType;
        adMediaBean.setOpenUrl(adDetailBean.getOpenUrl());
        return adMediaBean;
    }

    @Override
    public String getAdJson() {
        String result = "";
        // This reads through the inherited getPrivateData, so the mark, WeiXin and clicked checks
        // of showRecommendDialog do not apply; the result is empty when the switch is off or
        // nothing qualifies.
        if (AdManagerPao.isAdRecommendOpen()) {
            result = getPrivateData(adCacheKey);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return "";
    }
}
