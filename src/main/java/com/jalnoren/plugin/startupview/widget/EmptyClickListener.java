/*
 * A click listener whose onClick does nothing, exposed as a shared INSTANCE built in the static
 * initializer so callers can reuse one object instead of allocating new ones.
 */
package com.jalnoren.plugin.startupview.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class EmptyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EmptyClickListener INSTANCE;
    EmptyClickListener() {
    }

    static {
        INSTANCE = new EmptyClickListener();
    }

    @Override
    public final void onClick(View view) {
    }
}
