/*
 * Hosts a game engine's view inside an Activity. During onCreate it builds a black full-screen
 * RelativeLayout and asks EngineManager to create a view for the engine chosen by getEngineType.
 * It can fit that view to the game's aspect ratio with black bars, then installs the layout as the
 * content view. Later lifecycle callbacks and onActivityResult are forwarded to the engine view;
 * failures are rethrown in debug builds and only printed otherwise. The isEngineViewResume flag is
 * shared by the lifecycle methods and the audio focus methods, so pauseMusic and resumeMusic never
 * repeat a pause or resume the lifecycle already made.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;
import com.ralbetec.jalnoren.RatioLinearLayout;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;
import com.ralbetec.jalnoren.utils.ReflectUtil;

/**
 * Describe:继承自BaseActivity，使用引擎绘图的Activity模板，包含EngineView，并且实现了EngineView的声明周期
 */
public abstract class BaseGameActivity extends BaseActivity {

    /**
     * 此Activity对应的引擎的view
     */
    protected BaseEngineView engineView;
    /**
     * Full-screen black container built in init and used as the content view; it holds the engine
     * view and, when bars are needed, a RatioLinearLayout behind it.
     */
    protected RelativeLayout rootView;
    /**
     * True from a successful engineView.onResume until the next successful engineView.onPause,
     * whether the lifecycle or the audio focus methods made the call, so neither path resumes or
     * pauses the engine twice.
     */
    private boolean isEngineViewResume;


    /**
     * 需要实现横屏还是竖屏
     */
    public abstract boolean isScreenVertical();

    /**
     * 游戏宽度
     */
    public abstract int getScreenWidth();

    /**
     * 游戏高度
     */
    public abstract int getScreenHeight();

    /**
     * 获取游戏的原始比率
     */
    public abstract float getGameRatio();

    /**
     * 使用的引擎类型
     *
     * @return 使用的引擎类型
     */
    public abstract
    int getEngineType();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init runs before super.onCreate, so the abstract getters and engineView.onCreate are
        // called before BaseActivity's own onCreate; subclass getters cannot rely on anything it
        // sets up.
        init();
        super.onCreate(savedInstanceState);
        // rootView is built but not yet the content view, so subclasses can still change it here.
        beforeSetContentView(savedInstanceState);
        setContentView(rootView);
    }

    /**
     * {@link #onCreate(Bundle)}后调用
     * <p>
     * 此时{@link #setContentView(View)}还未被调用
     */
    public void beforeSetContentView(Bundle savedInstanceState) {

    }

    /**
     * 初始化
     */
    private void init() throws RuntimeException {
        rootView = new RelativeLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.BLACK);

        // A null view aborts onCreate with a RuntimeException after logging, so the activity is
        // never shown without an engine view.
        engineView = EngineManager.getEngine(getEngineType()).createEngineView(this);

        //创建EngineView失败
        if (engineView == null) {
            LogUtil.printBorder().e("EngineManager", "BaseEngineView 创建失败 请检查是否已注入对应SDK");
            throw new RuntimeException("BaseEngineView Create Failed,please check weather the module is init ?");
        }
        engineView.setScreenOrientation(isScreenVertical());
        engineView.onCreate(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        try {
            float ratioTo = getGameRatio();
            // Screen aspect is height over width; bars are added only when the game ratio is
            // positive and smaller. Example: 1080x2340 in vertical mode gives 2.1667; a game ratio
            // of 1.7778 needs bars, so the engine view is 1080 wide and (int)(1080*1.7778)=1920
            // high, centered, with black bands above and below.
            float ratio = 1f * getScreenHeight() / getScreenWidth();
            boolean isNeedBlackBar = ratioTo > 0 && ratioTo < ratio;
            if (isNeedBlackBar) {
                RatioLinearLayout ratioLinearLayout = new RatioLinearLayout(this);
                RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // Added before the engine view, so it is drawn underneath it and fills the area
                // the engine view leaves uncovered.
                rootView.addView(ratioLinearLayout, bgLayoutParams);

                // Only one dimension is shrunk: the height in vertical mode, otherwise the width.
                // Each is screen width times the game ratio; the other dimension still fills the
                // parent.
                layoutParams = new RelativeLayout.LayoutParams(isScreenVertical() ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) (getScreenWidth() * ratioTo)
                        , isScreenVertical() ? (int) (getScreenWidth() * ratioTo) : RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } catch (Exception e) {
            // Any exception from the getters or this layout setup is only printed, and the engine
            // view is then added with whatever layoutParams holds at that point.
            e.printStackTrace();
        }
        rootView.addView(engineView, layoutParams);
    }

    @Override
    public void onStart() {
        // Each forwarded callback runs the framework callback first, then the engine's. Exceptions
        // propagate when BBHelper.isDebug() is true and are only printed otherwise, so a release
        // build keeps running after an engine failure.
        super.onStart();
        try {
            if (engineView != null) {
                engineView.onStart(this);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (engineView != null) {
                engineView.onResume(this);
                // The flag is set only after onResume returns normally; if onResume throws, the
                // flag keeps its old value.
                isEngineViewResume = true;
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (engineView != null) {
                engineView.onPause(this);
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            if (engineView != null) {
                engineView.onStop(this);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unlike the other callbacks, the engine is destroyed before super.onDestroy, so it is
        // torn down before BaseActivity's own teardown runs.
        try {
            if (engineView != null) {
                engineView.onDestroy(this);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (engineView != null) {
                engineView.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            if (BBHelper.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取游戏view的根布局
     *
     * @return 游戏view的根布局
     */
    public View getGameRootLayout() {
        return rootView;
    }

    /**
     * 获取游戏view
     *
     * @return 游戏view
     */
    public BaseEngineView getEngineView() {
        return engineView;
    }

    /**
     * 是否注册音频监听
     */
    @Override
    public boolean registerAudioFocusChangeListener() {
        // Reports that no audio focus change listener should be registered for game activities
        // unless a subclass overrides this.
        return false;
    }

    //***************************************以下方法被回调后，引擎将closeSound or openSound************************************************************

    @Override
    public void pauseMusic() {
        super.pauseMusic();
        try {
            // Errors are printed and never rethrown here, whatever the build type.
            audioUnFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeMusic() {
        super.resumeMusic();
        try {
            audioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void audioFocus() {
        try {
            // Skips onResume if the engine is already resumed, and resumes the engine before the
            // native side is told it has focus.
            if (engineView != null && !isEngineViewResume) {
                engineView.onResume(this);
                isEngineViewResume = true;
            }
            // Calls the static no-argument audioFocus method of the named class by reflection; any
            // exception is caught below and printed.
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioFocus", new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void audioUnFocus() {
        try {
            // The reverse order of audioFocus: the native side is told first, then the engine is
            // paused, but only if it is currently marked resumed.
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioUnFocus", new Object[]{});
            if (engineView != null && isEngineViewResume) {
                engineView.onPause(this);
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
