/*
 * Gson-mapped envelope of an old-style response, holding the status, the message text in info, a
 * typed payload in data and an error kind. Callers test isSuccess before reading data.
 */
package com.ralbetec.jalnoren.network;

import com.google.gson.annotations.SerializedName;

/**
 * 旧接口的响应：status 为 "1" 表示成功，info 为提示信息（新接口的 resultCode/resultMessage 由签名拦截器转成这两个字段）
 */
public class BaseResponse<T> {

    @SerializedName("status")
    private String status;

    @SerializedName("info")
    private String info;

    @SerializedName("data")
    private T data;

    /** 失败的类型（如 Login：需要重新登录） */
    @SerializedName("errType")
    private String errType;

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getErrType() {
        return errType;
    }

    /**
     * Returns the info field; the getter name differs from the JSON key.
     */
    public String getMsg() {
        return info;
    }

    /**
     * Comparing against the literal makes a null or missing status count as failure instead of
     * throwing.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }
}
