package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the UMeng Share SDK's WeChat callback screen (an outside share service that is not
 * rebuilt): a plain activity; WeChat is never installed for the stand-in, so no WeChat answer
 * arrives for it to handle.
 */
public class WXCallbackActivity extends Activity {
}
