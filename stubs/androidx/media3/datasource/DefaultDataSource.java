package androidx.media3.datasource;

import android.content.Context;

/**
 * Stand-in for androidx.media3 (not served): the default data source factory wraps the network one.
 */
public final class DefaultDataSource {
    public static final class Factory implements DataSource.Factory {
        public final Context context;
        public final DataSource.Factory upstream;

        public Factory(Context context, DataSource.Factory upstream) {
            this.context = context;
            this.upstream = upstream;
        }
    }
}
