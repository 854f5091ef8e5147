/*
 * Dialog base whose only constructor requires a theme resource, so every subclass picks its style
 * explicitly.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗的基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
