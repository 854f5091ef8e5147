package com.jalnoren.plugin.parentcenter.bean;

/**
 * 活动横幅
 */
public class ActivityBannerBean {
}
