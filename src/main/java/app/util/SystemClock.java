/*
 * Singleton Clock backed by System.currentTimeMillis; the private constructor leaves getInstance
 * as the only way to get it.
 */
package app.util;

public class SystemClock implements Clock {

    private static final SystemClock instance = new SystemClock();

    public static Clock getInstance() {
        return instance;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    private SystemClock() {
    }
}
