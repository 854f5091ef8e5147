package com.jalnoren.bean;

/**
 * 算法推荐数据接口的返回：推荐的广告列表
 */
public class AlgorithmDataBean extends BaseNetBean<AdDetailBean> {
}
