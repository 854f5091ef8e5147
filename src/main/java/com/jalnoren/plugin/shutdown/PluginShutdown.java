/*
 * Registers the exit module and turns a home-page back press into an exit screen.
 * onHomePageBackPressed returns true once a screen has been started. It returns false, starting
 * nothing, when the main activity is null. showExitGameDialog takes the same path. hasExited is
 * static, so every exit screen shares it.
 */
package com.jalnoren.plugin.shutdown;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.shutdown.activity.MediaExitActivity;
import com.jalnoren.plugin.shutdown.activity.ShutdownActivity;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.interfaces.IShutdown;
import com.jalnoren.base.AppModule;

import android.content.Context;

/**
 * The exit-screen plugin ("Shutdown", the name that ShutdownPao asks for): back on the home page
 * opens the exit screen instead of leaving: MediaExitActivity with the self-ad plugin's exit-screen
 * media ("2"), else ShutdownActivity; its "exit" ends the app.
 */
public class PluginShutdown extends AppModule<IShutdown> implements IShutdown {

    /** Set once an exit screen has been closed */
    public static boolean hasExited;

    public PluginShutdown(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "Shutdown";
    }

    @Override
    public String desc() {
        return "退屏";
    }

    @Override
    public IShutdown getModuleImpl() {
        return this;
    }

    @Override
    public boolean onHomePageBackPressed() {
        Activity main = App.get().mainActivity;
        if (main == null) {
            return false;
        }
        // The ad data for the exit slot decides the screen. Null or empty opens the plain
        // ShutdownActivity; anything else is passed to MediaExitActivity as the "data" extra.
        String media = BBAdSystemPao.getADData("2");
        if (TextUtils.isEmpty(media)) {
            main.startActivity(new Intent(main, ShutdownActivity.class));
        } else {
            main.startActivity(new Intent(main, MediaExitActivity.class).putExtra("data", media));
        }
        return true;
    }

    @Override
    public void showExitGameDialog() {
        // Same as a home-page back press; the boolean result is discarded.
        onHomePageBackPressed();
    }

    /**
     * A game opened from the collection app leaves at once: the collection app is below it.
     */
    @Override
    public void exitGameForSuperApp() {
        App.get().exitImmediately();
    }

    @Override
    public void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        // Only the three strings are recorded; type does not reach the event.
        AiolosAnalytics.get().recordEvent(var1, var2, var3);
    }
}
