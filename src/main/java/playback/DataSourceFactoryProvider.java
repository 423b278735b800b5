package playback;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/** Makes the data sources through which a player fetches its media. */
public final class DataSourceFactoryProvider {
    public DataSourceFactoryProvider(Context context) {
    }

    public DataSource.Factory create(String userAgent, AdsConfig adsConfig) {
        return new DefaultHttpDataSource.Factory();
    }
}
