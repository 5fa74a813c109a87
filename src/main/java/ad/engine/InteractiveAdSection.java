/*
 * Extends the banner model with an event listener, a list of CarouselHost trackers, an optional
 * video slot and media image, and a play-button label that defaults to "Try to play". Instances
 * come from create or the public constructor and start with no trackers.
 */
package ad.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.my.target.CarouselHost;
import media.ImageData;

/**
 * InteractiveAdSection model class.
 */
public class InteractiveAdSection extends AdBanner {

    @Nullable
    public AdEventListener listener;
    @NonNull
    public final List<CarouselHost> trackers = new ArrayList<>();
    @Nullable
    public VideoSlot videoSlot;
    @Nullable
    public ImageData mediaImage;
    @NonNull
    public String playButtonText = "Try to play";

    @NonNull
    public static InteractiveAdSection create() {
        return new InteractiveAdSection();
    }

    public void setListener(@Nullable AdEventListener listener) {
        this.listener = listener;
    }

    public void addTracker(@NonNull CarouselHost tracker) {
        // Appends without checking for duplicates, so adding the same tracker twice lists it
        // twice.
        trackers.add(tracker);
    }

    @Nullable
    public VideoSlot getVideoSlot() {
        return videoSlot;
    }

    @Nullable
    public ImageData getMediaImage() {
        return mediaImage;
    }

    @NonNull
    public String getPlayButtonText() {
        return playButtonText;
    }

    @NonNull
    public List<CarouselHost> getTrackers() {
        // Returns a copy, so callers cannot add or remove trackers through it, though the tracker
        // objects themselves are shared.
        return new ArrayList<>(trackers);
    }

    @Nullable
    public AdEventListener getListener() {
        return listener;
    }

    public void setVideoSlot(@Nullable VideoSlot videoSlot) {
        this.videoSlot = videoSlot;
    }

    public void setMediaImage(@Nullable ImageData mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setPlayButtonText(@NonNull String playButtonText) {
        this.playButtonText = playButtonText;
    }
}
