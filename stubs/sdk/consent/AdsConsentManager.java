/*
 * Stand-in for the ads consent SDK, which can't be had here: it shows no consent form, and start()
 * reports 0 (no form shown) to the listener.
 */
package consent;

import android.app.Activity;

public final class AdsConsentManager {
    public static Builder builder(Activity activity) {
        return new Builder();
    }

    public static void show(Activity activity) {
    }

    private AdsConsentManager() {
    }

    public static final class Builder {
        private ConsentListener listener;

        public Builder setDebugLocation(int debugLocation) {
            return this;
        }

        public Builder setTimeout(int timeout) {
            return this;
        }

        public Builder setUserAgeTag(int userAgeTag) {
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            return this;
        }

        public Builder setListener(ConsentListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            if (listener != null) {
                listener.onResult(0);
            }
        }
    }
}
