package com.umeng.socialize.common;

import android.content.Context;

/*
 * Stand-in for the UMeng Share SDK (an outside share service that is not rebuilt): see ShareAction.
 */
public class ResContainer {

    /** the id of a resource of the app by type and name (0 when there is none) */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
