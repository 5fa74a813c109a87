/*
 * Loads certificate data once through CertDataLoader and, when that succeeds, gives HTTPS
 * connections an SSL socket factory built from it; applyCerts does nothing until init has produced
 * non-null data.
 */
package ad.engine;

import android.content.Context;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import ad.certs.CertData;
import ad.certs.CertDataLoader;

public abstract class DigitalGovCerts {
    public static CertData certData;
    public static boolean initialized;

    public static CertData getCertData() {
        return certData;
    }

    public static void init(Context ctx) {
        if(initialized) {
            return;
        }

        certData = new CertDataLoader().load(ctx);

        if (certData == null) {
            Log2.warn("DigitalGovCertsUtils: can't init digital gov certs – certData is null");
        }
        // This is set even when loading failed, so later init calls neither retry nor log again.
        initialized = true;
    }

    public static void applyCerts(HttpURLConnection conn) {
        if (certData == null) return;

        if (conn instanceof HttpsURLConnection) {
            // A failure here is logged and swallowed, and the connection keeps its previous socket
            // factory; plain HTTP connections never reach this point.
            try {
                ((HttpsURLConnection) conn).setSSLSocketFactory(certData.sslContext.getSocketFactory());
            } catch (Throwable th) {
                Log2.error("DigitalGovCertsUtils: can't setSSLSocketFactory to httpsURLConnection" + th.getMessage());
            }
        }
    }
}
