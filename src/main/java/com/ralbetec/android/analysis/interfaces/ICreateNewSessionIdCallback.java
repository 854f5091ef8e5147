package com.ralbetec.android.analysis.interfaces;

/**
 * 统计模块开始新会话时的回调
 */
public interface ICreateNewSessionIdCallback {
}
