/*
 * Holds the ad switch response as plain fields grouped by kind: status, info and data at the top,
 * with data split into the direct, media, third-party, pay and reward-video groups. No field has a
 * setter or a constructor, so values arrive only through a reflective JSON parser that matches
 * field names; renaming a field changes the key it reads. A key absent from the response leaves
 * its field null. A test written as "1".equals(getX()) therefore gives false for null instead of
 * throwing.
 */
package com.jalnoren.plugin.admanager.bean;

/**
 * 广告开关接口的返回：各类广告的开关（"1" 开，"0" 关）
 */
public class OpenTypeBean {

    /**
     * Kept as the raw response text; this class gives it no meaning of its own.
     */
    private String status;

    /**
     * Response message text, null when absent.
     */
    private String info;

    /**
     * Null when the response has no data object, so getData() needs a null check before any group
     * getter.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each group below is null when its object is missing, independently of the others.
     */
    public static class DataBean {

        private AdBean ad;

        private MediaBean media;

        private ThirdAdBean thirdAd;

        private PayBean pay;

        private InspireBean inspire;

        public AdBean getAd() {
            return ad;
        }

        public MediaBean getMedia() {
            return media;
        }

        public ThirdAdBean getThirdAd() {
            return thirdAd;
        }

        public PayBean getPay() {
            return pay;
        }

        public InspireBean getInspire() {
            return inspire;
        }

        /**
         * 直客广告开关
         */
        public static class AdBean {

            /**
             * Public with no getter, so callers read it directly; it is filled by name like the
             * private fields.
             */
            public String welcomeInsertState;

            private String banner;

            private String startUp;

            private String infix;

            private String parentBanner;

            private String paster;

            private String rest;

            private String unlock;

            private String custom;

            private String shutDown;

            private String parentEntryState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getInfix() {
                return infix;
            }

            public String getParentBanner() {
                return parentBanner;
            }

            public String getPaster() {
                return paster;
            }

            public String getRest() {
                return rest;
            }

            public String getUnlock() {
                return unlock;
            }

            public String getCustom() {
                return custom;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getParentEntryState() {
                return parentEntryState;
            }
        }

        /**
         * 自媒体开关
         */
        public static class MediaBean {

            /**
             * Also public and without a getter, so callers read it directly.
             */
            public String startupClickFullState;

            /**
             * These banner, startUp, shutDown and infix fields share their names with the direct
             * group's fields but are read from the media object, so each group's switch is
             * separate.
             */
            private String banner;

            private String startUp;

            private String shutDown;

            private String infix;

            private String welcomeRe;

            private String gameRe;

            private String push;

            private String box;

            private String introduction;

            private String natural;

            private String mvRe;

            private String donwloadType;

            private String pay4Ad;

            private String adWallState;

            private String boxStyle;

            private String storyState;

            private String appState;

            private String accompanyState;

            private String activityInspireState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getInfix() {
                return infix;
            }

            public String getWelcomeRe() {
                return welcomeRe;
            }

            public String getGameRe() {
                return gameRe;
            }

            public String getPush() {
                return push;
            }

            public String getBox() {
                return box;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getNatural() {
                return natural;
            }

            public String getMvRe() {
                return mvRe;
            }

            public String getDonwloadType() {
                return donwloadType;
            }

            public String getPay4Ad() {
                return pay4Ad;
            }

            public String getAdWallState() {
                return adWallState;
            }

            public String getBoxStyle() {
                return boxStyle;
            }

            public String getStoryState() {
                return storyState;
            }

            public String getAppState() {
                return appState;
            }

            public String getAccompanyState() {
                return accompanyState;
            }

            public String getActivityInspireState() {
                return activityInspireState;
            }
        }

        /**
         * 第三方广告开关
         */
        public static class ThirdAdBean {

            /**
             * Public and read directly, like the other fields that have no getter.
             */
            public String startupJumpUrlAreaFullState;

            /**
             * The same banner and startUp names again, read from the third-party object and
             * independent of the other groups.
             */
            private String banner;

            private String startUp;

            private String netWork;

            private String collectState;

            /**
             * A ratio kept as text; a caller that needs a number must parse it and handle null or
             * non-numeric text.
             */
            private String collectRatio;

            private String closeBannerState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getNetWork() {
                return netWork;
            }

            public String getCollectState() {
                return collectState;
            }

            public String getCollectRatio() {
                return collectRatio;
            }

            public String getCloseBannerState() {
                return closeBannerState;
            }
        }

        /**
         * 支付开关
         */
        public static class PayBean {

            private String vipState;

            private String aliPayState;

            private String bdPayState;

            private String wxPayState;

            public String getVipState() {
                return vipState;
            }

            public String getAliPayState() {
                return aliPayState;
            }

            public String getBdPayState() {
                return bdPayState;
            }

            public String getWxPayState() {
                return wxPayState;
            }
        }

        /**
         * 激励视频开关
         */
        public static class InspireBean {

            /**
             * The only switch in its group; null when the response carries no value for it.
             */
            private String inspireState;

            public String getInspireState() {
                return inspireState;
            }
        }
    }
}
