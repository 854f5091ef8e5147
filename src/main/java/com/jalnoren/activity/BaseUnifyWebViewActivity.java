/*
 * Web view screen with an optional title bar that has back and close buttons. toActivity starts
 * the portrait or landscape activity, putting the URL under "URL_KEY" and the title under
 * KEY_TITLE. initData reads that title back from the intent extras, and createTitleLayout builds
 * the bar only when the title is non-empty. So initData must run before createTitleLayout;
 * otherwise the title is still empty and no bar is built.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseWebViewActivity;
import com.jalnoren.baseservice.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseUnifyWebViewActivity extends BaseWebViewActivity {
  public static final String KEY_TITLE = "KEY_TITLE";
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Starts empty so that no bar is built when no title extra was passed; getString returns null
   * for a missing key, and TextUtils.isEmpty treats that the same way.
   */
  private String title = "";

  @Override
  public void initData() {
    // Each method first passes the call to PatchProxy; when the result reports isSupported, the
    // redirected path has already handled it and the body is skipped.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], void.class).isSupported) {
      return;
    }
    super.initData();
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        title = bundle.getString(KEY_TITLE);
      }
    }
  }

  @Override
  public View createTitleLayout() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "createTitleLayout()", new Class[0], View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }

    // A null or empty title means no custom title bar, so the caller gets null instead of a view.
    if (TextUtils.isEmpty(title)) {
      return null;
    }

    View rootView = View.inflate(this, R.layout.view_unify_actionbar, null);
    View backView = rootView.findViewById(R.id.iv_back);
    TextView titleTv = rootView.findViewById(R.id.tv_title);
    View closeView = rootView.findViewById(R.id.iv_close);

    // Back delegates to the inherited goBackAction, while close finishes this activity directly.
    backView.setOnClickListener(v -> onBackClicked(v));
    titleTv.setText(title);
    closeView.setOnClickListener(v -> onCloseClicked(v));

    return rootView;
  }

  private void onBackClicked(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "if(View)", new Class[]{View.class}, void.class).isSupported) {
      return;
    }
    goBackAction();
  }

  private void onCloseClicked(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "for(View)", new Class[]{View.class}, void.class).isSupported) {
      return;
    }
    finish();
  }

  /**
   * 跳转Activity
   *
   * @param currcActivity   当前Activity
   * @param isVerticalScreen 是否竖屏
   * @param url               跳转的url地址
   * @param title             标题
   */
  public static void toActivity(Activity currcActivity, boolean isVerticalScreen, String url, String title) {
    // The boolean is boxed as a Byte of 1 or 0 in the argument array passed to PatchProxy.
    if (PatchProxy.proxy(new Object[]{currcActivity, new Byte(isVerticalScreen ? (byte) 1 : (byte) 0), url, title}, null, changeQuickRedirect, true, "toActivity(Activity,boolean,String,String)", new Class[]{Activity.class, boolean.class, String.class, String.class}, void.class).isSupported) {
      return;
    }
    // A null activity or an empty URL starts nothing; a null or empty title is still allowed and
    // only suppresses the title bar.
    if (currcActivity == null) {
      return;
    }
    if(TextUtils.isEmpty(url)){
      return;
    }
    Intent intent;
    // Portrait and landscape use separate activity classes, and both receive the same extras.
    if(isVerticalScreen){
      intent= new Intent(currcActivity, UnifyWebViewPortraitActivity.class);
    }else {
      intent = new Intent(currcActivity, UnifyWebViewLandscapeActivity.class);
    }
    intent.putExtra("URL_KEY", url);
    intent.putExtra(KEY_TITLE, title);
    currcActivity.startActivity(intent);
  }
}
