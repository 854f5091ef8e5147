/*
 * A reply wrapper whose data is a list of DataBean, each pairing a list of IconBean with the zip
 * that holds those icons.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * Answer of v4/get_and_logo_list: the icon library (its icons and the zip holding all of them)
 */
public class IconLibBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an IconLibBean instance; its two fields have
     * getters only.
     */
    public static class DataBean {
        private List<IconBean> iconBeen;
        private String logozip;

        public List<IconBean> getIconBeen() {
            return iconBeen;
        }

        public String getLogozip() {
            return logozip;
        }
    }
}
