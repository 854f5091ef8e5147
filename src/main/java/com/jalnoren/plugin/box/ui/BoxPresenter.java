/*
 * Builds the box's icon groups from NewAppManager's lists and hands them to an IconListener.
 * refresh clears the view, runs loadData, and then selects an icon for the current network type.
 * When dataSource is 0, icons come from default JSON config. Otherwise the new-app list, the
 * uninstall list and the enjoyed/unopened lists each go into the first empty group of primary,
 * secondary or tertiary, and showByPriority picks display positions from the has* flags.
 * reportExposure then records analytics events from the same flags.
 */
package com.jalnoren.plugin.box.ui;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.bean.NewAppBean;
import com.jalnoren.plugin.box.bean.ViewInfo;
import com.jalnoren.plugin.box.icon.IconListener;
import com.jalnoren.plugin.box.newapp.NewAppManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PathUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 控制盒子内容的逻辑
 */
public class BoxPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 盒子显示的数据来源
     */
    private int dataState;
    /**
     * Supplies the icon index for each network state, the cap on default icons and the per-line
     * size.
     */
    private ViewInfo viewInfo;
    private IconListener view;
    /**
     * 有没有抢鲜体验
     */
    private boolean hasEarlyTrial;
    /**
     * 有没有猜你喜欢
     */
    private boolean hasGuessLike;
    /**
     * 有没有0流量安装
     */
    private boolean hasZeroTraffic;
    /**
     * 默认数据
     */
    private List<DefaultDataBean> defaultData;
    /**
     * Holds the first group, filled by whichever loader first produces data; the secondary and
     * tertiary groups are filled only after the groups before them.
     */
    private List<IconViewBean> primaryIcons;
    private List<IconViewBean> secondaryIcons;
    private List<IconViewBean> tertiaryIcons;

    public BoxPresenter(IconListener v) {
        view = v;
        viewInfo = new ViewInfo();
    }

    /**
     * 更加网络状态更新盒子
     */
    private void updateByNetworkType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On WiFi no icon is selected at all.
        if (NetUtil.isWiFiActive()) {
            return;
        }
        // stateNoWifi stays selected when the type is none of 2G/3G/4G, for example with no
        // network or an unrecognised type.
        int iconPosition = viewInfo.stateNoWifi;
        if ("2G".equals(NetUtil.getNetworkType())) {
            iconPosition = viewInfo.state2G;
        } else if ("3G".equals(NetUtil.getNetworkType())) {
            iconPosition = viewInfo.state3G;
        } else if ("4G".equals(NetUtil.getNetworkType())) {
            iconPosition = viewInfo.state4G;
        }
        view.selectIcon(iconPosition);
    }

    /**
     * 显示默认类型的图标
     */
    private void showPrimaryList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "catch()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The initial 1 is always overwritten, giving 3 with early trial, 1 with guess-like only,
        // and 2 otherwise (zero-traffic only, or no flag).
        int position = 1;
        if (hasEarlyTrial) {
            position = 3;
        } else if (hasGuessLike) {
            position = 1;
        } else {
            position = 2;
        }
        view.updateIcons(primaryIcons, position);
    }

    /**
     * 根据插入位置参数显示对应位置的图标
     */
    private void showPrimaryAndSecondary() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "class()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The defaults 2/1 apply when neither flag is set, meaning both groups came from
        // zero-traffic and guess-like is absent; for example, early trial plus zero traffic gives
        // primary 3 and secondary 2.
        int primaryPosition = 2;
        int secondaryPosition = 1;
        if (hasEarlyTrial && hasGuessLike) {
            // 2个都显示
            primaryPosition = 3;
            secondaryPosition = 1;
        } else if (hasEarlyTrial) {
            // 显示抢鲜体验
            primaryPosition = 3;
            secondaryPosition = 2;
        } else if (hasGuessLike) {
            // 显示猜你喜欢
            primaryPosition = 2;
            secondaryPosition = 1;
        }
        view.updateIcons(primaryIcons, primaryPosition);
        view.hideIconsAt(secondaryIcons, secondaryPosition);
    }

    /**
     * 根据优先级显示
     */
    private void showByPriority() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "const()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tertiary group is filled only when all three loaders produced data, so the positions
        // are fixed at 3, 2 and 1.
        if (tertiaryIcons != null && !tertiaryIcons.isEmpty()) {
            // 显示三组
            view.updateIcons(primaryIcons, 3);
            view.hideIconsAt(secondaryIcons, 2);
            view.showIconsAt(tertiaryIcons, 1);
        } else if (secondaryIcons != null && !secondaryIcons.isEmpty()) {
            // 显示两组
            showPrimaryAndSecondary();
        } else {
            // 显示默认
            showPrimaryList();
        }
    }

    /**
     * 封装联网下载的广告资源
     *
     * @param resultList 转换结果集
     * @param adMediaBeans 转换的数据
     */
    private void appendMediaIcons(List<IconViewBean> resultList, List<ADMediaBean> adMediaBeans) {
        if (PatchProxy.proxy(new Object[]{resultList, adMediaBeans}, this, changeQuickRedirect, false, "do(List,List)", new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty source leaves resultList unchanged, so callers can test resultList for
        // emptiness afterwards.
        if (adMediaBeans == null || adMediaBeans.isEmpty()) {
            return;
        }
        for (ADMediaBean media : adMediaBeans) {
            // Null entries are skipped rather than added as blank icons.
            if (media == null) {
                continue;
            }
            IconViewBean iconViewBean = new IconViewBean();
            // Only the app key and an icon path derived from its package name are set, with no
            // name and no oppo key.
            iconViewBean.setAppKey(media.getAppKey());
            String packageName = ApkUtil.dealPackageName(media.getAppKey());
            iconViewBean.setIconPath(PathUtil.getIconPath(packageName));
            resultList.add(iconViewBean);
        }
    }

    /**
     * 加载新游的ICON
     */
    private void loadNewAppIcons() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "else()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 抢鲜体验
        List<NewAppBean> newList = NewAppManager.getInstance().newAppList;
        // Early-trial icons need an active network as well as a non-empty list; otherwise
        // primaryIcons and hasEarlyTrial are left as they were.
        if (NetUtil.isNetActive() && newList != null && !newList.isEmpty()) {
            // 拿到集合
            int maxSize = 4;
            // Caps the group at 4, so six entries yield the first four through a subList view,
            // while three entries use the list itself.
            List<NewAppBean> tempList = maxSize <= newList.size() ? newList.subList(0, maxSize) : newList;
            // 转换成需要的格式
            List<IconViewBean> resultList = new ArrayList<>();
            for (NewAppBean newAppBean : tempList) {
                IconViewBean iconViewBean = new IconViewBean();
                iconViewBean.setAppKey(newAppBean.getAppKey());
                iconViewBean.setOppoAppKey(newAppBean.getOppoAppKey());
                iconViewBean.setAppName(newAppBean.getAppName());
                String packageName = ApkUtil.dealPackageName(newAppBean.getAppKey());
                iconViewBean.setIconPath(PathUtil.getIconPath(packageName));
                resultList.add(iconViewBean);
            }
            primaryIcons = resultList;

            hasEarlyTrial = true;
        }
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "goto()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取数据来源
        dataState = NewAppManager.getInstance().dataSource;
        // A value of 0 selects the config defaults; any other value runs the three loaders, whose
        // order matters because each one places its icons in the first group the earlier ones left
        // empty.
        if (dataState == 0) {
            loadDefaultData();
        } else {
            //先加载抢鲜
            loadNewAppIcons();
            //再加载0流量安装，如果抢鲜没有数据，会加载在第一排
            loadGuessLikeIcons();
            //最后加载猜你喜欢
            loadMediaIcons();
            // The default path skips this call because loadDefaultData pushes its icons to the
            // view itself.
            showByPriority();
        }
        // Runs on both paths, after the flags and groups are set.
        reportExposure();
    }

    private int getDisplaySize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Yields min(defaultSize, list size); for example, a cap of 8 with 5 entries gives 5. It
        // requires defaultData to be non-null.
        int resultSize = viewInfo.defaultSize;
        if (defaultData.size() < resultSize) {
            resultSize = defaultData.size();
        }
        return resultSize;
    }

    /*
     * 获取默认数据
     */
    private void loadDefaultData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String str = AdManagerPao.getWelReDefaultData();
        // 配置文件数据
        defaultData = new Gson().fromJson(str, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        if (defaultData != null && defaultData.size() > 0) {
            // Trims the config list to the display cap before it is converted to icons.
            defaultData = defaultData.subList(0, getDisplaySize());
        }
        // 设置图片
        primaryIcons = new ArrayList<>();
        for (DefaultDataBean defaultDataBean : defaultData) {
            IconViewBean boxBean = new IconViewBean();
            boxBean.setAppKey(defaultDataBean.getAppKey());
            boxBean.setIconPath(defaultDataBean.getImage());
            boxBean.setOppoAppKey(defaultDataBean.getOppoAppKey());
            boxBean.setAppName(defaultDataBean.getAppName());
            primaryIcons.add(boxBean);
        }

        // In portrait the default icons are shown; otherwise they are handed to hideIcons.
        if (App.get().isScreenVertical) {
            view.showIcons(primaryIcons);
        } else {
            view.hideIcons(primaryIcons);
        }
    }

    private void loadGuessLikeIcons() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "this()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the uninstall list; finding data here sets hasZeroTraffic.
        List<ADMediaBean> tempList = NewAppManager.getInstance().uninstallList;

        if (tempList == null || tempList.isEmpty()) {
            return;
        }
        List<IconViewBean> resultList = new ArrayList<>();
        appendMediaIcons(resultList, tempList);

        hasZeroTraffic = true;

        // Goes to the second group when early-trial icons already hold the first group, and
        // otherwise becomes the first group.
        if (primaryIcons != null && primaryIcons.size() > 0) {
            secondaryIcons = resultList;
        } else {
            primaryIcons = resultList;
        }
    }

    private void loadMediaIcons() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Enjoyed games come first and unopened games are appended after them in one group.
        List<IconViewBean> resultList = new ArrayList<>();
        List<ADMediaBean> tempList;
        // 体验过的游戏
        tempList = NewAppManager.getInstance().enjoyList;
        appendMediaIcons(resultList, tempList);

        // 还没体验的游戏
        tempList = NewAppManager.getInstance().unopenedList;
        appendMediaIcons(resultList, tempList);

        // With both lists empty, hasGuessLike stays false and no group is touched.
        if (resultList.isEmpty()) {
            return;
        }

        hasGuessLike = true;

        // The icons go into the first empty group; for example, with both early-trial and
        // zero-traffic data present they land in the third group.
        if (primaryIcons != null && !primaryIcons.isEmpty()) {
            if (secondaryIcons != null && !secondaryIcons.isEmpty()) {
                tertiaryIcons = resultList;
            } else {
                secondaryIcons = resultList;
            }
        } else {
            primaryIcons = resultList;
        }
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "break()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps icons from a previous load from staying on screen alongside the new
        // ones.
        view.clearIcons();

        loadData();

        // Runs after loadData so the selection applies to the freshly set icons.
        updateByNetworkType();
    }

    public int getOneLineSize() {
        return viewInfo.oneLineSize;
    }

    /**
     * 上报盒子的展示统计
     */
    private void reportExposure() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label depends only on isUseTraffic.
        String network = NetUtil.isUseTraffic() ? "数据网络" : "无网络";
        String area = null;
        // Default data records one event and returns, so the Umeng event below is sent only for
        // the networked sources.
        if (dataState == 0) {
            AnalysisManager.recordEvent("670b8a03-d8f3-4f9DebugUtil6-831c-20688e84dc0d");
            return;
        } else {
            // Each combination of the three flags maps to one area label; the separate guess-like
            // and zero-traffic events are recorded only on the branches that include those
            // sections.
            if (hasGuessLike && !hasEarlyTrial && !hasZeroTraffic) {
                area = "仅猜你喜欢";
                // 展示猜你喜欢
                AnalysisManager.recordEvent("9bc9d127-5882-41a7-9e54-b4f78b10eaf3");
            } else if (hasZeroTraffic && !hasEarlyTrial && !hasGuessLike) {
                area = "仅0流量安装";
                // 展示0流量安装
                AnalysisManager.recordEvent("e6b54e3c-56c0-49b3-b8cc-0179e7900038");
            } else if (hasEarlyTrial && !hasZeroTraffic && !hasGuessLike) {
                // 仅展示抢鲜体验
                area = "仅抢鲜体验";
            } else if (hasEarlyTrial && hasGuessLike && !hasZeroTraffic) {
                // 展示抢鲜体验和猜你喜欢
                area = "抢鲜体验和猜你喜欢";
            } else if (hasEarlyTrial && !hasGuessLike) {
                // 展示抢鲜体验和0流量安装
                area = "抢鲜体验和0流量安装";
            } else if (hasGuessLike && !hasEarlyTrial) {
                area = "猜你喜欢和0流量安装";
                // 展示猜你喜欢
                AnalysisManager.recordEvent("9bc9d127-5882-41a7-9e54-b4f78b10eaf3");
                // 展示0流量安装
                AnalysisManager.recordEvent("e6b54e3c-56c0-49b3-b8cc-0179e7900038");
            } else {
                // Reached when all three flags are set, and also when none is.
                area = "抢鲜体验和猜你喜欢和0流量安装";
                // 展示猜你喜欢
                AnalysisManager.recordEvent("9bc9d127-5882-41a7-9e54-b4f78b10eaf3");
                // 展示0流量安装
                AnalysisManager.recordEvent("e6b54e3c-56c0-49b3-b8cc-0179e7900038");
            }
        }
        // Every branch of the networked path sets area, so this event always carries both a
        // network label and an area label.
        UmengAnalysisManager.getInstance().recordEvent("9A165100D7BBF450A48BCA9BF3A2B5AD", network, area);
    }
}
