/*
 * Builds a Media3 MediaSource for a URI, choosing HLS or progressive playback from the content
 * type inferred from the URI.
 */
package ad.engine;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public abstract class MediaSources {
    /**
     * DefaultDataSource serves local schemes such as file, asset and content itself. It hands http
     * and https to the given HTTP factory, which sends a user agent built from the app and a fixed
     * label.
     */
    public static MediaSource createMediaSource(@NonNull Uri uri, @NonNull final Context context) {
        // Data source factory
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(
                context,
                new DefaultHttpDataSource.Factory()
                        .setUserAgent(Util.getUserAgent(context, "myTarget"))
        );

        // Return source
        if (Util.inferContentType(uri) == C.CONTENT_TYPE_HLS) {
            // Util.inferContentType looks at the URI path, so a URI such as ".../live.m3u8" takes
            // this branch.
            DefaultHlsDataSourceFactory hlsDataSourceFactory =
                    new DefaultHlsDataSourceFactory(dataSourceFactory);
            return new HlsMediaSource.Factory(hlsDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }
        // Any other URI, such as ".../clip.mp4", gets a progressive source that uses the same data
        // source factory.
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
    }
}
