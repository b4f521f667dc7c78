/*
 * Converts milliseconds to whole seconds by truncating division, e.g. 1999 gives 1, and keeps -1
 * as -1.
 */
package app.util;

public abstract class TimeUtils {
    public static int millisToSeconds(int millis) {
        return millis == -1?-1:millis / 1000;
    }
}
