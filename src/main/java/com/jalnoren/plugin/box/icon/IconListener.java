package com.jalnoren.plugin.box.icon;

import com.jalnoren.plugin.box.bean.IconViewBean;

import java.util.List;

/**
 * <p>Description  : 图标监听.</p>
 */
public interface IconListener {

    /**
     * 显示图标
     *
     * @param showIcons
     */
    void showIcons(List<IconViewBean> showIcons);

    /**
     * 隐藏图标
     *
     * @param showIcons
     */
    void hideIcons(List<IconViewBean> showIcons);

    /**
     * 显示图标
     *
     * @param showIcons
     * @param range
     */
    void showIconsAt(List<IconViewBean> showIcons, int range);

    /**
     * 清空图标
     */
    void clearIcons();

    /**
     * 选中图标
     *
     * @param index
     */
    void selectIcon(int index);

    /**
     * 更新图标
     *
     * @param showIcons
     * @param offset
     */
    void updateIcons(List<IconViewBean> showIcons, int offset);

    /**
     * 隐藏图标
     *
     * @param showIcons
     * @param range
     */
    void hideIconsAt(List<IconViewBean> showIcons, int range);

}
