/*
 * Callback run once data reporting on exit has completed.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * 描述：退出时数据上报完成的监听
 */
public interface IOnExitListener {
    void onExit();
}
