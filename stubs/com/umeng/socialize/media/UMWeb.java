package com.umeng.socialize.media;

/*
 * Stand-in for the UMeng Share SDK (an outside share service that is not rebuilt): see ShareAction.
 */
public class UMWeb {

    public final String url;
    public UMImage thumb;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
