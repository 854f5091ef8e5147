/*
 * Holds string constants used in report data, implicitly public static final as interface fields.
 * gotoHash and thisHash equal the str1 literals that AnalysisReportBuilder sets on its apiTag 2
 * beans, so the two places must change together.
 */
package com.jalnoren.plugin.box.report;

/**
 * 文件描述：这里保存上报数据用到的hash值</p>
 */
public interface ReportHashes {
    public static final String gotoHash = "FB92BCE53C8C91F11B1F12FE511D4766";

    public static final String ifHash = "AE5AADA5FCE16CA0FCD3C1CD76BC2A31";

    public static final String elseHash = "95CAACF734D9173985D980378BCC377B";

    public static final String caseHash = "DC3C79FBB15314CD077E4A0E818485BC";

    public static final String forHash = "27B802A06C7024BB021373559E800EF0";

    public static final String newHash = "BFA51451C823A681F5E9B28A706D9A6E";

    public static final String tryHash = "0D90F90A1591B7593828BDA316F72D2D";

    public static final String doHash = "9A165100D7BBF450A48BCA9BF3A2B5AD";

    public static final String thisHash = "73710E6383909444E1212D14505493E7";

}
