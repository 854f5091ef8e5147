/*
 * Response of the dynamic token request, filled from the response body; the class has no setters.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import java.util.List;

/**
 * Answer of the OPPO token path (v2/getOppoToken): status 1 and the token in the first data entry
 */
public class OppoDynamicTokenBean {
    private int status;
    private String info;
    /**
     * May be null or empty, so check it before reading the first entry's token.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
