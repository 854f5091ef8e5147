/*
 * Collects shared analytics string constants: two channel codes, the key strings for statuses 1 to
 * 4 that AnalysisBeanFactory attaches, and two banner keys.
 */
package com.jalnoren.plugin.custombanner.analysis;

/**
 * 描述：所以的埋点都放到此处
 */
public interface AnalysisCodes {
    String channelCode = "ZK001";

    String channelCodeAlt = "ZK001";

    String keyStatus1 = "215A7D179D99EE45F48FE930B6CD308D";

    String keyStatus2 = "7BC0C0B33BEC5CA62DDF1B512353623B";

    String keyStatus3 = "87E5619D38B9101A08D423DEC7E1E261";

    String keyStatus4 = "36FF2C069475C9EA884B610DB6B2A0ED";

    String keyBanner = "2D92860A7934990379614C706B5F2DCF";

    String keyBannerAlt = "2E1E4B2F5F847709870BEC0F1E040C7F";

}
