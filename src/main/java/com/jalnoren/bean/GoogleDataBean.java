/*
 * A single public list field, which stays null unless assigned.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 国际版自媒体广告数据：一个广告位的广告列表
 */
public class GoogleDataBean {

    public List<AdDetailBean> list;
}
