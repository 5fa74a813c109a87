package androidx.media3.exoplayer.hls;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Stand-in for androidx.media3 (not served): an HLS source and its factory.
 */
public final class HlsMediaSource implements MediaSource {
    public final MediaItem mediaItem;
    public final DefaultHlsDataSourceFactory dataSourceFactory;

    public HlsMediaSource(MediaItem mediaItem, DefaultHlsDataSourceFactory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        public final DefaultHlsDataSourceFactory dataSourceFactory;

        public Factory(DefaultHlsDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Only pairs the item with the factory, unlike media3, whose HLS source loads the playlist
         * and its segments once it is prepared.
         */
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
