/*
 * Interface for reading the current time in milliseconds.
 */
package app.util;

public interface Clock {

    long currentTimeMillis();
}
