/*
 * Text view whose text the user can select and copy: each of the three constructors passes its
 * arguments to AppCompatTextView, then calls init to turn on selection.
 */
package com.ralbetec.jalnoren.ds.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectableTextView extends AppCompatTextView {
    public SelectableTextView(Context context) {
        super(context);
        init(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTextIsSelectable(true);
    }
}
