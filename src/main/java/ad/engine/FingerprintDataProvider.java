/*
 * Gathers device and app parameters from a fixed set of provider objects into one flat map, timing
 * each step through recordTiming. collectData runs five providers always and six more only when
 * the feature config enables full collection, then merges all resulting maps under the instance
 * lock. Both collectData and prefetch refuse to run on the main thread. One shared instance is
 * exposed through INSTANCE and getInstance.
 */
package ad.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.my.target.w1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import settings.FeatureConfig;
import settings.SdkConfig;

/**
 * Collects the device fingerprint from the individual data providers.
 */
public final class FingerprintDataProvider {
    public final BaseParamsDataProvider baseProvider = new BaseParamsDataProvider();
    public final NetworkDataProvider networkProvider = new NetworkDataProvider();
    public final MemoryDataProvider memoryProvider = new MemoryDataProvider();

    public static final FingerprintDataProvider INSTANCE = new FingerprintDataProvider();
    public final StorageDataProvider storageProvider = new StorageDataProvider();

    public final NetworkInfoDataProvider appProvider = new NetworkInfoDataProvider();
    public final CarouselView accountProvider = new CarouselView();

    public final UiModeDataProvider uiModeProvider = new UiModeDataProvider();
    public final BluetoothDeviceInfoProvider sensorProvider = new BluetoothDeviceInfoProvider();
    public final BatteryDataProvider batteryProvider = new BatteryDataProvider();
    public final ViewportDataProvider viewportProvider = new ViewportDataProvider();
    public final PackageDataProvider packageProvider = new PackageDataProvider();

    public volatile String cachedAppId = null;
    public volatile String cachedUserId = null;

    public static FingerprintDataProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Reports the time elapsed since startTimeMills under eventId and returns the current time,
     * or 0 when there is nothing to report to.
     */
    public final long recordTiming(w1_2 instantImpact, int eventId, long startTimeMills) {
        // With no reporter it returns 0; callers only feed that 0 back as startTime while the
        // reporter is still null, so no elapsed time is ever computed from it.
        if (instantImpact == null) {
            return 0;
        }
        long currentTime = System.currentTimeMillis();
        instantImpact.g(eventId, currentTime - startTimeMills);
        return currentTime;
    }

    public NetworkData getNetworkData() {
        return networkProvider.getNetworkData();
    }

    public String getNetworkType(Context context) {
        return networkProvider.getNetworkType(context);
    }

    public Map collectData(@NonNull SdkConfig config, @NonNull FeatureConfig featureConfig, w1_2 instantImpact, Context context) {
        // Checked before any provider runs, so on the main thread the caller gets an empty
        // immutable map and nothing is timed.
        if (AsyncExecutors.isMainThread()) {
            Log2.debug("FingerprintDataProvider: You must not call collectData method from main thread");
            return Collections.emptyMap();
        }
        long startTime = System.currentTimeMillis();
        Map baseData = baseProvider.collectData(config, context);
        recordTiming(instantImpact, 23, startTime);
        Map networkData = networkProvider.collectNetworkData(config, context);
        startTime = recordTiming(instantImpact, 10, startTime);
        Map viewportData = viewportProvider.collectData(config, context);
        recordTiming(instantImpact, 21, startTime);
        Map batteryData = batteryProvider.collectData(config, context);
        startTime = recordTiming(instantImpact, 16, startTime);
        Map packageData = packageProvider.collectData(config, context);
        recordTiming(instantImpact, 22, startTime);

        // When full collection is off, all six of these variables refer to this one empty map and
        // none of them is merged, so only the five always-run maps reach the result.
        Map storageData = new HashMap<>();
        Map applicationData = storageData;
        Map accountData = storageData;
        Map batterData = storageData;
        Map sensorData = storageData;
        Map modeData = storageData;
        if (featureConfig.isFullCollectionEnabled()) {

            // The memory provider's data is not taken here; it is read later through
            // getCollectedData inside the lock, which also carries its own duration.
            memoryProvider.collect(config, context);
            startTime = recordTiming(instantImpact, 15, startTime);

            storageData = storageProvider.collectData(config, context);
            startTime = recordTiming(instantImpact, 11, startTime);

            applicationData = appProvider.collectData(config, context);
            startTime = recordTiming(instantImpact, 14, startTime);

            accountData = accountProvider.collectData(config, context);
            startTime = recordTiming(instantImpact, 13, startTime);

            sensorData = sensorProvider.collectDeviceData(config, context);
            startTime = recordTiming(instantImpact, 17, startTime);

            modeData = uiModeProvider.collectData(config, context);
            recordTiming(instantImpact, 18, startTime);

        }

        // The merge runs under the instance lock, so concurrent calls on the shared instance build
        // their result maps one at a time, while the provider calls above run unlocked. putAll
        // overwrites equal keys, so a later provider wins: if base and network data both set a
        // key, the network value stays.
        synchronized (this) {
            Map<String, Object> values = new HashMap<>();
            values.putAll(baseData);
            values.putAll(networkData);
            values.putAll(viewportData);
            values.putAll(batteryData);
            values.putAll(packageData);
            if (featureConfig.isFullCollectionEnabled()) {
                MemoryDataProvider.TimedData memoryDataWithTiming = memoryProvider.getCollectedData();
                if (instantImpact != null) {
                    instantImpact.g(15, memoryDataWithTiming.getDuration());
                }
                values.putAll(memoryDataWithTiming.getData());

                values.putAll(storageData);
                values.putAll(applicationData);
                values.putAll(accountData);
                values.putAll(sensorData);
                values.putAll(modeData);
            }

            return values;
        }
    }

    /**
     * Same main-thread guard as collectData; it then runs four of the providers and drops their
     * maps, with no timing and regardless of the full-collection setting.
     */
    public void prefetch(@NonNull SdkConfig config, Context context) {
        if (AsyncExecutors.isMainThread()) {
            Log2.debug("FingerprintDataProvider: You must not call collectData method from main thread");
            return;
        }
        baseProvider.collectData(config, context);
        networkProvider.collectNetworkData(config, context);
        storageProvider.collectData(config, context);
        accountProvider.collectData(config, context);
    }

}
