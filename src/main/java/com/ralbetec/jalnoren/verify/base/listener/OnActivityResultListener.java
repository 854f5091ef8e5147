/*
 * Receives a verification screen's ending; the image screen always passes null data.
 */
package com.ralbetec.jalnoren.verify.base.listener;

import android.content.Intent;

/**
 * 验证页结束时的结果（resultCode：1 通过，0 锁定，-1 取消）
 */
public interface OnActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
