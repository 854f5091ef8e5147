package com.jalnoren.plugins.pao;

/**
 * 自有广告系统插件的代理。该插件还没有加入应用，所以像插件不存在时一样：没有广告数据
 */
public class BBAdSystemPao extends BasePao {

    /**
     * 某个广告位的本地广告数据（Json），没有时为空串
     */
    public static String getADData(String place) {
        return "";
    }
}
