package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the UMeng Share SDK (an outside share service that is not rebuilt). A ShareAction keeps what it is
 * given (platform, text, media, board entries and listeners). No platform SDK is in the app, so share() answers as
 * the SDK does when the platform's app is not installed: onError with the "not installed" error (2008); with the app
 * installed it answers the same, as the platform's own SDK that would take the share is absent. The board (open) is
 * kept as open with its entries (no window is drawn); a click on an entry is the board listener's onclick.
 */
public class ShareAction {

    /** the board that is open, or null */
    public static ShareAction openBoard;

    public final Activity activity;
    public SHARE_MEDIA platform;
    public String text;
    public final List<Object> media = new ArrayList<>();
    public final List<SHARE_MEDIA> displayList = new ArrayList<>();
    public final List<String> buttons = new ArrayList<>();
    public ShareBoardlistener boardListener;
    public UMShareListener callback;
    public ShareBoardConfig boardConfig;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media.add(web);
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media.add(image);
        return this;
    }

    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        // Only the shown word is kept; keyWord and both icons are ignored, so a board listener
        // cannot tell custom entries apart by keyword.
        buttons.add(showWord);
        return this;
    }

    public void open(ShareBoardConfig config) {
        boardConfig = config;
        openBoard = this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    public void close() {
        if (openBoard == this) {
            openBoard = null;
        }
    }

    public void share() {
        // With no callback set, nothing happens at all, while the real SDK would still carry out
        // the share.
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new Throwable("2008 没有安装应用"));
    }
}
