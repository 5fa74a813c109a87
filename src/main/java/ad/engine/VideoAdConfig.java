/*
 * Abstract video ad settings on top of AdBanner: display flags, button texts, progress and timing
 * values, companion banners and optional listeners. Every field is public and mutable, and the
 * getters and setters are plain accessors with no validation of any value. getBanners returns a
 * copy of the list, so addBanner is the way to add to it.
 */
package ad.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import media.ImageData;

public abstract class VideoAdConfig extends AdBanner {

    /**
     * Companion items are appended in call order and duplicates are kept; this class has no
     * removal method.
     */
    @NonNull
    public final ArrayList<CompanionItem> banners = new ArrayList<>();
    @NonNull
    public final ArrayList<Object> extras = new ArrayList<>();
    /**
     * Both listeners default to null, so callers must check before use.
     */
    @Nullable
    public VideoViewListener viewListener = null;
    @Nullable
    public CardsConfig clickListener = null;
    @Nullable
    public ImageData adUnit;
    @NonNull
    public String closeText = "Close";
    @NonNull
    public String replayText = "Replay";
    /**
     * The text has a %d placeholder; formatted with String.format and 5, it reads "Ad can be
     * skipped after 5s".
     */
    @NonNull
    public String skipText2 = "Ad can be skipped after %ds";
    /**
     * Flag defaults: close, replay, skip, progress, end card and autoplay start on, while
     * fullscreen, muted, completed and errored start off.
     */
    public boolean fullscreen = false;
    public boolean closeable = true;
    public boolean replayable = true;
    public boolean skippable = true;
    public boolean progressVisible = true;
    public boolean endCardEnabled = true;
    public boolean muted = false;
    public boolean completed = false;
    public boolean errored = false;
    public boolean autoPlay = true;
    public float progress = 0;
    /**
     * skipOffset and duration2 start at -1.0 until their setters run, while progress and
     * currentIndex start at 0.
     */
    public float skipOffset = -1.0F;
    public float duration2 = -1.0F;
    public int currentIndex = 0;


    public boolean isSkippable() {
        return skippable;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isReplayable() {
        return replayable;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    public void setEndCardEnabled(boolean endCardEnabled) {
        this.endCardEnabled = endCardEnabled;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setCloseText(@NonNull String closeText) {
        this.closeText = closeText;
    }

    public void setSkipText2(@NonNull String skipText2) {
        this.skipText2 = skipText2;
    }

    public void setReplayable(boolean replayable) {
        this.replayable = replayable;
    }

    public void setSkipOffset(float skipOffset) {
        this.skipOffset = skipOffset;
    }

    /**
     * Despite the parameter name, this writes duration2, which is the only duration field in this
     * class.
     */
    public void setDuration(float duration) {
        this.duration2 = duration;
    }

    public void setAdUnit(@Nullable ImageData adUnit) {
        this.adUnit = adUnit;
    }

    public void setReplayText(@NonNull String replayText) {
        this.replayText = replayText;
    }

    public void setClickListener(@Nullable CardsConfig clickListener) {
        this.clickListener = clickListener;
    }

    public void setViewListener(@Nullable VideoViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    public void addBanner(@NonNull CompanionItem companionBanner) {
        this.banners.add(companionBanner);
    }

    public float getProgress() {
        return this.progress;
    }

    @NonNull
    public String getCloseText() {
        return this.closeText;
    }

    @NonNull
    public String getSkipText2() {
        return this.skipText2;
    }

    /**
     * The copy keeps callers from changing the list, though the CompanionItem objects inside are
     * shared.
     */
    @NonNull
    public ArrayList<CompanionItem> getBanners() {
        return new ArrayList<>(this.banners);
    }


    public int getCurrentIndex() {
        return this.currentIndex;
    }


    @Nullable
    public ImageData getAdUnit() {
        return this.adUnit;
    }

    @NonNull
    public String getReplayText() {
        return replayText;
    }

    public boolean isEndCardEnabled() {
        return endCardEnabled;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
