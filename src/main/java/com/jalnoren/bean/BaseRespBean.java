package com.jalnoren.bean;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;

/**
 * 接口返回的通用结构（status、info、data），即网络层的 {@link BBResponse}
 */
public class BaseRespBean<T> extends BBResponse<T> {
}
