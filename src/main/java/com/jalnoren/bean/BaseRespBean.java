package com.jalnoren.bean;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;

/**
 * 服务器的回答：resultCode（"0" 成功）、resultMessage、data
 */
public class BaseRespBean<T> extends BBResponse<T> {
}
