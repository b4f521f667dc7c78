/*
 * Stand-in for the ads consent SDK's listener, which can't be had here.
 */
package consent;

public interface ConsentListener {
    void onResult(int result);
}
