/*
 * Plain holder for a failed request's details in public mutable fields; neither constructor sets
 * message, so it stays null until assigned.
 */
package com.ralbetec.jalnoren.network.bean;

/**
 * 请求失败的信息：错误码、服务端提示、错误类型（如 Login、Register）及异常信息
 */
public class ErrorEntity {

    public String errCode;

    public String errMsg;

    public String errType;

    public String message;

    public ErrorEntity(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public ErrorEntity(String errCode, String errMsg, String errType) {
        this(errCode, errMsg);
        this.errType = errType;
    }
}
