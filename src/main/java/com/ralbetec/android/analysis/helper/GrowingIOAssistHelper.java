/*
 * Static entry points that forward tracking calls to whatever module the BBAnalysis singleton
 * returns for the key "analysis_growingio". Every method repeats the same lookup on each call, so
 * no reference is cached here and a module registered or replaced later is used by the next call.
 * A call is forwarded only when that module implements IBBGrowingIOAnalysis. Otherwise, including
 * when nothing is registered under the key, the method returns without doing anything. Callers get
 * no signal that the call was dropped.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBGrowingIOAnalysis;

import org.json.JSONObject;

public class GrowingIOAssistHelper {

    /**
     * Forwards with no arguments; this helper keeps no flag recording that it ran, so the other
     * methods forward whether or not aftInit was called first.
     */
    public static void aftInit() {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).aftInit();
        }
    }

    /**
     * eventID is passed through unchanged, null included, because the helper does no validation of
     * its own.
     */
    public static void track(String eventID) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).track(eventID);
        }
    }

    /**
     * Same lookup as the single-argument track; attributes reach the module exactly as given, null
     * included.
     */
    public static void track(String eventID, JSONObject attributes) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).track(eventID, attributes);
        }
    }

    /**
     * The setEvar overloads are picked by Java overload resolution: setEvar("age", 30) boxes the
     * int to Integer and lands on the Number version, and setEvar("vip", true) takes the boolean
     * version. setEvar("k", null) does not compile because both the String and Number versions
     * match, so a null value needs a cast.
     */
    public static void setEvar(String key, String value) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setEvar(key, value);
        }
    }

    public static void setEvar(String key, Number value) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setEvar(key, value);
        }
    }

    public static void setEvar(String key, boolean value) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setEvar(key, value);
        }
    }

    /**
     * Bulk form that passes a whole JSONObject of key-value pairs instead of a single pair.
     */
    public static void setEvar(JSONObject attributes) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setEvar(attributes);
        }
    }

    /**
     * setPeopleVariable mirrors the setEvar overload set and resolves the same way; for example, a
     * long argument boxes to Long and reaches the Number version.
     */
    public static void setPeopleVariable(String key, String value) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setPeopleVariable(key, value);
        }
    }

    public static void setPeopleVariable(String key, Number value) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setPeopleVariable(key, value);
        }
    }

    public static void setPeopleVariable(String key, boolean value) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setPeopleVariable(key, value);
        }
    }

    public static void setPeopleVariable(JSONObject attributes) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setPeopleVariable(attributes);
        }
    }

    /**
     * Forwards the id as given; removal goes through clearUserId, a separate forwarded call with
     * no argument.
     */
    public static void setUserId(String userId) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setUserId(userId);
        }
    }

    public static void clearUserId() {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).clearUserId();
        }
    }


    /**
     * Forwards the JSONObject unchanged, like the bulk setEvar and setPeopleVariable forms.
     */
    public static void setVisitor(JSONObject attributes) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_growingio");
        if (iBBAnalysis != null && iBBAnalysis instanceof IBBGrowingIOAnalysis) {
            ((IBBGrowingIOAnalysis) iBBAnalysis).setVisitor(attributes);
        }
    }


}
