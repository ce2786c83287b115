/*
 * Wraps android.util.Log behind one global threshold and can mirror each written line to a
 * listener. Each method writes only when the threshold is at or below its Android priority. It
 * then forwards "letter/tag: message" to the listener, if one is set.
 */
package com.garvolor.sdk.android.utils;

import android.util.Log;

import androidx.annotation.Keep;

import com.garvolor.sdk.android.interfaces.IIDLogResult;

/**
 * IIDLog is a simple logging utility.
 * Use it instead of Android log utility.
 */
@Keep
public class IIDLog {
    public static final String LOG_TAG = "OneIdentity";
    /**
     * One above Log.ASSERT, so at this level no method passes its check and nothing is logged.
     */
    public static final int NONE = 8;

    /**
     * The default ASSERT lets only logAssert through. Setting DEBUG, for example, enables debug,
     * info, warn, error and assert, but not verbose.
     */
    private static int sLogLevel = Log.ASSERT;
    private static IIDLogResult logResult;


    public static void debug(String tag, String msg) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag, msg);
            setLog("D", tag, msg);
        }
    }

    /**
     * The listener receives only the message text. In this and every other throwable variant, the
     * throwable reaches only logcat.
     */
    public static void debug(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag, msg, throwable);
            setLog("D", tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag, msg);
            setLog("E", tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag, msg, throwable);
            setLog("E", tag, msg);
        }
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static void info(String tag, String msg) {
        if (sLogLevel <= Log.INFO) {
            Log.i(tag, msg);
            setLog("I", tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= Log.INFO) {
            Log.i(tag, msg, throwable);
            setLog("I", tag, msg);
        }
    }

    public static void logAssert(String tag, String msg) {
        if (sLogLevel <= Log.ASSERT) {
            Log.println(Log.ASSERT, tag, msg);
            setLog("A", tag, msg);
        }
    }

    public static void logAssert(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= Log.ASSERT) {
            // Log.println takes no throwable, so the stack trace is appended to the message text
            // instead.
            Log.println(Log.ASSERT, tag, msg + "\n" + Log.getStackTraceString(throwable));
            setLog("A", tag, msg);
        }
    }

    /**
     * Exceptions thrown by the listener are caught and printed, so a logging call does not fail
     * because of the listener.
     */
    private static void setLog(String level, String tag, String msg) {
        try {
            if (logResult != null) {
                String logRes = level + "/" + tag + ": " + msg;
                logResult.onProcess(logRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets application desired logging level.
     * If log level is set to {@link IIDLog#NONE}, no logs will be reported.
     * NOTE Default log level is {@link Log#ASSERT}
     *
     * @param level Log level
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    /**
     * Passing null stops forwarding. There is one listener for all callers.
     */
    public static void setLogListener(IIDLogResult listener) {
        logResult = listener;
    }

    public static void verbose(String tag, String msg) {
        if (sLogLevel <= Log.VERBOSE) {
            Log.v(tag, msg);
            setLog("V", tag, msg);
        }
    }

    public static void verbose(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= Log.VERBOSE) {
            Log.v(tag, msg, throwable);
            setLog("V", tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (sLogLevel <= Log.WARN) {
            Log.w(tag, msg);
            setLog("W", tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= Log.WARN) {
            Log.w(tag, msg, throwable);
            setLog("W", tag, msg);
        }
    }
}
