package com.ralbetec.android.analysis.interfaces;

/**
 * 统计模块退出（数据上报结束）的回调
 */
public interface IEasyExitCallBack {
}
