/*
 * Holds the market module's shared string constants: a log tag, keys for a stored market choice, a
 * module name and analytics events, the five secondary-market tags and the package names of the
 * Huawei union apps. The tag interface and the package-name interface each feed an array. The
 * arrays list those tags and names in a fixed order for code that iterates over them.
 */
package com.ralbetec.jalnoren.bbmarket.base;

public class Constants {

    /**
     * 市场模块日志标签
     */
    public static final String TAG_MARKET = "市场";
    /**
     * 用户选择的A006的市场
     */
    public static final String USER_CHOOSE_A006_MARKET = "USER_CHOOSE_A006_MARKET";
    /**
     * 5大二方市场开启的次数
     */
    public static final String SECONDARY_MARKETS_OPEN_TIMES = "I7C1C3A8D_C833_FE80_78F8_A24432B282B1";
    /**
     * 五大二方市场名称tag
     */
    public interface SecondarysMarketTag {
        /**
         * Each tag's value is its own constant name, so a tag read from storage or config must
         * match exactly, including case.
         */
        String WANDOUJIA = "WANDOUJIA";
        String MEIZU = "MEIZU";
        String SOUGOU = "SOUGOU";
        String PP = "PP";
        String LENOVO = "LENOVO";
    }
    /**
     * 五大二方市场
     */
    public static final String[] SecondarysMarketList =
            {
                    SecondarysMarketTag.WANDOUJIA,
                    SecondarysMarketTag.MEIZU,
                    SecondarysMarketTag.SOUGOU,
                    SecondarysMarketTag.PP,
                    SecondarysMarketTag.LENOVO,
            };
    /**
     * 请求OPPO token时间
     */
    public static final String REQUEST_OPPO_TOKEN_TIME = "FFE632521_296B_5D97_201A_F7E2F227F3D4";
    /**
     * 请求OPPO token 成功率
     */
    public static final String REQUEST_OPPO_TOKEN_RESULT = "GF93641B9_094A_AA66_78BC_CE0E48882CE8";

    /**
     * The array can refer to Str before Str is declared because interface fields are compile-time
     * constants. It holds each of the twelve Str package names exactly once, in Str's order.
     */
    public static final String[] HuaweiUnionPackageNameList = {
            Str.TALK2KIKI,
            Str.CHANTS,
            Str.RECOMMENDAPP,
            Str.SHOPPING,
            Str.GARDEN,
            Str.AMUSEMENT,
            Str.DRINKS,
            Str.DINOSAURIII,
            Str.PRINCESS,
            Str.CAREER,
            Str.ADVENTURE,
            Str.MARKET,
    };
    /**
     * Interface fields are implicitly public static final, so every name here is a constant shared
     * by all users.
     */
    public interface Str {
        String TALK2KIKI = "com.ralbetec.jalnoren.talk2kiki";
        String CHANTS = "com.ralbetec.jalnoren.chants";
        String RECOMMENDAPP = "com.ralbetec.jalnoren.recommendapp";
        String SHOPPING = "com.ralbetec.jalnoren.shopping";
        String GARDEN = "com.ralbetec.jalnoren.garden";
        String AMUSEMENT = "com.ralbetec.jalnoren.amusement";
        String DRINKS = "com.ralbetec.jalnoren.drinks";
        /**
         * Android package names are case-sensitive, so the mixed case in this value must be kept
         * exactly as written.
         */
        String DINOSAURIII = "com.ralbetec.jalnoren.dinosaurIII";
        String PRINCESS = "com.ralbetec.jalnoren.princess";
        String CAREER = "com.ralbetec.jalnoren.career";
        String ADVENTURE = "com.ralbetec.jalnoren.adventure";
        String MARKET = "com.ralbetec.jalnoren.market";
    }
    /**
     * 主模块名称
     */
    public static final String MODULE_NAME_MARKET = "MODULE_NAME_MARKET";
}
