package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly's crash reporting (com.tencent.bugly:crashreport). The served SDK cannot run
 * under the test host: on any uncaught exception its handler runs `logcat` and ends the whole JVM,
 * and at start it posts to its own server. Crash reports are an outside service: this keeps the
 * app's call and reports nothing.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
