/*
 * Opens an app-store details page for a package, choosing the store from the build's configured
 * channel and falling back to whichever supported store is installed. openDownloadMarket maps the
 * channel code to an open type. It then dispatches to a direct MarketUtil call, the
 * secondary-store search, one of two token flows, the UTM-tagged store link, or
 * openMarketWithWeight as the catch-all. The two token flows request a token asynchronously and
 * open the store in the callback. The static isRequestIngToken flag is shared by both flows, so
 * only one such request runs at a time. The chosen secondary store is saved in CommonSpUtil under
 * USER_CHOOSE_A006_MARKET and tried first on later calls.
 */
package com.ralbetec.jalnoren.bbmarket;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.bbmarket.base.Constants;
import com.ralbetec.jalnoren.bbmarket.interfaces.IMarket;
import com.ralbetec.jalnoren.bbmarket.interfaces.IRequestToken;
import com.ralbetec.jalnoren.bbmarket.manager.HuaweiOpenAppManager;
import com.ralbetec.jalnoren.bbmarket.manager.OppoMarketManager;
import com.ralbetec.jalnoren.bbmarket.util.ChannelUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

public class MarketImpl implements IMarket {

    /**
     * Set just before an async token request starts and cleared in its success and fail callbacks.
     * While it is true, openOppoMarketWithToken shows a toast and returns, and openHuaweiMarket
     * returns silently once it reaches the request step.
     */
    private static boolean isRequestIngToken = false;

    /*********************************************************************************************
     ************************************   接口实现，供Manager调用    **********************************
     *********************************************************************************************/

    static MarketImpl INSTANCE = new MarketImpl();

