/*
 * Both methods end in IqiyiVideoActivity.start: the one with no arguments uses the app's package
 * name as the album id, no category and looping on, while the other passes its arguments through
 * unchanged.
 */
package com.jalnoren.plugin.videool;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.plugins.interfaces.IVideoOl;

/**
 * The online-video plugin ("VideoOl", the name that VideoOlPao asks for): opens the video page
 * (IqiyiVideoActivity) on the app's own album, or on an app's album filtered by category.
 */
public class PluginVideoOl extends AppModule<IVideoOl> implements IVideoOl {

    public PluginVideoOl(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.VideoOl;
    }

    @Override
    public String desc() {
        return "在线视频";
    }

    @Override
    public IVideoOl getModuleImpl() {
        return this;
    }

    @Override
    public void toVideoPage() {
        toVideoPage(App.get().packName, null, true);
    }

    @Override
    public void toVideoPage(String appKey, String category, boolean isCycle) {
        // Without a current activity the application context is used, and start then adds the
        // new-task flag that such a launch needs.
        Context context = App.get().getCurAct() != null ? App.get().getCurAct() : App.get();
        IqiyiVideoActivity.start(context, appKey, category, isCycle);
    }
}
