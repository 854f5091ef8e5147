/*
 * Static pass-throughs that look up the module the BBAnalysis singleton holds under
 * "analysis_umeng" and call the same-named method on it when it implements IBBUmengAnalysis. The
 * lookup is repeated on every call and nothing is stored in this class, so a module registered
 * later is used from the next call onward. When no module is registered under that key, or the
 * module has another type, each method returns silently and the event, lifecycle call or log is
 * dropped. Arguments, including Context instances, are handed over unchanged.
 */
package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;

import java.util.Map;

public class UmengAssistHelper {
    /**
     * Forwards with no arguments; no flag here records that it ran, so the later calls forward
     * regardless.
     */
    public static void aftInit() {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).aftInit();
        }
    }

    /**
     * The eventPot overloads add detail step by step: id only, id plus label, id plus label and
     * value, and id with a map. Passing null as the second argument of a two-argument call does
     * not compile because both the String and Map overloads match, so it needs a cast.
     */
    public static void eventPot(String eventId) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).eventPot(eventId);
        }
    }

    public static void eventPot(String eventId, String label) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).eventPot(eventId, label);
        }
    }

    public static void eventPot(String eventId, String label, String value) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).eventPot(eventId, label, value);
        }
    }

    public static void eventPot(String eventId, Map<String, String> map) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).eventPot(eventId, map);
        }
    }

    /**
     * The int count is forwarded unchanged with no range check here, so zero or negative values
     * reach the module as given.
     */
    public static void eventPot(String eventId, String label, String value, int num) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).eventPot(eventId, label, value, num);
        }
    }


    /**
     * onResume and onPause each forward the Context they receive; the helper keeps no record of
     * which was called last, so a missing or doubled call is not detected here.
     */
    public static void onResume(Context context) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).onResume(context);
        }
    }

    public static void onPause(Context context) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).onPause(context);
        }
    }

    /**
     * The page name string goes through unchanged; onPageEnd below takes the same kind of string,
     * and no matching of start and end names happens in this class.
     */
    public static void onPageStart(String viewController) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).onPageStart(viewController);
        }
    }


    public static void onPageEnd(String viewController) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).onPageEnd(viewController);
        }
    }


    /**
     * The flag is forwarded as a primitive boolean, so it cannot be null.
     */
    public static void setDeveloper(boolean isDeveloper) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).setDeveloper(isDeveloper);
        }
    }

    /**
     * The Throwable and categroy string go through unchanged; if the module is missing, this
     * helper does not log the exception anywhere.
     */
    public static void generateCustomLog(Throwable e, String categroy) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).generateCustomLog(e, categroy);
        }
    }


    /**
     * Forwards the Context like onResume; this helper does not itself end the process or touch any
     * state afterwards.
     */
    public static void onKillProcess(Context context) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBUmengAnalysis) {
            ((IBBUmengAnalysis) iBBAnalysis).onKillProcess(context);
        }
    }


}