    public static MarketImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isMarketExistWithChannel(String channel) {

        boolean result = false;

        switch (channel) {
            case "A001":
                result = MarketUtil.checkBaiduMarket();
                break;
            case "A002":
                result = MarketUtil.checkQihooMarket();
                break;
            case "A003":
                result = MarketUtil.checkTencentMarket();
                break;
            case "A004":
                result = MarketUtil.checkXiaoMiMarket();
                break;
            case "A006":
                result = MarketUtil.checkWandoujiaMarket();
                break;
            case "A016":
                result = MarketUtil.checkOppoMarket();
                break;
            case "C011":
                result = MarketUtil.isReadBoyDevice() && MarketUtil.checkReadBoyMarket();
                break;
            case "C022":
                result = MarketUtil.checkBBGMarket();
                break;
            case "A017":
                result = MarketUtil.checkVivoMarket();
                break;
            case "A022":
                result = MarketUtil.checkSamsungMarket();
                break;
            case "A023":
            case "A023_SDK"://华为union渠道
                result = MarketUtil.checkHuaweiMarket();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String packageName) {
        return MarketUtil.isSupportHuaweiUnionDownload(packageName);
    }

    @Override
    public void openOtherMarket(String packageName) {
        MarketUtil.openOtherMarket(packageName);
    }

    /**
     * 打开下载市场页，不带市场来源
     */
    @Override
    public void openDownloadMarket(String packageName) {
        openDownloadMarket(packageName, "");
    }

    /**
     * Resolves the configured channel to its short code via ChannelUtil, then picks an openType
     * for it. openType stays -1, which routes to openMarketWithWeight, when the channel's store is
     * not installed or the code is unknown. Example: A004 with its store present gives openType 3
     * and openXiaoMiMarket; A004 without it gives -1 and the weighted fallback.
     */
    @Override
    public void openDownloadMarket(String packageName, String callerId) {
        // Null or blank package names are ignored; surrounding whitespace is trimmed before any
        // store link is built.
        if (TextUtils.isEmpty(packageName)) return;
        packageName = packageName.trim();

        String configChannel = BBAppHelper.getChannel();
        String realChannel = ChannelUtil.getChannelWithFullChannelStr(configChannel);

        //先获取渠道打开模式，取得到的进行后续判断处理，取不到的走兜底策略
        int openType = -1;
        // A006 bypasses the presence check because openSecondarysMarket searches several stores on
        // its own and falls back itself.
        if (TextUtils.equals("A006", realChannel) ||
                isMarketExistWithChannel(realChannel)) {

            switch (realChannel) {
                case "A001"://百度
                    openType = 0;
                    break;
                case "A002"://360
                    openType = 1;
                    break;
                case "A003"://腾讯应用宝
                    openType = 2;
                    break;
                case "A004"://小米商店
                    openType = 3;
                    break;
                case "A006"://第二梯队市场
                    openType = 4;
                    break;
                case "C011"://读书郎
                    openType = 5;
                    break;
                case "A016"://OPPO
                    openType = 6;
                    break;
                case "A017"://VIVO
                    openType = 7;
                    break;
                case "A022"://三星
                    openType = 8;
                    break;
                case "C022"://BBG
                    openType = 9;
                    break;
                case "A023"://华为
                    openType = 10;
                    break;
                case "A023_SDK"://华为联盟
                    openType = 11;
                    break;
                case "A005": //谷歌
                    openType = 12;
                    break;
                case "A030"://谷歌
                    openType = 13;
                    break;
                default:
                    openType = -1;
                    break;
            }
        }

        //比对的兜底
        switch (openType) {
            case 0:
                MarketUtil.openBaiduMarket(packageName);
                break;
            case 1:
                MarketUtil.openQihooMarket(packageName);
                break;
            case 2:
                MarketUtil.openTencentMarket(packageName);
                break;
            case 3:
                MarketUtil.openXiaoMiMarket(packageName);
                break;
            case 4:
                //触发打开第二梯队的市场
                openSecondarysMarket(packageName);
                break;
            case 5:
                MarketUtil.openReadBoyMarket(packageName);
                break;
            case 6:
                openOppoMarket(packageName);
                break;
            case 7:
                MarketUtil.openVivoMarket(packageName);
                break;
            case 8:
                MarketUtil.openSamsungMarket(packageName);
                break;
            case 9:
                MarketUtil.openBBGMarket(packageName);
                break;
            case 10:
            // Both A023 and A023_SDK go through openHuaweiMarket, which chooses between a
            // union-download link and the plain store page.
            case 11:
                openHuaweiMarket(packageName);
                break;
            case 12:
            case 13:
                openGoogleMarketWithUTM(packageName, callerId);
                break;
            // Reached when the channel is unknown or its store is not installed.
            default://-1时进入此处
                openMarketWithWeight(packageName);
                break;
        }
    }

    @Override
    public void openGoogleMarketWithUTM(String packageName, String callerId) {
        openGoogleMarketWithUTM(packageName, callerId, null);
    }

    @Override
    public void openGoogleMarketWithUTM(String packageName, String callerId, String utmCampaign) {
        StringBuilder sb = new StringBuilder();

        // An empty callerId is replaced by a fixed placeholder source label.
        if (TextUtils.isEmpty(callerId)) {
            sb.append(packageName);
            sb.append("&referrer=utm_source%3D");
            sb.append("其他");
        } else {
            sb.append(packageName);
            sb.append("&referrer=utm_source%3D");
            sb.append(callerId);
        }

        if (TextUtils.isEmpty(utmCampaign)) {
            utmCampaign = BBHelper.getPackageName();
        }

        sb.append("%26utm_medium%3D");
        sb.append(BBAppHelper.getChannel());

        sb.append("%26utm_campaign%3D");
        sb.append(utmCampaign);

        sb.append("%26utm_term%3D");
        sb.append(BBAppHelper.getVersionName());

        LogUtil.e("市场", "utm跟踪:" + sb.toString());

        if (MarketUtil.checkGoogleMarket()) {
            packageName = sb.toString();
            MarketUtil.openGoogleMarket(packageName);
            return;
        }

        // packageName is replaced by the combined string in both branches, so the weighted
        // fallback also receives the package name with the referrer suffix attached.
        packageName = sb.toString();

        //没有Google市场时走多市场方案
        openMarketWithWeight(packageName);
    }

    /**
     * 打开OPPO市场，附带zmt参数
     */
    private void openOppoMarket(String packageName) {
        try {
            String oppoZmt = AiolosAnalysisManager.getInstance().getZmt();
            if (TextUtils.isEmpty(oppoZmt)) {
                oppoZmt = "other";
            }
            LogUtil.e("市场", "openMarketData oppoZmt = " + oppoZmt);
            Uri curUri = Uri.parse("market://details?id=" + packageName + "&caller=" +
                    BBHelper.getPackageName() + "&m=" + oppoZmt);
            openOppoMarketWithToken(curUri, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求token后打开OPPO市场
     *
     * @param uri 未带token的链接，请求失败时直接使用
     */
    private void openOppoMarketWithToken(Uri uri, String packageName) {
        // Only one token request may be pending; a repeat call while waiting shows a toast instead
        // of starting another request.
        if (isRequestIngToken) {
            LogUtil.e("市场", "拼命加载中，请稍后~");
            ToastUtil.showToastShort("拼命加载中，请稍后~");
            return;
        }
        isRequestIngToken = true;
        OppoMarketManager.get().requestDynamicToken(packageName, new IRequestToken() {
            @Override
            public void success(String token) {
                LogUtil.e("市场", "Oppo请求token:" + token);
                Uri curUri = uri;
                // A non-empty token is trimmed and appended as a token query parameter; an empty
                // one leaves the original URI, as on the fail path.
                if (!TextUtils.isEmpty(token)) {
                    curUri = Uri.parse(uri.toString() + "&token=" + token.trim());
                }
                LogUtil.e("市场", "openOppoMarketNew curUri= " + curUri);
                MarketUtil.openOppoMarket(curUri);
                isRequestIngToken = false;
            }

            @Override
            public void fail() {
                LogUtil.e("市场", "request fail");
                // On failure the store opens with the token-less URI.
                MarketUtil.openOppoMarket(uri);
                isRequestIngToken = false;
            }
        });
    }

    /**
     * @description 依次查找第二梯队中可用的市场并打开，找不到时走多市场方案
     */
    private void openSecondarysMarket(String packageName) {
        //如果用户选择过，就直接用用户选择的
        String lastChoose = CommonSpUtil.get().getString("USER_CHOOSE_A006_MARKET", "");
        // A saved choice is reused only while its store is still installed. Otherwise the ordered
        // Constants.SecondarysMarketList is scanned, and the first installed tag is used.
        if (!TextUtils.isEmpty(lastChoose) && MarketUtil.checkMarketWithTag(lastChoose)) {
            openSecondarysMarketWithTag(lastChoose, packageName);
            return;
        }

        //再排查本地是否存在
        for (String tag : Constants.SecondarysMarketList) {
            if (MarketUtil.checkMarketWithTag(tag)) {
                openSecondarysMarketWithTag(tag, packageName);
                return;
            }
        }
        //本地都不存在，走多市场方案
        AnalysisManager.aiolos().recordEvent("I7C1C3A8D_C833_FE80_78F8_A24432B282B1", "其他");
        openMarketWithWeight(packageName);
    }

    /**
     * 打开指定的市场
     *
     * @param tag         市场的标识
     * @param packageName 包名
     */
    private void openSecondarysMarketWithTag(String tag, String packageName) {
        if (TextUtils.isEmpty(tag)) return;

        String channelName = "";
        // Saves the tag as the user's choice before opening, so the next openSecondarysMarket call
        // tries it first.
        CommonSpUtil.get().putString("USER_CHOOSE_A006_MARKET", tag);

        // A tag outside these five cases opens nothing, but it is still saved and recorded with an
        // empty channel name.
        switch (tag) {
            case "PP"://PP助手
                MarketUtil.openPPAssistantMarket(packageName);
                channelName = "pp助手";
                break;
            case "MEIZU"://魅族
                channelName = "魅族";
                MarketUtil.openMeizuMarket(packageName);
                break;
            case "SOUGOU"://搜狗
                MarketUtil.openSougouMarket(packageName);
                channelName = "搜狗";
                break;
            case "LENOVO"://乐商
                MarketUtil.openLenovoMarket(packageName);
                channelName = "乐商";
                break;
            case "WANDOUJIA"://豌豆荚
                MarketUtil.openWandoujiaMarket(packageName);
                channelName = "豌豆荚";
                break;
        }
        AnalysisManager.aiolos().recordEvent("I7C1C3A8D_C833_FE80_78F8_A24432B282B1", channelName);
    }

    /**
     * @param packageName 要打开的包名
     * @description 多市场方案
     */
    @Override
    public void openMarketWithWeight(String packageName) {
        // Tries stores in fixed priority: checkHuaweiMarket, checkOppoMarket, checkVivoMarket,
        // checkXiaoMiMarket, then isReadBoyDevice, and finally openOtherMarket when none match.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (MarketUtil.checkHuaweiMarket()) {
            openHuaweiMarket(packageName);
        } else if (MarketUtil.checkOppoMarket()) {
            openOppoMarket(packageName);
        } else if (MarketUtil.checkVivoMarket()) {
            MarketUtil.openVivoMarket(packageName);
        } else if (MarketUtil.checkXiaoMiMarket()) {
            MarketUtil.openXiaoMiMarket(packageName);
        } else if (MarketUtil.isReadBoyDevice()) {
            MarketUtil.openReadBoyMarket(packageName);
        } else {
            MarketUtil.openOtherMarket(packageName);
        }
    }

    /**
     * 打开华为市场
     */
    private static void openHuaweiMarket(String packageName) {

        // Union download needs both this app and the target package to be supported; if either is
        // not, the plain store page opens without a request.
        if (!MarketUtil.isSupportHuaweiUnionDownload(BBHelper.getPackageName())) {
            //当前app不支持联合下载，直接打开市场
            MarketUtil.openHuaweiMarket(packageName);
            return;
        }

        if (!MarketUtil.isSupportHuaweiUnionDownload(packageName)) {
            //包名不支持，直接打开市场
            MarketUtil.openHuaweiMarket(packageName);
            return;
        }

        if (isRequestIngToken) {
            return;
        }

        // 请求打开链接，拿到则用链接打开，否则直接打开市场
        isRequestIngToken = true;
        // A new manager is created per call; here the returned token is a link URI that is opened
        // with ACTION_VIEW.
        HuaweiOpenAppManager requestTokenManager = new HuaweiOpenAppManager();
        requestTokenManager.request(packageName, new IRequestToken() {
            @Override
            public void success(String token) {
                if (TextUtils.isEmpty(token)) {
                    //没有链接，走市场
                    MarketUtil.openHuaweiMarket(packageName);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(token));
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BBHelper.getAppContext().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MarketUtil.openHuaweiMarket(packageName);
                    }
                }
                // Cleared whether or not a link was returned, so the next request can run.
                isRequestIngToken = false;
            }

            @Override
            public void fail() {
                //请求失败，直接打开市场
                MarketUtil.openHuaweiMarket(packageName);
                isRequestIngToken = false;
            }
        });
    }
}
