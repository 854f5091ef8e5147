/*
 * Mutable record of one HTTP exchange: request details, timing, collected error strings and the
 * response text. The interceptor fills one instance per call and hands it to listeners at start.
 * It then sets the state, the end time and either the response content or the errors, and hands it
 * to listeners again at end. String fields default to empty strings and numbers to zero, so unset
 * fields read as blank; headers stay null until set.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：网络请求日志
 * <br/>
 */
public class NetLogging {
    /**
     * 请求状态
     */
    private int state = 0;//1=正常，2=异常
    /**
     * 请求时间：开始
     */
    private long startTime = 0;// 开始时间
    /**
     * 请求时间：结束
     */
    private long endTime = 0;// 结束时间
    /**
     * 请求耗时
     */
    private long timeConsuming = 0;// 耗时毫秒

    /**
     * 请求信息：url
     */
    private String url = "";// url
    /**
     * 请求信息：请求方法
     */
    private String method = "";// 请求method
    /**
     * 请求信息：协议
     */
    private String protocol = "";//协议
    /**
     * 请求信息：内容类型
     */
    private String contentType = "";// 内容类型
    /**
     * 请求信息：内容大小
     */
    private long contentLength = 0;// 内容大小
    /**
     * 请求信息设置：请求头
     */
    private Map<String, String> headers;

    /**
     * 请求的参数
     */
    private String requestParameters = "";

    /**
     * 请求错误信息
     */
    private List<String> errors = new ArrayList<>();

    /**
     * 响应信息：内容大小
     */
    private long responseSize = 0;// 响应
    /**
     * 响应内容
     */
    private String responseContent = "";// 响应内容


    public long getContentLength() {//getter
        return contentLength;
    }

    public String getContentType() {//getter
        return contentType;
    }

    public long getEndTime() {//getter
        return endTime;
    }

    /**
     * Returns the live list itself, so anything added through it shows up in this record.
     */
    public List<String> getErrors() {//getter
        return errors;
    }

    /**
     * Null until setHeaders is called; the interceptor always sets it, even to an empty map.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {//getter
        return method;
    }

    public String getProtocol() {//getter
        return protocol;
    }

    public String getRequestParameters() {//getter
        return requestParameters;
    }

    public String getResponseContent() {//getter
        return responseContent;
    }

    public long getResponseSize() {//getter
        return responseSize;
    }

    public long getStartTime() {//getter
        return startTime;
    }

    public int getState() {//getter
        return state;
    }

    /**
     * Elapsed milliseconds measured with a monotonic clock around the network call only, so it
     * need not equal endTime minus startTime.
     */
    public long getTimeConsuming() {//getter
        return timeConsuming;
    }

    public String getUrl() {//getter
        return url;
    }

    public void setContentLength(long contentLength) {//setter
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {//setter
        this.contentType = contentType;
    }

    /**
     * Wall-clock milliseconds taken when the outcome is decided, which is after the response body
     * has been read.
     */
    public void setEndTime(long endTime) {//setter
        this.endTime = endTime;
    }

    /**
     * Replaces the list that addError appends to, so the list passed in must be non-null and must
     * accept additions.
     */
    public void setErrors(List<String> errors) {//setter
        this.errors = errors;
    }

    public void addError(String error) {
        errors.add(error);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(String method) {//setter
        this.method = method;
    }

    public void setProtocol(String protocol) {//setter
        this.protocol = protocol;
    }

    public void setRequestParameters(String requestParameters) {//setter
        this.requestParameters = requestParameters;
    }

    public void setResponseContent(String responseContent) {//setter
        this.responseContent = responseContent;
    }

    public void setResponseSize(long responseSize) {//setter
        this.responseSize = responseSize;
    }

    public void setStartTime(long startTime) {//setter
        this.startTime = startTime;
    }

    /**
     * The interceptor sets 1 through onSuccess and 2 through onError; zero means no outcome has
     * been recorded yet.
     */
    public void setState(int state) {//setter
        this.state = state;
    }

    public void setTimeConsuming(long timeConsuming) {//setter
        this.timeConsuming = timeConsuming;
    }

    public void setUrl(String url) {//setter
        this.url = url;
    }
}
