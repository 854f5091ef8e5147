package com.jalnoren.plugin.parentcenter.bean;

/**
 * 切换分页时要加载的页面
 */
public class LoadFramgentBean {
}
