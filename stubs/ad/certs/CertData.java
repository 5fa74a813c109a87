package ad.certs;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the ad SDK's extra certificates: an SSL context that trusts them.
 */
public final class CertData {
    public final SSLContext sslContext;

    public CertData(SSLContext sslContext) {
        this.sslContext = sslContext;
    }
}
