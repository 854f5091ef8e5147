/*
 * Groups the default self-ad entries by position into four lists that have getters but no setters.
 * Each list stays null unless something fills it, so callers must check for null before iterating.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * assets 中的默认自媒体广告：按位置（开屏、退屏、左下角推荐、9logo 墙）
 */
public class DefaultSelfAdBean {

    private List<DefaultDataBean> startUp;

    private List<DefaultDataBean> shutDown;

    private List<DefaultDataBean> welcomeRe;

    private List<DefaultDataBean> wallad;

    public List<DefaultDataBean> getStartUp() {
        return startUp;
    }

    public List<DefaultDataBean> getShutDown() {
        return shutDown;
    }

    public List<DefaultDataBean> getWelcomeRe() {
        return welcomeRe;
    }

    public List<DefaultDataBean> getWallad() {
        return wallad;
    }
}
