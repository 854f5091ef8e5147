/*
 * Builds the four analysis beans reported for an opened app. The first pair is tagged apiTag 2
 * with status 3 and 4 and carries the describe text and app key. The second pair is tagged apiTag
 * 3 with status 3 and 4 and carries the app key. Each status 4 bean starts as a clone of its
 * status 3 bean, then has status and str1 overridden, so it relies on clone to carry the remaining
 * fields.
 */
package com.jalnoren.plugin.box.report;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

///////////////////////////////////////////////////////////////////////////
//                          构建上报数据的Bean 工具类  						  //
///////////////////////////////////////////////////////////////////////////
public class AnalysisReportBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<AnalysisBean> buildAnalysisList(OpenAppBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "do(OpenAppBean)", new Class[]{OpenAppBean.class}, List.class);
        if (result.isSupported) {
            return (List<AnalysisBean>) result.result;
        }
        List<AnalysisBean> list = new ArrayList<>();
        // Any exception, such as a NullPointerException from a null bean at bean.describe or a
        // failing clone, is printed and yields an empty list.
        try {
            AnalysisBean openGameBean = new AnalysisBean();
            openGameBean.status = "3";
            openGameBean.apiTag = "2";
            // These str1 literals equal ReportHashes.gotoHash and thisHash and ReportKeys.elseKey
            // and gotoKey. A change on one side must be repeated on the other.
            openGameBean.str1 = "FB92BCE53C8C91F11B1F12FE511D4766";
            openGameBean.str2 = bean.describe;
            openGameBean.str3 = bean.appKey;
            AnalysisBean openGameSuccessBean = openGameBean.clone();
            openGameSuccessBean.status = "4";
            openGameSuccessBean.str1 = "73710E6383909444E1212D14505493E7";
            AnalysisBean otherOpenBean = new AnalysisBean();
            otherOpenBean.status = "3";
            otherOpenBean.apiTag = "3";
            otherOpenBean.str1 = "9491e8a9-7164-4612-9931-e59e1d052667";
            otherOpenBean.str2 = bean.appKey;
            AnalysisBean otherSuccessBean = otherOpenBean.clone();
            otherSuccessBean.status = "4";
            otherSuccessBean.str1 = "80378152-6948-495a-91e8-2f3ea757b6d6";
            // 全部构建成功后才加入列表
            list.add(openGameBean);
            list.add(openGameSuccessBean);
            list.add(otherOpenBean);
            list.add(otherSuccessBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
