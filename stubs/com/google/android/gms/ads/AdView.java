package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads (AdMob) banner AdView (an outside ad service that is not
 * rebuilt): a plain empty view that shows no ad.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
