/*
 * Wraps Android Base64 and returns null for null input; the no-wrap variant also uses the URL-safe
 * alphabet.
 */
package app.util;

import android.util.Base64;

public abstract class Base64Utils {
    public static String encodeBase64(byte[] data) {
        return data == null?null: Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String encodeBase64NoWrap(byte[] data) {
        return data == null?null: Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
