/*
 * Holds the URL and header map of a web request. The constructor sets both fields before passing
 * the object to NetworkManager's initWebData, so that call sees the given values and can replace
 * them through the setters.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

public class WebData {

    private String url;
    private Map<String, String> headers;

    public WebData(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        //初始化时签名
        NetworkManager.getInstance().initWebData(this);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
