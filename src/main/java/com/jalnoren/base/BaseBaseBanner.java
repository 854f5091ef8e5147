/*
 * Base view for banner ads that keeps the hosting page's name and two flags, loaded and showing,
 * for subclasses to set and read. explore is left to subclasses, and onPause and onResume do
 * nothing unless overridden.
 */
package com.jalnoren.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 国际版 Banner 视图的基类：所在页面，是否已加载、是否在展示，曝光与页面的暂停、恢复
 */
public abstract class BaseBaseBanner extends FrameLayout {

    private String activityName;
    private boolean adIsLoaded;
    private boolean adIsShow;

    public BaseBaseBanner(Context context) {
        super(context);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean getAdIsLoaded() {
        return adIsLoaded;
    }

    public void setAdIsLoaded(boolean adIsLoaded) {
        this.adIsLoaded = adIsLoaded;
    }

    public boolean getAdIsShow() {
        return adIsShow;
    }

    public void setAdIsShow(boolean adIsShow) {
        this.adIsShow = adIsShow;
    }

    public abstract void explore();

    public void onPause() {
    }

    public void onResume() {
    }
}
