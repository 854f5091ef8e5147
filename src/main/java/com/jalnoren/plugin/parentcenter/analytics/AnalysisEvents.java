/*
 * Sends analytics events and builds ordered lists of AnalysisBean records. Each log method passes
 * a fixed id from the static fields, plus the caller's strings, to one of two recorders: the
 * AiolosAnalysisManager singleton or the static AnalysisManager.recordEvent. Each build method
 * reads ids from an OpenAppBean and fills a base bean. It derives the other beans by cloning and
 * resetting status, apiTag and the str fields, with keys taken from StatusKeys and EventKeys.
 * buildDescribeBeans hands off to buildPushBeans when a push id is present. The static id fields
 * are the only state.
 */
package com.jalnoren.plugin.parentcenter.analytics;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析相关事件统一管理
 */
public class AnalysisEvents {
    public static final String defaultEventId = "f93d79422f0c4fa98141f6485d35e958";


    /**
     * The log methods below pass these ids as the first argument. The public non-final ones can be
     * reassigned at runtime, which changes what later calls record.
     */
    public static String tryEventId        = "4bba5549-2188-4d74-b1e7-2292e72e3ad9";
    public static String caseEventId       = "b28635a0-f932-4f42-a0cd-c281d12478cd";
    public static String breakEventId      = "f76f4860-dd8b-499c-a776-07d044efc72b";
    private static final String catchEventId = "EE9CE8D7C_A3B3_CD79_51BE_7C5CED19B6FA";
    public static String forEventId        = "9b7d1a72-8e41-4dc6-bd39-686003b415d8";
    public static String doEventId         = "d6ba3da5-41ea-4b60-80b3-34ac644a2b93";
    public static String ifEventId         = "7c03424c-a961-41d7-9e4e-471f26f81e9e";
    public static String newEventId        = "LF673CE47_7E82_4843_92D5_A241AB6D7BBA";
    private static final String constEventId = "GFF1568D8_43BA_7C0A_85D4_C52D0AC656C3";
    private static final String classEventId = "K27C6DAEC_80FC_4F19_049E_68BE9D83FB0E";
    public static final String superEventId = "D659B03AF_7761_A029_DC22_21975CE6CC0D";
    public static final String finalEventId = "L166101C2_A162_81BF_1B4C_EE864CC3DC78";

    public static String analysisEventId = "K3FC474A5_B80C_47D0_BB1B_82A24CF28F6D";

    public static String startEventId = "V0C5ABFC8_6976_4591_8961_E196BDB2E892";

    /**
     * 使用try模块
     */
    public static void logTryEvent(String businessId) {
        // Only the business id goes with the event.
        AiolosAnalysisManager.getInstance().recordEvent(tryEventId, businessId);
    }

    /**
     * 使用switch模块
     */
    public static void logNewEvent(String businessId) {
        // Records caseEventId; newEventId is sent only by logNewAnalysisEvent.
        AiolosAnalysisManager.getInstance().recordEvent(caseEventId, businessId);
    }

    /**
     * 使用break模块
     */
    public static void logBreakEvent(String businessId) {
        AiolosAnalysisManager.getInstance().recordEvent(breakEventId, businessId);
    }

    /**
     * 使用catch模块
     */
    public static void logLabelEvent(String businessId) {
        // Uses the static AnalysisManager.recordEvent rather than the singleton, as do the start,
        // new, analysis and result methods.
        AnalysisManager.recordEvent(catchEventId, businessId);
    }

    /**
     * 使用for模块
     */
    public static void logEventSimple(String businessId) {
        AiolosAnalysisManager.getInstance().recordEvent(forEventId, businessId);
    }

    /**
     * 使用do模块
     */
    public static void logEventWithValue(String businessId, String result) {
        // result is passed as a second value after businessId.
        AiolosAnalysisManager.getInstance().recordEvent(doEventId, businessId, result);
    }

