/*
 * Static helper that reads the UARFCN from a TD-SCDMA cell identity.
 */
package ad.engine;

import android.telephony.CellIdentityTdscdma;

public final class CellInfoUtils {
    public static int getUarfcn(CellIdentityTdscdma cell) {
        return cell.getUarfcn();
    }
}
