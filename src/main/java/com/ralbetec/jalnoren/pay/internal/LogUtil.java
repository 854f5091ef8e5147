/*
 * Logs the engine's info and error lines to logcat. When file logging is on, it also appends each
 * line to files/pay/pay.txt and overwrites files/pay/order.txt with the last order id. The flags
 * are static and unsynchronized, so set them once at startup. Until BayBusPayHelper has an
 * Application there is no files directory, and nothing is written to disk.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.util.Log;

import java.io.File;

/**
 * The engine's log: info lines in debug (or demo) builds, errors always. With file logging on, the
 * lines also go to files/pay/pay.txt and the last order id to files/pay/order.txt, which
 * PayLogUploader sends up.
 */
public final class LogUtil {
    private static final String TAG = "JalnoRenPay";
    private static boolean debug;
    /**
     * release starts as true, so info lines stay off the console until debug, demo mode or a
     * non-release build is set.
     */
    private static boolean release = true;
    private static boolean demoMode;
    private static boolean logInFile;

    private LogUtil() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setRelease(boolean isRelease) {
        release = isRelease;
    }

    public static void setIsDemoMode(boolean isDemoMode) {
        demoMode = isDemoMode;
    }

    public static void setLogInFile(boolean inFile) {
        logInFile = inFile;
    }

    public static boolean isLogInFile() {
        return logInFile;
    }

    public static void i(String message) {
        // Any one of the three conditions is enough: debug=false, demoMode=false, release=false
        // still prints.
        if (debug || demoMode || !release) {
            Log.i(TAG, message);
        }
        // The file write does not depend on the console switches; only logInFile controls it.
        writeLine("I " + message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
        writeLine("E " + message);
    }

    /**
     * Routes through e(String), so stack traces also reach the file.
     */
    public static void e(Throwable throwable) {
        e(Log.getStackTraceString(throwable));
    }

    public static void e(String message, Throwable throwable) {
        e(message + "\n" + Log.getStackTraceString(throwable));
    }

    private static File payFile(String name) {
        // Null before BayBusPayHelper.registerLifecycleCallbacks, so early lines reach only
        // logcat.
        if (BayBusPayHelper.getApplication() == null) {
            return null;
        }
        File dir = new File(BayBusPayHelper.getApplication().getFilesDir(), "pay");
        // Creates the pay directory on first use; null if it cannot be created.
        return dir.isDirectory() || dir.mkdirs() ? new File(dir, name) : null;
    }

    private static void writeLine(String line) {
        // Each line gets the "I " or "E " prefix from its caller and a newline here, one line per
        // call.
        File file = logInFile ? payFile("pay.txt") : null;
        if (file != null) {
            FileUtil.appendTxt(file.getAbsolutePath(), line + "\n");
        }
    }

    public static void writeOrderId(String orderId) {
        // Overwrites the file, so only the last order id is kept. A null id leaves the file
        // unchanged.
        File file = logInFile ? payFile("order.txt") : null;
        if (file != null && orderId != null) {
            FileUtil.writeTxt(file.getAbsolutePath(), orderId);
        }
    }

    public static boolean orderFileExist() {
        // Checks the file even when logInFile is off, so an order file left from an earlier run
        // still counts.
        File file = payFile("order.txt");
        return file != null && file.exists();
    }
}
