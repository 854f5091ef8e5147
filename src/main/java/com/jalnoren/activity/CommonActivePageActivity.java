/*
 * Web view page that records an exposure analytics event carrying its URL when its view is set up.
 * toActivity picks the portrait class or the landscape subclass and puts the URL under "URL_KEY".
 * It then starts the page through UIUtil.startActivityForResult rather than through the passed
 * activity.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class CommonActivePageActivity extends CommonWebViewActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void initView() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initView()", new Class[]{}, void.class).isSupported) {
      return;
    }
    super.initView();

    // The event payload is the page URL held in mUrl.
    AiolosAnalysisManager.getInstance().recordEvent("L129095D3_2E9F_46F2_C4CD_6D10D6740BD3", "H5页面曝光", mUrl);
  }

  public static void toActivity(boolean isPortrait,Activity currentActivity,
      String url) {
    if (PatchProxy.proxy(new Object[]{new Byte(isPortrait?(byte)1:(byte)0),currentActivity, url}, null, changeQuickRedirect, true, "toActivity(boolean,Activity,String)", new Class[]{boolean.class,Activity.class, String.class}, void.class).isSupported) {
      return;
    }
    // Only an empty URL is rejected here; unlike BaseUnifyWebViewActivity.toActivity, the activity
    // argument is not checked for null.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent;
    if(isPortrait){
      intent=new Intent(currentActivity, CommonActivePageActivity.class);
    }else {
      intent=new Intent(currentActivity, CommonActivePageLandscapeActivity.class);
    }
    intent.putExtra("URL_KEY", url);
    // currentActivity is used only as the Intent's context; UIUtil performs the actual launch.
    UIUtil.startActivityForResult(intent);
  }
}
