/*
 * Holds an A/B test result in two text fields. reset sets both back to null, so both getters
 * return null until the fields are filled again.
 */
package com.jalnoren.bean;

/**
 * A/B 测试结果：服务器给出的状态 status 与分组 value
 */
public class ABTestBean {

    private String status;

    private String value;

    public String getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    public void reset() {
        status = null;
        value = null;
    }
}
