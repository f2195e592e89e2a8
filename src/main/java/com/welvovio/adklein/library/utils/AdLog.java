/*
 * Sends tagged debug output to the Android Log, gated by the static debugEnabled switch, which
 * starts off, so nothing prints until setDebugEnabled(true) is called. Each level wrapper passes
 * its level number to printLog, which builds a tag with tagOf, joins the arguments with joinArgs
 * and hands the text to println.
 */
package com.welvovio.adklein.library.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public final class AdLog {
    public static final int LEVEL_ERROR = 0;
    public static final int LEVEL_WARN = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_VERBOSE = 4;
    public static boolean debugEnabled = false;

    /**
     * Levels outside 0 to 4 fall to the default branch and are dropped silently.
     */
    public static void println(int level, String tag, String msg) {
        switch (level) {
            case LEVEL_ERROR /*0*/:
                Log.e(tag, msg);
                return;
            case LEVEL_WARN /*1*/:
                Log.w(tag, msg);
                return;
            case LEVEL_DEBUG /*2*/:
                Log.d(tag, msg);
                return;
            case LEVEL_INFO /*3*/:
                Log.i(tag, msg);
                return;
            case LEVEL_VERBOSE /*4*/:
                Log.v(tag, msg);
                return;
            default:
                return;
        }
    }

    public static void error(Object target, Object... messages) {
        printLog(0, target, messages);
    }

    public static void info(Object target, Object... messages) {
        printLog(3, target, messages);
    }

    public static void verbose(Object target, Object... messages) {
        printLog(4, target, messages);
    }

    public static void warn(Object target, Object... messages) {
        printLog(1, target, messages);
    }

    public static void debug(Object target, Object... messages) {
        printLog(2, target, messages);
    }

    public static void setDebugEnabled(boolean isDebug) {
        debugEnabled = isDebug;
    }

    /**
     * A String is used as the tag itself; a View uses its tag object's text when one is set, else
     * its class's simple name; any other object uses its simple class name, falling back to the
     * full name when the simple name is empty, as it is for anonymous classes.
     */
    public static String tagOf(Object target) {
        if (target instanceof String) {
            return target.toString();
        }
        String tag;
        if (target instanceof View) {
            View view = (View) target;
            if (view.getTag() != null) {
                tag = view.getTag().toString();
            } else {
                tag = view.getClass().getSimpleName();
            }
        } else {
            tag = target.getClass().getSimpleName();
            if (TextUtils.isEmpty(tag)) {
                tag = target.getClass().getName();
            }
        }
        return tag;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    // Messages of 200 characters or more are printed in 200-character chunks.
    public static void printLog(int level, Object target, Object... messages) {
        if (isDebugEnabled()) {
            String tag = tagOf(target);
            String msg = joinArgs(messages);
            int msglen = msg.length();
            if (msglen < 200) {
                println(level, tag, msg);
                return;
            }
            // The chunk count rounds up: a 450-character message gives ceil(2.25) = 3 chunks.
            int times = (int) Math.ceil((((float) msglen) * 1.0f) / ((float) 200));
            for (int i = LEVEL_ERROR; i < times; i += LEVEL_WARN) {
                // Each chunk ends at the next multiple of 200 or at the message end, whichever
                // comes first, so the 450-character example prints 0-200, 200-400 and 400-450.
                println(level, tag, msg.substring(i * 200, ((i + LEVEL_WARN) * 200 >= msglen ? 1 : LEVEL_ERROR) != 0 ? msglen : (i + LEVEL_WARN) * 200));
            }
        }
    }

    /**
     * Every argument, including the last, is followed by a colon, so ("load", null) gives
     * "load:null:"; an empty array gives an empty string and a null array gives "null".
     */
    public static String joinArgs(Object... messages) {
        if (messages == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer();
        for (Object message : messages) {
            sb.append(message == null ? "null" : message.toString());
            sb.append(":");
        }
        return sb.toString();
    }
}
