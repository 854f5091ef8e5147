/*
 * Gives the web-page entry point its statistics events for an opened app by delegating to
 * OpenAppReporter.buildOpenAppBeans, the same builder GameBusAnalysis uses for game
 * recommendations.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.webview.analytics.OpenAppReporter;

import java.util.List;

/**
 * 网页里打开的应用：下载、安装各步骤要上报的统计
 */
public class BaseWebViewAnalysis {

    public static List<AnalysisBean> getBaseWebViewAnalysisList(OpenAppBean openAppBean) {
        return OpenAppReporter.buildOpenAppBeans(openAppBean);
    }
}
