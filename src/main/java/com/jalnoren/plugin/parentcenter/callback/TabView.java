/*
 * Callback for a page with tabs, used to switch to the tab at the given index.
 */
package com.jalnoren.plugin.parentcenter.callback;

/**
 * 有分页标签的页面：切换到第 tab 个分页
 */
public interface TabView {
    void changeTab(int tab);
}