    /**
     * 使用if模块
     */
    public static void logEventPair(String groupId, String businessId) {
        // groupId is recorded before businessId.
        AiolosAnalysisManager.getInstance().recordEvent(ifEventId, groupId, businessId);
    }

    /**
     * 使用new模块
     */
    public static void logNewAnalysisEvent() {
        // Sends the event id with no further values.
        AnalysisManager.recordEvent(newEventId);
    }

    /**
     * 使用start模块
     */
    public static void logAnalysisStart() {
        AnalysisManager.recordEvent(startEventId);
    }

    /**
     * 使用const模块
     */
    public static void logResultEvent(String desc, boolean result) {
        // The boolean becomes text after desc: true sends "成功" and false sends "失败".
        AnalysisManager.recordEvent(constEventId, desc, result ? "成功" : "失败");
    }

    /**
     * 使用class模块
     */
    public static void logResultEventAlt(String desc, boolean result) {
        // Same true/false mapping as logResultEvent, under classEventId.
        AnalysisManager.recordEvent(classEventId, desc, result ? "成功" : "失败");
    }

    /**
     * 使用analysis模块
     */
    public static void logAnalysisEvent(String businessId) {
        AnalysisManager.recordEvent(analysisEventId, businessId);
    }

    /**
     * 构建下载AnalysisBean
     */
    public static List<AnalysisBean> buildDownloadBeans(OpenAppBean openAppBean) {
        // Beans are added only after every clone has succeeded, so a failure inside the try
        // returns an empty list rather than a partial one.
        List<AnalysisBean> beans = new ArrayList<>();
        try {
            // The base record has status "1", apiTag "1", finalStatusKey in str1 and the ad id in
            // str2; the other seven beans start from it or from its clones.
            AnalysisBean bean = new AnalysisBean();
            bean.status = "1";
            bean.apiTag = "1";
            bean.str1 = StatusKeys.StatusStepKeys.finalStatusKey;
            bean.str2 = openAppBean.adId;

            AnalysisBean bean2 = bean.clone();
            bean2.apiTag = "3";

            AnalysisBean bean3 = bean.clone();
            bean3.status = "2";
            bean3.str1 = StatusKeys.StatusStepKeys.superStatusKey;

            // Each step comes as a pair. For example, bean3 (status "2", superStatusKey) is cloned
            // into bean4, which then sets only apiTag to "3".
            AnalysisBean bean4 = bean3.clone();
            bean4.apiTag = "3";

            AnalysisBean bean5 = bean.clone();
            bean5.status = "3";
            bean5.str1 = StatusKeys.StatusStepKeys.throwStatusKey;

            AnalysisBean bean6 = bean5.clone();
            bean6.apiTag = "3";

            AnalysisBean bean7 = bean.clone();
            bean7.status = "4";
            bean7.str1 = StatusKeys.StatusStepKeys.whileStatusKey;

            AnalysisBean bean8 = bean7.clone();
            bean8.apiTag = "3";

            // The list order is statuses 1,1,2,2,3,3,4,4, and each pair has apiTag "1" then "3".
            beans.add(bean);
            beans.add(bean2);
            beans.add(bean3);
            beans.add(bean4);
            beans.add(bean5);
            beans.add(bean6);
            beans.add(bean7);
            beans.add(bean8);

        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller gets the list as it stands.
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 构建安装AnalysisBean
     */
    public static List<AnalysisBean> buildInstallBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> beans = new ArrayList<>();
        try {
            AnalysisBean bean = new AnalysisBean();
            bean.status = "1";
            bean.apiTag = "2";
            bean.str1 = StatusKeys.ApkStatusKeys.apkKey;
            bean.str2 = "下载apk";
            // Ad id and app key are joined with an underscore; adId "a1" and appKey "k2" give
            // "a1_k2", and a null field shows up as "null" through string concatenation.
            bean.str3 = openAppBean.adId + "_" + openAppBean.appKey;

            // Each clone sets only status and the step text in str2, so list order follows
            // statuses 1 to 4, all with apiTag "2".
            AnalysisBean bean2 = bean.clone();
            bean2.status = "2";
            bean2.str2 = "下载apk完成";

            AnalysisBean bean3 = bean.clone();
            bean3.status = "3";
            bean3.str2 = "请求安装apk";

            AnalysisBean bean4 = bean.clone();
            bean4.status = "4";
            bean4.str2 = "安装apk完成";

            beans.add(bean);
            beans.add(bean2);
            beans.add(bean3);
            beans.add(bean4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 构建PushAnalysisBean
     */
    public static List<AnalysisBean> buildPushBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> beans = new ArrayList<>();
        try {
            // All four beans have apiTag "1" and the push id in str2, and each status has its own
            // literal key in str1 instead of a StatusKeys constant.
            AnalysisBean bean = new AnalysisBean();
            bean.status = "1";
            bean.apiTag = "1";
            bean.str1 = "afae1258b339441da3a39709ac91716f";
            bean.str2 = openAppBean.pushId;

            AnalysisBean bean2 = bean.clone();
            bean2.status = "2";
            bean2.str1 = "25f04e6056254b8fab75408ba436c005";
            bean2.str2 = openAppBean.pushId;


            AnalysisBean bean3 = bean.clone();
            bean3.status = "3";
            bean3.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";
            bean3.str2 = openAppBean.pushId;

            AnalysisBean bean4 = bean.clone();
            bean4.status = "4";
            bean4.str1 = "9ad8fec477a7401993a3368314233608";
            bean4.str2 = openAppBean.pushId;

            beans.add(bean);
            beans.add(bean2);
            beans.add(bean3);
            beans.add(bean4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 构建AdStatusBeans
     */
    public static List<AnalysisBean> buildAdStatusBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> beans = new ArrayList<>();
        try {
            AnalysisBean bean = new AnalysisBean();
            bean.status = "1";
            // apiTag starts at "3" here, and str1 takes EventKeys values rather than status keys.
            bean.apiTag = "3";
            bean.str1 = EventKeys.tryEventKey;
            bean.str2 = openAppBean.adId;

            AnalysisBean bean2 = bean.clone();
            bean2.status = "2";
            bean2.str1 = EventKeys.caseEventKey;

            AnalysisBean bean3 = bean.clone();
            bean3.status = "3";
            bean3.str1 = EventKeys.elseEventKey;

            AnalysisBean bean4 = bean.clone();
            bean4.status = "4";
            bean4.str1 = EventKeys.gotoEventKey;

            beans.add(bean);
            beans.add(bean2);
            beans.add(bean3);
            beans.add(bean4);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 构建Describe的AnalysisBeans
     */
    public static List<AnalysisBean> buildDescribeBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> beans = new ArrayList<>();
        // A non-empty push id hands the whole job to buildPushBeans; TextUtils.isEmpty treats null
        // and "" alike, so either falls through to the describe records.
        if (openAppBean != null && !TextUtils.isEmpty(openAppBean.pushId)) {
            return buildPushBeans(openAppBean);
        }
        try {
            AnalysisBean bean = new AnalysisBean();
            bean.status = "1";
            bean.apiTag = "2";
            bean.str1 = StatusKeys.StatusStepKeys.breakStatusKey;
            // If openAppBean is null the check above falls through, and this read throws
            // NullPointerException. The catch below swallows it, so an empty list is returned.
            bean.str2 = openAppBean.describe;
            bean.str3 = openAppBean.adId;

            AnalysisBean bean2 = bean.clone();
            bean2.status = "2";
            bean2.str1 = StatusKeys.StatusStepKeys.catchStatusKey;

            AnalysisBean bean3 = bean.clone();
            bean3.status = "3";
            bean3.str1 = StatusKeys.StatusStepKeys.classStatusKey;

            AnalysisBean bean4 = bean.clone();
            bean4.status = "4";
            bean4.str1 = StatusKeys.StatusStepKeys.constStatusKey;

            beans.add(bean);
            beans.add(bean2);
            beans.add(bean3);
            beans.add(bean4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

}
