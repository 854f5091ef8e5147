/*
 * Reloads are driven by one main-thread Handler and one Runnable. Every delayed posting goes
 * through schedule, which posts only while running is true, so clearLoader stops the cycle. Pause
 * cancels the pending task, resume re-arms it one interval later, and detaching from the window
 * stops the loop.
 */
package com.jalnoren.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.utils.BBLogUtil;

/**
 * 会自己重新加载的 Banner：startLogic 后每隔 RETRY_INTERVAL 调一次 loadAd（隐藏时暂停）；
 * 加载成功后隔一个间隔再刷新，失败后只在 setRepeat(true) 时重试；clearLoader 停止
 */
public abstract class BaseRetryBanner extends BaseBaseBanner {

    private static final long RETRY_INTERVAL = 30_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // 隐藏的 Banner 暂停刷新，等下一个间隔
            if (getAdIsShow()) {
                loadAd();
            } else {
                schedule();
            }
        }
    };
    private boolean repeat;
    private boolean running;

    public BaseRetryBanner(Context context) {
        super(context);
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setAdIsLoaded() {
        setAdIsLoaded(true);
    }

    /**
     * 开始加载循环；delayed 为 true 时第一次加载等一个间隔
     */
    public void startLogic(boolean delayed) {
        running = true;
        // Any pending task is cleared first, so restarting does not leave a second timer behind.
        handler.removeCallbacks(loadTask);
        if (delayed) {
            schedule();
        } else {
            // Runs loadTask at once on the calling thread rather than through the handler.
            loadTask.run();
        }
    }

    public void clearLoader() {
        running = false;
        handler.removeCallbacks(loadTask);
    }

    /**
     * 子类加载广告，结果用 loadAdSuccess / loadAdFail 告知
     */
    protected void loadAd() {
        // Cancels any queued reload while this load is in flight; overriders keep that behaviour
        // by calling super.
        handler.removeCallbacks(loadTask);
    }

    protected void loadAdSuccess() {
        setAdIsLoaded(true);
        // Example: a success at t=0 queues the next loadTask for t=30 s, and that task reloads
        // only if the banner is still shown.
        schedule();
    }

    protected void loadAdFail(String msg) {
        BBLogUtil.baAd("banner load fail: " + msg);
        if (repeat) {
            schedule();
        }
    }

    private void schedule() {
        if (running) {
            handler.postDelayed(loadTask, RETRY_INTERVAL);
        }
    }

    /**
     * Banner 已加到页面上：开始展示
     */
    @Override
    public void explore() {
        setAdIsShow(true);
    }

    @Override
    public void onPause() {
        // Pausing cancels the timer but leaves running true, so onResume can re-arm it.
        handler.removeCallbacks(loadTask);
    }

    @Override
    public void onResume() {
        handler.removeCallbacks(loadTask);
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        clearLoader();
        super.onDetachedFromWindow();
    }
}
