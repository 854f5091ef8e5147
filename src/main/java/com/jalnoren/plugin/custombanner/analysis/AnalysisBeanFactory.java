/*
 * Builds the list of eight analytics beans for an opened app's ad. Each of the four statuses "1"
 * to "4" is paired with its key string from AnalysisCodes and added twice, first with apiTag "1"
 * and then with "3". Every bean carries the same adId.
 */
package com.jalnoren.plugin.custombanner.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

public class AnalysisBeanFactory {
    public static final String appKey = "YOUR_APP_KEY";

    /**
     * 构建分析bean
     */
    public static List<AnalysisBean> buildAnalysisBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> result = new ArrayList<AnalysisBean>();
        try {
            AnalysisBean analysisBean1 = new AnalysisBean();
            analysisBean1.status = "1";
            analysisBean1.apiTag = "1";
            analysisBean1.str1 = AnalysisCodes.keyStatus1;
            analysisBean1.str2 = openAppBean.adId;
            // Each clone starts from the fields already set, so only the reassigned fields differ;
            // beans 3, 5 and 7 take apiTag "1" and adId from bean 1.
            AnalysisBean analysisBean2 = analysisBean1.clone();
            analysisBean2.apiTag = "3";

            AnalysisBean analysisBean3 = analysisBean1.clone();
            analysisBean3.status = "2";
            analysisBean3.str1 = AnalysisCodes.keyStatus2;
            AnalysisBean analysisBean4 = analysisBean3.clone();
            analysisBean4.apiTag = "3";

            AnalysisBean analysisBean5 = analysisBean1.clone();
            analysisBean5.status = "3";
            analysisBean5.str1 = AnalysisCodes.keyStatus3;
            AnalysisBean analysisBean6 = analysisBean5.clone();
            analysisBean6.apiTag = "3";

            AnalysisBean analysisBean7 = analysisBean1.clone();
            analysisBean7.status = "4";
            analysisBean7.str1 = AnalysisCodes.keyStatus4;
            AnalysisBean analysisBean8 = analysisBean7.clone();
            analysisBean8.apiTag = "3";

            // The list is ordered by ascending status, with apiTag "1" before "3" for each status.
            result.add(analysisBean1);
            result.add(analysisBean2);
            result.add(analysisBean3);
            result.add(analysisBean4);
            result.add(analysisBean5);
            result.add(analysisBean6);
            result.add(analysisBean7);
            result.add(analysisBean8);

        } catch (Exception e) {
            // All adds come after the beans are built, so a failure while building, such as a null
            // openAppBean, returns an empty list.
            e.printStackTrace();
        }
        return result;
    }

}
