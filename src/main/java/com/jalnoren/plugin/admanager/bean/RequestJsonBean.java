/*
 * Holds a response status and its DomesticDataBean payload; either one is null when the response
 * lacks that key.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.DomesticDataBean;

/**
 * 自媒体（直客）广告数据接口的返回
 */
public class RequestJsonBean {

    private String status;

    private DomesticDataBean data;

    public String getStatus() {
        return status;
    }

    public DomesticDataBean getData() {
        return data;
    }
}
