/*
 * Formats a millisecond duration for display.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

public class Utilities {
    /**
     * A duration as "m:ss", or "h:mm:ss" when it lasts an hour or more.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // Each unit is cut by integer division. For 3,725,000 ms: hours = 1, minutes = 62 % 60 =
        // 2, seconds = 3725 % 60 = 5, giving "1:02:05". For 65,000 ms the result is "1:05", with
        // no padding on the minutes.
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long seconds = (milliseconds / 1000) % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }
}
