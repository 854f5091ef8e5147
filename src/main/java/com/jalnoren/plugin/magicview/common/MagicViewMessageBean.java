/*
 * Immutable message for the RxBus topic. PluginMagicView acts only on type 15 and never reads the
 * arg.
 */
package com.jalnoren.plugin.magicview.common;

/**
 * 经 RxBus "MAGIC_VIEW" 发给魔法视图的消息：13 打开推荐应用，15 显示活动激励
 */
public class MagicViewMessageBean {

    public final int type;

    public final String arg;

    public MagicViewMessageBean(int type, String arg) {
        this.type = type;
        this.arg = arg;
    }
}
