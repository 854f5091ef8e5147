package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

/*
 * Stand-in for the UMeng Share SDK (an outside share service that is not rebuilt): see ShareAction.
 */
public class ShareBoardConfig {

    public String titleText;
    public boolean indicatorVisible;
    public String cancelButtonText;
    public PopupWindow.OnDismissListener dismissListener;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    public void setCancelButtonText(String text) {
        cancelButtonText = text;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }
}
