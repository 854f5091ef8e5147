/*
 * Abstract native ad that subclasses fill in with ids, type, image, icon, title, description and
 * an app-download flag. The optional hooks default to no tip resource, no source, no self-rendered
 * view and no self-handled clicks. A subclass overrides them only when the ad renders itself or
 * handles its own clicks. onExplore registers the displayed views, and destroy releases the ad.
 */
package com.jalnoren.ad;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class NativeAdResponse {
  public static ChangeQuickRedirect changeQuickRedirect;

  public abstract String getAppId();

  public abstract String getUnitId();

  public abstract String getAdType();

  public abstract String getImageUrl();

  public abstract String getIconUrl();

  public abstract String getTitle();

  public abstract String getDesc();

  public abstract boolean isDownloadApp();

  /**
   * 0 means no tip drawable, since 0 is never a valid Android resource id.
   */
  public int getAdTipResId() {
    return 0;
  }

  /**
   * 获取广告来源
   */
  public String getAdSource() {
    return null;
  }

  /**
   * 是否广告自已渲染
   */
  public boolean isRenderByAd() {
    return false;
  }

  /**
   * 获取广告view {@link #isRenderByAd()}是true可用
   */
  public ViewGroup getAdView() {
    // Null by default; only meaningful when isRenderByAd is overridden to return true.
    return null;
  }

  /**
   * 注册广告布局和点击区域，位置信息在这里定义
   *
   * @param iconContainer icon容器
   * @param otherViews    其它View，比如title、desc、image等等
   */
  public abstract void onExplore(View iconContainer, List<View> otherViews);

  /**
   * 广告自己处理点击 {@link #isHandleClickByAd()}
   */
  public abstract void onHandleClick(View clickView);

  /**
   * 点击广告是否自己处理点击
   */
  public boolean isHandleClickByAd() {
    // False by default, so the caller handles clicks instead of onHandleClick.
    return false;
  }

  /**
   * 销毁广告
   */
  public abstract void destroy();
}
