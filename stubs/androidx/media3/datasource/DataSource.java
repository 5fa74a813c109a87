package androidx.media3.datasource;

/**
 * Stand-in for androidx.media3 (not served): only the factory type is named.
 */
public interface DataSource {
    interface Factory {
    }
}
