/*
 * Re-exposes view ids of the app's generated R as constants, so tests and other packages can find
 * views without importing R.
 */
package app;

import com.velnevo.translator.uzbek.R;

/**
 * View ids of the generated R, under the names MainActivity uses.
 */
public final class ViewIds {
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int sourceText = R.id.sourceText;
    public static final int resultText = R.id.resultText;
    public static final int shareButton = R.id.shareButton;
    public static final int bottomBar = R.id.bottomBar;
    /**
     * The two translate buttons have separate ids; the launcher test picks one of them by the
     * button system property.
     */
    public static final int firstTranslateButton = R.id.firstTranslateButton;
    public static final int secondTranslateButton = R.id.secondTranslateButton;
    public static final int downloadButton = R.id.downloadButton;
}
