package playback;

import android.content.Context;

/** The ad settings that a player's data sources are made with: the app that plays. */
public final class AdsConfig {
    public final String packageName;

    private AdsConfig(String packageName) {
        this.packageName = packageName;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AdsConfig build() {
            return new AdsConfig(context.getPackageName());
        }
    }
}
