/*
 * Re-exposes string resource ids of the app's generated R under names that code outside the app's
 * own package can import.
 */
package app;

import com.velnevo.translator.uzbek.R;

/**
 * String ids of the generated R, under the names MainActivity uses.
 */
public final class StringIds {
    public static final int sourceLanguage = R.string.sourceLanguage;
    public static final int targetLanguage = R.string.targetLanguage;
    public static final int translationError = R.string.translationError;
    public static final int textCopied = R.string.textCopied;
    public static final int speechLanguage = R.string.speechLanguage;
    public static final int speechNotSupported = R.string.speechNotSupported;
    /**
     * An int resource id, not the ad unit text; the text comes from resolving this id through the
     * app's resources.
     */
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
}
