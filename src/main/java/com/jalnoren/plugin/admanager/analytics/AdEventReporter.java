/*
 * Reports ad load, fail, show, click, close and tag events to the analytics manager. Each method
 * builds a label joining the ad's advertiser name and unit id with an underscore and records it
 * under a fixed event id. The tag report sends that label with the caller's tag, while the other
 * reports send the advertiser name followed by the label.
 */
package com.jalnoren.plugin.admanager.analytics;

import com.jalnoren.bean.AdConfigItemBean;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 描述：广告模块事件上报
 */
public class AdEventReporter {

    // 曝光量
    public static final String impressionEventId = "56a1b8e20fd5430d99f1963ce0111b4f";

    public static final String rewardEventId = "343EA1D44C7481F635EF26419EE3FEB9";

    private static final String clickEventId = "Q1AA228C1_2425_48A4_A68A_0C813B7D5277";//点击
    private static final String showEventId = "U60183EC8_10FC_40E4_98AC_C824B67FA156";//展示
    private static final String loadEventId = "AC14310A1_6527_4B43_A12D_273F20010A65";//加载
    public static final String adLoadEventId = "638B09EBED74EC990B04258AB7E0DA8F";
    private static final String failEventId = "LB2D5F52B_511A_44D2_A793_EB02423F13AC";//加载失败
    public static final String adFailEventId = "1412D5C906AC3C4A0B8F0C8DE2CB92E8";
    private static final String closeEventId = "M2B52A000_049E_4891_95E8_D329F2CB11D9";//关闭
    public static final String adCloseEventId = "6beab1ac83544f1e8bd71f1ca3f656eb";
    public static final String adClickEventId = "14ea418caa1941b6aafbd34f3d966dee";
    private static final String tagEventId = "ZDB50B028_93FE_40B8_A96A_7B2DBF7E5126";//广告标签

    /**
     * 广告标签事件
     *
     * @param tag 标签
     */
    public static void reportTaggedAdEvent(AdConfigItemBean adConfigItemBean, String tag) {
        // E.g. advertiser abc with unit id 123 gives label abc_123; a null name or id is
        // concatenated as the text null, but a null bean throws.
        String eventLabel = adConfigItemBean.getAdvertiserName() + "_" + adConfigItemBean.getAdUnitId();
        // Here the combined label is the second argument and the tag the third, unlike the other
        // reports, which put the advertiser name second.
        AiolosAnalysisManager.getInstance().recordEvent(tagEventId, eventLabel, tag);

    }

    public static void reportAdClick(AdConfigItemBean adBean) {
        //eventId=Q1AA228C1_2425_48A4_A68A_0C813B7D5277
        //eventLabel=adTagCode 格式：广告平台_codeid
        String eventLabel = adBean.getAdvertiserName() + "_" + adBean.getAdUnitId();
        // The advertiser name goes alone as the second argument and the combined label as the
        // third; the load, fail, show and close reports follow the same order.
        AiolosAnalysisManager.getInstance().recordEvent(clickEventId, adBean.getAdvertiserName(), eventLabel);
    }

    public static void reportAdClose(AdConfigItemBean adBean) {
        //eventId=M2B52A000_049E_4891_95E8_D329F2CB11D9
        //eventLabel=adTagCode 格式：广告平台_codeid
        String eventLabel = adBean.getAdvertiserName() + "_" + adBean.getAdUnitId();
        // Differs from the click report only in event id.
        AiolosAnalysisManager.getInstance().recordEvent(closeEventId, adBean.getAdvertiserName(), eventLabel);
    }

    public static void reportAdLoad(AdConfigItemBean adBean) {
        //eventId=AC14310A1_6527_4B43_A12D_273F20010A65
        //eventLabel=adTagCode 格式：广告平台_codeid
        String eventLabel = adBean.getAdvertiserName() + "_" + adBean.getAdUnitId();
        AiolosAnalysisManager.getInstance().recordEvent(loadEventId, adBean.getAdvertiserName(), eventLabel);
    }

    public static void reportAdFail(AdConfigItemBean adBean) {
        //eventId=LB2D5F52B_511A_44D2_A793_EB02423F13AC
        //eventLabel=adTagCode 格式：广告平台_codeid
        String eventLabel = adBean.getAdvertiserName() + "_" + adBean.getAdUnitId();
        // Only the bean is taken, so the failure report carries no cause, just the advertiser and
        // unit.
        AiolosAnalysisManager.getInstance().recordEvent(failEventId, adBean.getAdvertiserName(), eventLabel);
    }

    public static void reportAdShow(AdConfigItemBean adBean) {
        //eventId=U60183EC8_10FC_40E4_98AC_C824B67FA156
        //eventLabel=adTagCode 格式：广告平台_codeid
        String eventLabel = adBean.getAdvertiserName() + "_" + adBean.getAdUnitId();
        // adBean must be non-null here, as in every report method, since its getters are called
        // directly.
        AiolosAnalysisManager.getInstance().recordEvent(showEventId, adBean.getAdvertiserName(), eventLabel);
    }

}
