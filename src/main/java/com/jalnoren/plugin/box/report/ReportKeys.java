/*
 * Holds string constants used as report keys, implicitly public static final as interface fields.
 * elseKey and gotoKey equal the str1 literals that AnalysisReportBuilder sets on its status 3 and
 * status 4 apiTag 3 beans, so editing either constant also means editing the matching literal
 * there.
 */
package com.jalnoren.plugin.box.report;

///////////////////////////////////////////////////////////////////////////
//						上报数据的所有key 						        //
///////////////////////////////////////////////////////////////////////////
public interface ReportKeys {

    public static final String gotoKey = "80378152-6948-495a-91e8-2f3ea757b6d6";

    public static final String ifKey = "401cab08-6edc-45e7-991d-8ac4e344e8d2";

    public static final String elseKey = "9491e8a9-7164-4612-9931-e59e1d052667";

    public static final String caseKey = "f403bb36-5863-4d57-948e-88d39429b289";

    public static final String forKey = "9bc9d127-5882-41a7-9e54-b4f78b10eaf3";

    public static final String newKey = "4ded1da2-7750-48a1-a9a0-c60091053660";

    public static final String tryKey = "e6b54e3c-56c0-49b3-b8cc-0179e7900038";

    public static final String doKey = "670b8a03-d8f3-4f9DebugUtil6-831c-20688e84dc0d";

    public static final String thisKey = "ZMT004";
}
