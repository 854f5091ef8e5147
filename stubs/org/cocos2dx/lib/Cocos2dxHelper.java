/*
 * Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): the game's UserDefault store, kept in
 * SharedPreferences so that the game (absent here) and the app read the same values.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {

    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Takes a Context, which the engine's helper does not; the write is made with apply.
     */
    public static void setStringForKey(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringForKey(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
