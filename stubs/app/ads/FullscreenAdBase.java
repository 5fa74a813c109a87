package app.ads;

import android.content.Context;

import ad.engine.AdConfig;
import ad.engine.AdLoadResult;
import ad.errors.AdError;

import com.my.target.p_2;

/**
 * Stand-in for the ad SDK's fullscreen ad base: slot config, context and the engine a subclass
 * builds from a load result. Nothing loads on this host, so handleResult is only called by a
 * subclass's own caller.
 */
public abstract class FullscreenAdBase {
    public final Context context;
    public final AdConfig adConfig;
    public Object adParams;
    public Object adOptions;
    public p_2 engine;
    public boolean displayed;

    public FullscreenAdBase(int slotId, String format, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adConfig = new AdConfig(slotId, format);
    }

    public abstract void handleResult(AdLoadResult result, AdError error);

    public void destroy() {
        engine = null;
    }

    public void handleDisplay() {
        displayed = true;
    }

    public void handleEngineEvent() {
    }
}
