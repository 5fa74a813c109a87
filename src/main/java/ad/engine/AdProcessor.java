/*
 * Defines one processing step for a loaded ad. An implementation receives the ad holder, the ad
 * config, the shared result holder and a context, and returns a holder or null.
 */
package ad.engine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AdProcessor {
    @Nullable
    public abstract ListenerHolder process(@NonNull ListenerHolder ad,
                                           @NonNull AdConfig adConfig,
                                           @NonNull ResultHolder resultValue,
                                           @NonNull Context context);
}
