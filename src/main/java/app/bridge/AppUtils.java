/*
 * Shared static state and two helpers for the bridge classes. Other classes read and overwrite the
 * public fields directly; for example, ShowStatusCallback sends buildNumber to the script side,
 * and InstallReferrerListener replaces platform. getEntryUrl derives a path-like string from a
 * fixed URL, and formatSize turns a byte count into a short label.
 */
package app.bridge;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class AppUtils {

    public static String installReferrer = "";

    public static String deviceId = "";

    public static String userId = "";

    public static String appName = "";

    public static String appVersion = "";

    public static String buildNumber = "0";

    public static String platform = "Android";

    public static Boolean isReady = false;

    public static String gameId = "";

    public static String channel = "";

    public static String sessionId = "";

    public static String getEntryUrl() {
        String entryUrl = "http://egret/game/index.html".substring(0, 18);
        String url_partial_encoded = entryUrl.replaceFirst("://", "/");
        url_partial_encoded = url_partial_encoded.replace(":", "#0A");
        return url_partial_encoded;
    }

    /**
     * Sizes below zero are clamped to 0. A unit is chosen only when the size is strictly greater
     * than its threshold, so 1024 yields "1024B" and 1536 yields "1.50KB".
     */
    public static String formatSize(long size) {
        if (size < 0) {
            size = 0;
        }

        NumberFormat format = new DecimalFormat(".00");
        float value = size;
        String formatted;
        if (value > 1073741824F) {
            formatted = format.format(value / 1073741824F) + "GB";
        }
        else {
            if (value > 1048576F) {
                formatted = format.format(value / 1048576F) + "MB";
            }
            else {
                if (!(value > 1024F)) {
                    // Byte counts are returned as the raw long, with no decimal places.
                    return size + "B";
                }

                formatted = format.format(value / 1024F) + "KB";
            }
        }

        return formatted;
    }
}
