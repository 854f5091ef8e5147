/*
 * Hosts the Cocos2d-x game: init builds a root LinearLayout that holds the GL surface view in one
 * of three arrangements, and setRootView later installs that layout as the content view. The
 * arrangements are letterboxed to a maximum aspect ratio, full screen, or a fixed-size game area
 * between image bars. Start and stop events go to native code as notifications, and key presses go
 * to the Lua function game_global_event_handler on the GL thread. rootLayout and the inherited
 * mGLSurfaceView are assigned only by init, so setRootView and setFocus depend on it having run.
 */
package com.ralbetec.jalnoren;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class EngineActivity extends BBCocos2dxActivity {
    private static final String LEFT_FRAME_PATH = "frame/frame_left.png";
    private static final String TOP_FRAME_PATH = "frame/frame_top.png";
    private static final String RIGHT_FRAME_PATH = "frame/frame_right.png";
    private static final String BOTTOM_FRAME_PATH = "frame/frame_bottom.png";

    /**
     * Most recent key code after Enter has been mapped to the D-pad centre; both the key-up and
     * key-down handlers write it.
     */
    private int lastKeyCode;

    /**
     * Built by init and installed by setRootView; stays null until init runs.
     */
    private LinearLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Test","onCreate");
        // Copies the launch flag from the intent into app-wide state, defaulting to false when the
        // extra is absent.
        App.get().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
        CallNative.setUserDefault("BB_CHANNEL_ID", App.get().channel);
    }

    @Override
    public void onStop() {
        // Native code is notified before the base class stops the activity, whereas onStart
        // notifies only after the base class has started it.
        CallNative.postNotification("APP_ON_STOP");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        CallNative.postNotification("APP_ON_START");
    }

    public void setRootView() {
        LogUtil.t("setRootView");
        LogUtil.t("setRootView:" + System.currentTimeMillis());
        // Relies on init having assigned rootLayout beforehand.
        setContentView(rootLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives focus back to the GL view on each resume; see setFocus.
        setFocus();
    }

    @Override
    public void init() {
        // A ratio of 0, the default when the meta-data key is missing, turns off the letterbox
        // branch. Example: a maximum of 2.0 on a phone whose ratio is 2.17 takes the first branch,
        // while a phone with ratio 1.78 falls through to the full-screen or framed branch.
        float ratio = App.getMetaData().getFloat("MAX_RATATION", 0.0f);
        LogUtil.e("ratio", "android.max_aspect = " + ratio);
        if(ratio > 0.0f && App.getPhoneConf().getRatio() > ratio) {
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout = new RatioLinearLayout(this);
            // Centres the capped game view, and the leftover space shows RatioLinearLayout's
            // striped background.
            rootLayout.setGravity(Gravity.CENTER);
            rootLayout.setLayoutParams(rootParams);
            //添加GLSurfaceView
            addRatioGameView(rootLayout, ratio);
        }  else if(App.getGameConf().isFullScreen()){
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout = new LinearLayout(this);
            rootLayout.setLayoutParams(rootParams);
            //添加GLSurfaceView
            addFullScreenView(rootLayout);
        } else {
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout = new LinearLayout(this);
            rootLayout.setLayoutParams(rootParams);
            // Side bars take precedence over top and bottom bars when both margins are set; with
            // both margins at 0 only the game view is added.
            if (App.getGameConf().getMarginLR() > 0) {//有左右边条
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                addLeftFrame(rootLayout);
            } else if (App.getGameConf().getMarginTB() > 0) {//有上下边条
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                addTopFrame(rootLayout);
            }
            //添加GLSurfaceView
            addGameView(rootLayout);
            // The same test is repeated so that the closing bar is added after the game view,
            // giving left-game-right or top-game-bottom in child order.
            if (App.getGameConf().getMarginLR() > 0) {//有左右边条
                addRightFrame(rootLayout);
            } else if (App.getGameConf().getMarginTB() > 0) {//有上下边条
                addBottomFrame(rootLayout);
            }
        }
    }

    private void addTopFrame(LinearLayout rootLayout) {
        // Top and bottom bars span the game width and are marginTB tall.
        rootLayout.addView(createFrameImage(TOP_FRAME_PATH, new LinearLayout.LayoutParams(App.getGameConf().getWidth(), App.getGameConf().getMarginTB())));
    }

    private void addBottomFrame(LinearLayout rootLayout) {
        rootLayout.addView(createFrameImage(BOTTOM_FRAME_PATH, new LinearLayout.LayoutParams(App.getGameConf().getWidth(), App.getGameConf().getMarginTB())));
    }

    private void addLeftFrame(LinearLayout rootLayout) {
        // Side bars are marginLR wide and as tall as the game area.
        rootLayout.addView(createFrameImage(LEFT_FRAME_PATH, new LinearLayout.LayoutParams(App.getGameConf().getMarginLR(), App.getGameConf().getHeight())));
    }

    private void addRightFrame(LinearLayout rootLayout) {
        rootLayout.addView(createFrameImage(RIGHT_FRAME_PATH, new LinearLayout.LayoutParams(App.getGameConf().getMarginLR(), App.getGameConf().getHeight())));
    }

    /**
     * Loads an asset into a stretched ImageView. If the path is empty or the asset cannot be
     * opened, the view is still returned with its size, so the bar keeps its space but stays
     * blank.
     */
    private ImageView createFrameImage(String frameImagePath, LinearLayout.LayoutParams layoutParams) {
        ImageView frameImage = new ImageView(this);
        frameImage.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(frameImagePath)) {
            frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
            InputStream is = null;
            try {
                is = getAssets().open(frameImagePath);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                frameImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                LogUtil.e(e);
            }
        }
        return frameImage;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key is stored in a field and copied to a local before the Runnable is queued, so a
        // following key event cannot change the code that the GL thread reads.
        lastKeyCode = keyCode;
        // 66 is KEYCODE_ENTER and 23 is KEYCODE_DPAD_CENTER, so releasing Enter reaches Lua as
        // "GLOBAL_EVENT_KEY_UP_23".
        if (lastKeyCode == 66) {
            lastKeyCode = 23;    //将回车键转化为方向键中心键
        }
        final int upKeyCode = lastKeyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler", "GLOBAL_EVENT_KEY_UP_" + upKeyCode);
            }
        });
        // The base class receives the unmapped keyCode, so its own handling is not affected by the
        // Enter mapping.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        lastKeyCode = keyCode;
        if (lastKeyCode == 66) {
            lastKeyCode = 23;    //将回车键转化为方向键中心键
        }
        // Copied to a final local so the queued Runnable sends this event's code; for example,
        // pressing Enter queues "GLOBAL_EVENT_KEY_DOWN_23" before the base class handles the
        // press.
        final int downKeyCode = lastKeyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler", "GLOBAL_EVENT_KEY_DOWN_" + downKeyCode);
            }
        });
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * 添加GLSurfaceView
     */
    private void addGameView(LinearLayout rootLayout) {
        // Fixed game size from the game config; the FrameLayout wrapper takes this size inside the
        // framed row or column.
        LinearLayout.LayoutParams gameParams = new LinearLayout.LayoutParams(App.getGameConf().getWidth(), App.getGameConf().getHeight());
        FrameLayout gameLayout = new FrameLayout(this);
        gameLayout.setLayoutParams(gameParams);

        mGLSurfaceView = this.onCreateView();
        if (isAndroidEmulator()) {
            // On emulators, requests an RGBA 8-8-8-8 surface with a 16-bit depth buffer and no
            // stencil buffer.
            this.mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        this.mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        gameLayout.addView(this.mGLSurfaceView);
        rootLayout.addView(gameLayout);
    }
    /**
     * 添加GLSurfaceView
     */
    private void addRatioGameView(LinearLayout rootLayout, float ratio) {
        // Only the long axis is capped. Portrait gets full width and a height of phone width ×
        // ratio, while landscape gets full height and a width of phone width × ratio. Example:
        // width 1080 and ratio 2.0 in portrait give a 2160-pixel-tall game area.
        LinearLayout.LayoutParams gameParams = new LinearLayout.LayoutParams(App.get().isScreenVertical ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (App.getPhoneConf().getWidth() * ratio), App.get().isScreenVertical ? (int) (App.getPhoneConf().getWidth() * ratio) : ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout gameLayout = new FrameLayout(this);
        gameLayout.setLayoutParams(gameParams);

        mGLSurfaceView = this.onCreateView();
        if (isAndroidEmulator()) {
            this.mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        this.mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        gameLayout.addView(this.mGLSurfaceView);
        rootLayout.addView(gameLayout);
    }

    /**
     * 添加全面屏GLSurfaceView
     */
    private void addFullScreenView(LinearLayout rootLayout) {
        // Here the surface view is added directly with MATCH_PARENT, with no FrameLayout wrapper.
        LinearLayout.LayoutParams gameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mGLSurfaceView = this.onCreateView();
        if (isAndroidEmulator()) {
            this.mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        this.mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        rootLayout.addView(this.mGLSurfaceView,gameParams);
    }

    public void setFocus() {
        // The null check matters because mGLSurfaceView exists only after init, and focus is
        // requested only when the view lacks it.
        if (mGLSurfaceView != null && !mGLSurfaceView.hasFocus()) {
            mGLSurfaceView.requestFocus();
        }
    }
}
