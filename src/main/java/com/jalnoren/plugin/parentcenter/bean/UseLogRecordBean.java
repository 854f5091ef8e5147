package com.jalnoren.plugin.parentcenter.bean;

/**
 * 使用记录
 */
public class UseLogRecordBean {
}
