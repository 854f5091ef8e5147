/*
 * Builds a debug page whose four buttons add or remove a banner, open the online video page and
 * show the exit dialog, then registers that page with the debug system manager.
 */
package com.jalnoren.plugin.bannermanager;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

public class BannerDebugPage {

    public static void showDebugPage() {
        PageWidgetGroup page = new PageWidgetGroup("Banner模块", "PluginBannerManager 调试功能") {
            @Override
            public void init() {
                addWidget(new WidgetButton("添加Banner") {
                    @Override
                    public void onClick() {
                        // The current activity is looked up when the button is tapped, not when
                        // the page is built, so add and remove act on whatever screen is showing
                        // at that moment.
                        AdManagerPao.addBanner(App.get().getCurAct());
                    }
                }).addWidget(new WidgetButton("移除Banner") {
                    @Override
                    public void onClick() {
                        AdManagerPao.removeBanner(App.get().getCurAct());
                    }
                }).addWidget(new WidgetButton("在线视频") {
                    @Override
                    public void onClick() {
                        VideoOlPao.toVideoPage("", "", true);
                    }
                }).addWidget(new WidgetButton("展示退屏") {
                    @Override
                    public void onClick() {
                        ShutdownPao.showExitGameDialog();
                    }
                });
            }
        };
        // Each call to showDebugPage builds a new page object and adds it again; nothing here
        // checks for an earlier one.
        DebugSystemManager.getInstance().addPage(page);
    }

}
