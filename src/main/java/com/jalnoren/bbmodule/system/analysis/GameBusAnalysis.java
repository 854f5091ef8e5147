/*
 * Supplies statistics event lists for an opened app. Game recommendations use
 * OpenAppReporter.buildOpenAppBeans, the same builder as web pages, while push-opened apps use
 * AnalysisEvents.buildPushBeans.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.parentcenter.analytics.AnalysisEvents;
import com.jalnoren.plugin.webview.analytics.OpenAppReporter;

import java.util.List;

/**
 * 游戏里推荐的应用（GameBus）和推送打开的应用：下载、安装各步骤要上报的统计
 */
public class GameBusAnalysis {

    public static List<AnalysisBean> getGameBusAnalysisList(OpenAppBean openAppBean) {
        return OpenAppReporter.buildOpenAppBeans(openAppBean);
    }

    public static List<AnalysisBean> getPushAnalysisList(OpenAppBean openAppBean) {
        return AnalysisEvents.buildPushBeans(openAppBean);
    }
}
