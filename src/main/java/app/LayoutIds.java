package app;

import com.velnevo.translator.uzbek.R;

/**
 * Layout ids of the generated R, under the names MainActivity uses.
 */
public final class LayoutIds {
    public static final int activityMain = R.layout.activity_main;
}
