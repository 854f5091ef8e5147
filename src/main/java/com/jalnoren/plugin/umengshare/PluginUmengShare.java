/*
 * onApplicationCreate sets up ShareManager's platforms and share API for later shares, and onExit
 * releases the board helper and then the manager. The plugin passes itself as the listener of a
 * direct share, so onShare gets those results; shares through the board do not pass through
 * onShare here.
 */
package com.jalnoren.plugin.umengshare;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.plugin.umengshare.helper.UmengShareHelper;
import com.jalnoren.plugin.umengshare.manager.ShareManager;
import com.jalnoren.plugins.interfaces.IUmengShare;
import com.jalnoren.utils.GameCallbackManager;

/**
 * The share plugin ("UmengShare", the name that UmengSharePao asks for): configures the share platforms from the
 * manifest keys, shares a link to one platform (the game's numeric platform code, ShareManager.ShareMediaCode) or
 * opens the share board (platform names such as "weixin,qq", UmengShareHelper.share2); the result of a share to one
 * platform goes to the game (SHARE_CALLBACK).
 */
public class PluginUmengShare extends AppModule<IUmengShare> implements IUmengShare, ShareListener {

    public PluginUmengShare(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "UmengShare";
    }

    @Override
    public String desc() {
        return "分享";
    }

    @Override
    public IUmengShare getModuleImpl() {
        return this;
    }

    @Override
    public void onApplicationCreate() {
        ShareManager.getInstance().initPlatforms();
        ShareManager.getInstance().initShareApi();
    }

    @Override
    public void share(String platform, String url, String image, String title, String text) {
        // A non-empty, all-digit platform such as "3" is one platform code and is shared directly,
        // with this object as listener; anything else, such as "a,b", goes to the share board.
        if (!TextUtils.isEmpty(platform) && TextUtils.isDigitsOnly(platform)) {
            ShareManager.getInstance().shareToPlatform(text, image, title, url, Integer.parseInt(platform), this);
            return;
        }
        ShareDataBean data = new ShareDataBean();
        data.setUrl(url);
        data.setImageUrl(image);
        data.setTitle(title);
        // The same title fills both the share title and the web page title.
        data.setWebViewTitle(title);
        data.setDescription(text);
        // The comma list is split into names, so "a,b" becomes a and b, and joinPlatformCodes
        // turns them into the board's tag list.
        data.setShareTagList(ShareManager.joinPlatformCodes(platform.split(",")));
        // The board takes its data as JSON text, so the bean is serialized with Gson before
        // openShare.
        openShare(new Gson().toJson(data));
    }

    @Override
    public void openShare(String shareData) {
        UmengShareHelper.getInstance().share2(shareData);
    }

    @Override
    public boolean dataComplete(int platform) {
        // Asks ShareManager whether the given platform code is configured.
        return ShareManager.getInstance().isPlatformConfigured(platform);
    }

    @Override
    public void onShare(int platform, int status, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("platform", platform);
        result.addProperty("status", status);
        result.addProperty("msg", msg);
        // The game gets a JSON text with the three keys platform, status and msg.
        GameCallbackManager.gameCallback("SHARE_CALLBACK", "GLOBAL_SHARE_RESULT", result.toString());
    }

    @Override
    public void onExit() {
        // The board helper is released before the manager.
        UmengShareHelper.getInstance().releaseShareAction();
        ShareManager.getInstance().release();
    }
}
