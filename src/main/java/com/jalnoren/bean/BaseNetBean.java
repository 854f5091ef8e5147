/*
 * A generic reply envelope in which T is the element type of data, so subclasses fix it.
 * AdConfigBean does this with a map per ad position.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 通用接口的返回：status（"1" 为成功）、info、data 列表
 */
public class BaseNetBean<T> {

    private String status;

    private String info;

    private List<T> data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<T> getData() {
        return data;
    }
}
