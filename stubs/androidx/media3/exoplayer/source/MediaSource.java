package androidx.media3.exoplayer.source;

/**
 * Stand-in for androidx.media3 (not served): the media source type.
 */
public interface MediaSource {
}
