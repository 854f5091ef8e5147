/*
 * Defines a banner contract that exposes the banner's view and three lifecycle hooks, which
 * implementations may skip because they default to no-ops, plus a nested helper holding static
 * dispatch entry points.
 */
package com.jalnoren.plugin.bannermanager.callback;

import android.view.View;

/**
 * Desc: banner 生命周期接口
 *
 */
public interface BannerLifecycle {

    View getAdView();

    default void onResume() {}

    default void onPause() {}

    default void onDestroy() {}

    final class BannerLifecycleUtil {

        public static void dispatchResume(BannerLifecycle banner) {
        }

        public static void dispatchPause(BannerLifecycle banner) {
        }

        public static void dispatchDestroy(BannerLifecycle banner) {
        }
    }
}
