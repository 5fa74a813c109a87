package androidx.media3.common;

/**
 * Stand-in for androidx.media3 (not served): the content type constants Util.inferContentType gives.
 */
public final class C {
    public static final int CONTENT_TYPE_HLS = 2;
    public static final int CONTENT_TYPE_OTHER = 4;
}
