// Stand-in for the DMP player SDK's DmpBase (the SDK is not served by any registry): the SDK's start
// and log settings. DmpPlayer plays through Android's MediaPlayer and needs nothing opened; open()
// keeps the application context and the log level, switchDmpLog() the log level and folder.
package com.huawei.dmpbase;

import android.content.Context;

public final class DmpBase {

    private static Context sContext;
    private static int sLogLevel;
    private static String sLogPath = "";

    private DmpBase() {
    }

    /** Returns 0 (opened). */
    public static synchronized int open(Context context, int logLevel, String logPath) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
        sLogLevel = logLevel;
        if (logPath != null) {
            sLogPath = logPath;
        }
        return 0;
    }

    public static synchronized void switchDmpLog(int logLevel, String logPath) {
        sLogLevel = logLevel;
        sLogPath = logPath == null ? "" : logPath;
    }
}
