/*
 * Holds an IP lookup response as a status text and a list of location strings, either null when
 * absent.
 */
package com.jalnoren.plugin.admanager.bean;

import java.util.List;

/**
 * IP 定位接口的返回：data 为 [国家, 省, 市, 区, 运营商]
 */
public class IpBean {

    private String status;

    private List<String> data;

    public String getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
