/*
 * Stand-in for the "Once" library (jonathanfinerty.once, once published on jcenter, served by no registry
 * now): remembers when a tagged action was last done, so that callers can do a thing once per install,
 * once per app session, or not again within a time span.
 * Marks for the install scope are kept in SharedPreferences, taken from the running application (the
 * app never calls an initialise step); without one they live in memory only. Session marks live in memory.
 */
package jonathanfinerty.once;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class Once {
    public static final int THIS_APP_INSTALL = 0;
    public static final int THIS_APP_SESSION = 2;

    private static final String PREFS_NAME = "jonathanfinerty.once";
    private static final Map<String, Long> sessionDone = new ConcurrentHashMap<>();
    private static final Map<String, Long> memoryDone = new ConcurrentHashMap<>();
    private static SharedPreferences prefs;

    private Once() {
    }

    /** Whether the tag was marked done in the scope: this install (0) or this app session (2). */
    public static boolean beenDone(int scope, String tag) {
        // Any scope other than 2, such as the library's per-version scope 1, counts as this
        // install here.
        if (scope == THIS_APP_SESSION) {
            return sessionDone.containsKey(tag);
        }
        return lastDoneMillis(tag) != null;
    }

    /** Whether the tag was marked done less than timeSpanMillis ago. */
    public static boolean beenDone(long timeSpanMillis, String tag) {
        Long last = lastDoneMillis(tag);
        return last != null && System.currentTimeMillis() - last < timeSpanMillis;
    }

    public static boolean beenDone(TimeUnit unit, long amount, String tag) {
        return beenDone(unit.toMillis(amount), tag);
    }

    public static void markDone(String tag) {
        long now = System.currentTimeMillis();
        sessionDone.put(tag, now);
        SharedPreferences store = store();
        if (store != null) {
            store.edit().putLong(tag, now).apply();
        } else {
            memoryDone.put(tag, now);
        }
    }

    /** When the tag was last marked done, or null if it never was. */
    public static Date lastDone(String tag) {
        Long last = lastDoneMillis(tag);
        return last == null ? null : new Date(last);
    }

    public static void clearDone(String tag) {
        sessionDone.remove(tag);
        memoryDone.remove(tag);
        SharedPreferences store = store();
        if (store != null) {
            store.edit().remove(tag).apply();
        }
    }

    private static Long lastDoneMillis(String tag) {
        SharedPreferences store = store();
        if (store != null) {
            return store.contains(tag) ? store.getLong(tag, 0L) : null;
        }
        return memoryDone.get(tag);
    }

    /**
     * The store is cached once an Application is found; until then each call retries, and marks
     * kept in memory before that are never moved into the preferences.
     */
    private static synchronized SharedPreferences store() {
        if (prefs == null) {
            Context context = currentApplication();
            if (context != null) {
                prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    /** The running Application, as the Android runtime holds it; null where there is none. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Context) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
