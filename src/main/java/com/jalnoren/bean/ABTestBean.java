package com.jalnoren.bean;

/**
 * A/B 测试结果：status（-1 不在测试中，1 需要上报，2 不需要上报，3 已确定）与分组 value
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
