package com.jalnoren.bean;

/**
 * What a web page shares (JSON for the share plugin): its link, picture, title and the share
 * entries it allows ("0" all)
 */
public class ShareDataBean {
    private String url;
    private String imageUrl;
    private String webViewTitle;
    private String shareTagList;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public void setShareTagList(String shareTagList) {
        this.shareTagList = shareTagList;
    }
}
