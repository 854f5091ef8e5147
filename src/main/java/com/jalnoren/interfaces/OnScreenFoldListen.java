package com.jalnoren.interfaces;

/**
 * 折叠屏折叠或展开的通知（{@link com.jalnoren.managers.ScreenFoldManager} 分发）
 */
public interface OnScreenFoldListen {

    /**
     * @param isChangeToPad 展开成平板大小时为 true
     */
    void onFoldChange(boolean isChangeToPad);
}
