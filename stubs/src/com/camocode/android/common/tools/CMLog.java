// Replacement for the ad library's logger switch; the stand-ins here log nothing, so it only keeps
// the setting.
package com.camocode.android.common.tools;

public class CMLog {
    private static boolean loggerEnabled = true;

    public static void setLoggerEnabled(boolean enabled) {
        loggerEnabled = enabled;
    }
}
