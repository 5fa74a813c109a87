/*
 * Wraps one fullscreen ad slot and reports its lifecycle to an optional InterstitialListener.
 * handleResult turns a load result into either a stored engine or a no-ad report, and
 * InternalAdListener relays engine callbacks to the same listener. Each callback reads the
 * listener field once into a local, so the null check and the call use the same reference. destroy
 * clears the listener after the base teardown, so callbacks that arrive later reach no one.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.engine.AdErrors;
import ad.engine.AdLoadResult;
import ad.engine.BaseAdItem;
import ad.engine.Log2;
import ad.engine.SortedRequestQueue;
import ad.errors.AdError;

import com.my.target.d2_2;
import com.my.target.g0_2;
import com.my.target.p_2;

/**
 * Interstitial (fullscreen) ad.
 *
 * <p>Subclass of {@link FullscreenAdBase} that forwards the
 * {@link p_2.a_2} engine callbacks to a public-facing
 * {@link InterstitialListener}.
 */
public final class InterstitialAd2 extends FullscreenAdBase {
    public InterstitialAd2(int slotId, @NonNull Context context) {
        super(slotId, "fullscreen", context);

        Log2.log("Interstitial ad created. Version - 5.21.0");
    }

    // ============================== public

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }

    public @Nullable
    InterstitialAd2.InterstitialListener listener;

    public void setListener(@Nullable InterstitialListener listener) {
        this.listener = listener;
    }

    // обработка результата выполнения запроса
    @Override
    public void handleResult(@Nullable AdLoadResult dataResult, @Nullable AdError error) {
        InterstitialListener listener = this.listener;

        // Without a listener the result is dropped entirely and no engine is built or stored, so
        // setListener must be called before handleResult runs.
        if (listener == null) {
            return;
        }

        // With no result, the given error is reported, or AdErrors.noAd when that is also null, so
        // onNoAd never receives null.
        if (dataResult == null) {
            if (error == null) {
                error = AdErrors.noAd;
            }

            listener.onNoAd(error, this);
            return;
        }

        BaseAdItem adn = dataResult.getAdItem();
        SortedRequestQueue baseAdData = dataResult.getRequestQueue();
        // With no ad item, a request queue leads to a queue engine that is stored and started with
        // the context, and no queue leads to onNoAd with emptyResult unless an error was passed.
        // With an item, an engine is built from it directly.
        if (adn == null) {
            if (baseAdData != null) {
                g0_2 queueEngine = g0_2.t(baseAdData, adConfig, adParams, new InternalAdListener());
                engine = queueEngine;
                // No callback fires on this path yet; a later onLoad can come through
                // InternalAdListener.e, which forwards to it.
                queueEngine.o(context);
            } else {
                if (error == null) {
                    error = AdErrors.emptyResult;
                }

                listener.onNoAd(error, this);
            }
        } else {
            engine = d2_2.l(adn, dataResult, adOptions, new InternalAdListener());

            // A null engine is reported as AdErrors.noAd, and any error passed in is discarded.
            if (engine != null) {
                listener.onLoad(this);
            } else {
                listener.onNoAd(AdErrors.noAd, this);
            }
        }
    }

    public interface InterstitialListener {
        /**
         * Сallback to notify about the fact that ad data is loaded.
         *
         * @param interstitialAd - {@link InterstitialAd2} that loaded data
         */
        void onLoad(@NonNull InterstitialAd2 interstitialAd);

        void onNoAd(@NonNull AdError reason, @NonNull InterstitialAd2 interstitialAd);

        void onClick(@NonNull InterstitialAd2 interstitialAd);

        void onDismiss(@NonNull InterstitialAd2 interstitialAd);

        void onVideoCompleted(@NonNull InterstitialAd2 interstitialAd);

        void onDisplay(@NonNull InterstitialAd2 interstitialAd);
    }

    /**
     * Registered with each engine that handleResult builds. Each method forwards one engine event
     * to the outer ad and skips the public listener when it is null.
     */
    public class InternalAdListener implements p_2.a_2 {

        @Override
        public void f(@NonNull AdError reason) {
            InterstitialAd2.InterstitialListener listener = InterstitialAd2.this.listener;
            if (listener != null) {
                listener.onNoAd(reason, InterstitialAd2.this);
            }
        }

        @Override
        public void onClick() {
            InterstitialAd2.InterstitialListener listener = InterstitialAd2.this.listener;
            if (listener != null) {
                listener.onClick(InterstitialAd2.this);
            }
        }

        @Override
        public void a() {
            // The base class display handling runs before onDisplay, even when no listener is set.
            InterstitialAd2.this.handleDisplay();
            InterstitialAd2.InterstitialListener listener = InterstitialAd2.this.listener;
            if (listener != null) {
                listener.onDisplay(InterstitialAd2.this);
            }
        }

        @Override
        public void onVideoCompleted() {
            InterstitialAd2.InterstitialListener listener = InterstitialAd2.this.listener;
            if (listener != null) {
                listener.onVideoCompleted(InterstitialAd2.this);
            }
        }

        @Override
        public void b() {
            // This is the only event that never reaches the public listener; it goes to the base
            // class alone.
            InterstitialAd2.this.handleEngineEvent();
        }

        @Override
        public void onDismiss() {
            InterstitialAd2.InterstitialListener listener = InterstitialAd2.this.listener;
            if (listener != null) {
                listener.onDismiss(InterstitialAd2.this);
            }
        }

        @Override
        public void e() {
            InterstitialAd2.InterstitialListener listener = InterstitialAd2.this.listener;
            if (listener != null) {
                listener.onLoad(InterstitialAd2.this);
            }
        }
    }
}
