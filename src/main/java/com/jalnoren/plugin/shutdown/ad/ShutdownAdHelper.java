/*
 * Turns an ADMediaBean from the shutdown ad into an OpenAppBean, and reports open-app events for
 * such beans. buildOpenAppBean copies the shared fields, then sorts the media into super app,
 * third-party ad, self ad or default image, sets adType and describe, and attaches a
 * ShutdownAnalytics list. createAppKeyBean builds a lighter bean that carries only appKey.
 * reportOpenAppEvent later reads adType from such a bean to decide whether appKey or appId goes
 * with the event. Each public method first asks PatchProxy whether a patch handles the call, and
 * if so returns the patched result instead of running its body.
 */
package com.jalnoren.plugin.shutdown.ad;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalytics;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BusinessAdUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : 关屏广告帮助类
 */
public class ShutdownAdHelper {
    /**
     * Shared by every method of this class through its PatchProxy.proxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报打开app事件
     */
    public static void reportOpenAppEvent(String openType, OpenAppBean openAppBean) {
        if(PatchProxy.proxy(new Object[]{openType,openAppBean},null,changeQuickRedirect,true,"do(String,OpenAppBean)",new Class[]{String.class,OpenAppBean.class},void.class).isSupported)return ;
        // Default ads are identified by appKey and every other adType by appId, so the bean must
        // carry the id that matches its adType.
        if (BusinessAdUtil.isDefaultAd(openAppBean.adType)) {
            //appKey
            UmengAnalytics.get()
                    .sendEventWithMap(openType, openAppBean.describe, openAppBean.appKey);
        } else {
            //appId
            UmengAnalytics.get()
                    .sendEventWithMap(openType, openAppBean.describe, openAppBean.appId);
        }
    }

    /**
     * 根据ADMediaBean构建只含appKey的OpenAppBean
     */
    public static OpenAppBean createAppKeyBean(ADMediaBean adMediaBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adMediaBean},null,changeQuickRedirect,true,"if(ADMediaBean)",new Class[]{ADMediaBean.class},OpenAppBean.class);
        if(proxyResult.isSupported){
           return (OpenAppBean) proxyResult.result;
        }
        OpenAppBean bean = new OpenAppBean();
        // The analysis list is built only after appKey is set and is passed this same bean, while
        // adType, appId and describe stay unset.
        bean.type = "2";
        bean.appKey = adMediaBean.getAppKey();
        bean.analysisBeanList = ShutdownAnalytics.createAppKeyAnalysisList(bean);
        return bean;
    }

    /**
     * 配合ADMedia，组合包含ADMedia的OpenAppBean
     */
    public static OpenAppBean buildOpenAppBean(ADMediaBean adMediaBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adMediaBean},null,changeQuickRedirect,true,"do(ADMediaBean)",new Class[]{ADMediaBean.class},OpenAppBean.class);
        if(proxyResult.isSupported){
           return (OpenAppBean) proxyResult.result;
        }
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.type = "2";
        openAppBean.appId = adMediaBean.getAdID();
        openAppBean.appKey = adMediaBean.getAppKey();
        openAppBean.url = adMediaBean.getAppLink();
        openAppBean.appName = adMediaBean.getAppName();
        //推送
        openAppBean.pushId = adMediaBean.getPushId();
        openAppBean.isDirectDownload = adMediaBean.getIsDirectDownload();

        //超级应用直接返回
        if (adMediaBean.isSuperApp()) {
            return openAppBean;
        }
        //第三方广告
        if (BusinessAdUtil.isAd(adMediaBean.getAdType())) {
            openAppBean.adType = "ad";
            // appId and adId both come from getAdID, so a third-party ad carries the same value in
            // both fields.
            openAppBean.adId = adMediaBean.getAdID();
            openAppBean.analysisBeanList = ShutdownAnalytics.createAdAnalysisList(openAppBean);
            // Fixed key string that is set only on third-party ad beans.
            openAppBean.adOpenMarketAnalysisKey = "a9e9c627-a336-4d20-9499-1e6f8734515b";
            return openAppBean;
        }

        //自广
        if (BusinessAdUtil.isAllAgeSelfAd(adMediaBean.getMediaType())) {
            openAppBean.describe = "通龄";
            openAppBean.adType = "selfad";
        } else if (BusinessAdUtil.isOneAgeSelfAd(adMediaBean.getMediaType())) {
            openAppBean.describe = BusinessAdUtil.getStrFromMediaAge(adMediaBean.getMediaAge());
            openAppBean.adType = "selfad";
        } else if (BusinessAdUtil.isDefaultAd(adMediaBean.getAdType())) {
            openAppBean.describe = "默认图";
            openAppBean.adType = "default";
        }

        // The null check comes first so a missing media type falls to the self-ad list; only media
        // type "5" takes the special list.
        if (adMediaBean.getMediaType() != null && adMediaBean.getMediaType().equals("5")) {
            openAppBean.analysisBeanList = ShutdownAnalytics.createSpecialMediaAnalysisList(openAppBean);
        } else {
            openAppBean.analysisBeanList = ShutdownAnalytics.createSelfAdAnalysisList(openAppBean);
        }
        return openAppBean;
    }
}
