/*
 * Gson-mapped envelope for a server reply, holding a result code and message around a typed data
 * payload, plus deprecated status and info fields. A reply counts as successful only when
 * resultCode is exactly the string "0", and isSuccessAndNotEmpty also requires a non-null payload.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.google.gson.annotations.SerializedName;

public class BBResponse<T> {

    @SerializedName("resultCode")
    private String resultCode;

    @Deprecated
    @SerializedName("status")
    private String status;

    @Deprecated
    @SerializedName("info")
    private String info;

    @SerializedName("resultMessage")
    private String resultMessage;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    @Deprecated
    public String getInfo() {
        return info;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Deprecated
    public String getStatus() {
        return status;
    }

    public boolean isNotEmpty() {
        // Only null counts as empty, so an empty list or an empty string payload still counts as
        // present.
        return data != null;
    }

    public boolean isSuccess() {
        // Putting the literal first makes a null resultCode give false instead of throwing, and
        // variants such as "00" or " 0" also fail.
        return "0".equals(resultCode);
    }

    public boolean isSuccessAndNotEmpty() {
        return isSuccess() && isNotEmpty();
    }

    public void setData(T data) {
        this.data = data;
    }

    @Deprecated
    public void setInfo(String info) {
        this.info = info;
    }

    public void setResultCode(String code) {
        this.resultCode = code;
    }

    public void setResultMessage(String message) {
        this.resultMessage = message;
    }

    @Deprecated
    public void setStatus(String status) {
        this.status = status;
    }
}
