package androidx.media3.exoplayer.hls;

import androidx.media3.datasource.DataSource;

/**
 * Stand-in for androidx.media3 (not served): HLS data sources come from the wrapped factory.
 */
public final class DefaultHlsDataSourceFactory {
    public final DataSource.Factory dataSourceFactory;

    public DefaultHlsDataSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
