/*
 * Generic envelope for the older servers' answers, holding status, info and typed data.
 */
package com.ralbetec.jalnoren.pay.http.server.response;

/** An answer of the older pay servers: status "1" is success, info says why not. */
public class ApiResponse<T> {
    private String status;
    private String info;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Exact match on "1"; a null or missing status counts as failure.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{status=" + status + ", info=" + info + ", data=" + data + "}";
    }
}
