package com.jalnoren.bean;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;

/**
 * 接口响应（resultCode、resultMessage、data）：网络库的 {@link BBResponse} 的另一个名字
 */
public class BaseRespBean<T> extends BBResponse<T> {
}
