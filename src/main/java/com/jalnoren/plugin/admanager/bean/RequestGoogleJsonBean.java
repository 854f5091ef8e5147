/*
 * Holds a response status and its GoogleDataBean payload; either is null when the response lacks
 * that key.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.GoogleDataBean;

/**
 * 国际版自媒体广告数据接口的返回
 */
public class RequestGoogleJsonBean {

    private String status;

    private GoogleDataBean data;

    public String getStatus() {
        return status;
    }

    public GoogleDataBean getData() {
        return data;
    }
}
