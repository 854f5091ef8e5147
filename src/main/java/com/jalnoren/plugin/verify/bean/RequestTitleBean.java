/*
 * Fields come only from parsing and have no setters; a missing status, data list or payDeblocking
 * is null, and status stays a string such as "1".
 */
package com.jalnoren.plugin.verify.bean;

import java.util.List;

/**
 * 付费验证标题的应答：{"status":"1","data":[{"payDeblocking":{"title":"…"}}]}
 */
public class RequestTitleBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private PayDeblockingBean payDeblocking;

        public PayDeblockingBean getPayDeblocking() {
            return payDeblocking;
        }
    }
}
