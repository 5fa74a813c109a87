/*
 * Declares a video player's contract: playback control (start, pause, stop, seek, mute), its view,
 * a presenter, and a listener for clicks, web view readiness, named ad events and errors.
 */
package com.my.target;

import android.webkit.WebView;

import ad.engine.AdBanner;
import ad.engine.PlayerError;
import ad.engine.PlayerPresenter;

/**
 * Interface for video player.
 */
public interface VideoPlayer {
    void setPresenter(PlayerPresenter presenter);
    PlayerView getView();
    void start();
    void pause();
    void stop();
    void seekTo(int time);
    void setPlayerListener(PlayerListener listener);
    void setMuted(boolean value);

    interface PlayerListener {
        void onAdClicked(AdBanner videoBanner);
        void onWebViewReady(WebView webView);
        void onAdEvent(AdBanner videoBanner, String event);
        void onError(PlayerError error);
    }
}
