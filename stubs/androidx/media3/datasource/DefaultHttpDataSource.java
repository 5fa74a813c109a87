package androidx.media3.datasource;

/**
 * Stand-in for androidx.media3 (not served): the HTTP data source factory keeps its user agent.
 */
public final class DefaultHttpDataSource {
    public static final class Factory implements DataSource.Factory {
        public String userAgent;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
