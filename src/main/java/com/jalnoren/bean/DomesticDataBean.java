package com.jalnoren.bean;

import java.util.List;

/**
 * 国内自媒体广告数据：一个广告位的广告列表
 */
public class DomesticDataBean {

    public List<AdDetailBean> list;
}
