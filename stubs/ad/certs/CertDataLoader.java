package ad.certs;

import android.content.Context;

/**
 * Stand-in for the ad SDK's certificate loader: no extra certificates ship with this app, so there
 * is nothing to load (DigitalGovCerts then keeps the default socket factory).
 */
public final class CertDataLoader {
    public CertData load(Context context) {
        return null;
    }
}
