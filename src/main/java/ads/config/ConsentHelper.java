/*
 * Reads the IAB TCF strings that a consent platform saves in the default shared preferences and
 * decides from them whether ads may rely on consent and whether GDPR applies. hasConsent reads
 * four bit strings and checks vendor 755 in both vendor strings. It then requires consent for
 * purpose 1, and consent or legitimate interest for purposes 2, 7, 9 and 10. The static methods
 * only forward to a single Companion instance.
 */
package ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

public final class ConsentHelper {
    public static final Companion Companion = new Companion();

    public static final boolean hasConsent(Context context) {
        return Companion.hasConsent(context);
    }

    public static final boolean isGdprApplies(Context context) {
        return Companion.isGdprApplies(context);
    }

    public static final class Companion {
        public Companion() {
        }

        // Reads the IAB TCF strings stored in the default shared preferences.
        public final boolean hasConsent(Context context) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
            if (purposeConsents == null) {
                // A null read is turned into "" so hasConsentBit sees no granted bits instead of
                // throwing on length().
                purposeConsents = "";
            }
            String vendorConsentsValue = prefs.getString("IABTCF_VendorConsents", "");
            String vendorConsents = vendorConsentsValue == null ? "" : vendorConsentsValue;
            String vendorLegitimateInterestsValue = prefs.getString("IABTCF_VendorLegitimateInterests", "");
            String vendorLegitimateInterests = vendorLegitimateInterestsValue == null ? "" : vendorLegitimateInterestsValue;
            String purposeLegitimateInterestsValue = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
            String purposeLegitimateInterests = purposeLegitimateInterestsValue == null ? "" : purposeLegitimateInterestsValue;
            // Vendor 755 of the IAB vendor list
            boolean hasVendorConsent = hasConsentBit(vendorConsents, 755);
            boolean hasVendorLegitimateInterest = hasConsentBit(vendorLegitimateInterests, 755);
            // For example, the purpose string "1111111111" with vendor consent passes both checks;
            // with "0111111111" purpose 1 is missing, and the result is false whatever the
            // legitimate-interest strings hold.
            return hasPurposeConsents(Arrays.asList(1), purposeConsents, hasVendorConsent)
                    && hasPurposesOrLegitimateInterests(Arrays.asList(2, 7, 9, 10), purposeConsents,
                    purposeLegitimateInterests, hasVendorConsent, hasVendorLegitimateInterest);
        }

        // True when every purpose is consented and the vendor has consent.
        public final boolean hasPurposeConsents(List<Integer> purposes, String purposeConsents, boolean hasVendorConsent) {
            // With an empty purpose list the loop grants everything, and the result depends only
            // on hasVendorConsent.
            boolean allGranted = true;
            for (Integer purpose : purposes) {
                if (!hasConsentBit(purposeConsents, purpose)) {
                    allGranted = false;
                    break;
                }
            }
            return allGranted && hasVendorConsent;
        }

        // True when every purpose is covered either by legitimate interest or by consent.
        public final boolean hasPurposesOrLegitimateInterests(List<Integer> purposes, String purposeConsents,
                                                             String purposeLegitimateInterests, boolean hasVendorConsent,
                                                             boolean hasVendorLegitimateInterest) {
            for (Integer purpose : purposes) {
                // A purpose can pass by either route, but each route needs its matching vendor
                // flag: a legitimate-interest bit without vendor legitimate interest does not
                // count.
                boolean covered = (hasConsentBit(purposeLegitimateInterests, purpose) && hasVendorLegitimateInterest)
                        || (hasConsentBit(purposeConsents, purpose) && hasVendorConsent);
                if (!covered) {
                    return false;
                }
            }
            // An empty purpose list returns true.
            return true;
        }

        public final boolean isGdprApplies(Context context) {
            // An absent key reads as 0, so GDPR is treated as not applying until the value 1 is
            // stored.
            int gdprApplies = PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0);
            new StringBuilder().append("isGDPR: check ").append(gdprApplies);
            return gdprApplies == 1;
        }

        // Positions in the bit string are 1-based.
        public final boolean hasConsentBit(String bits, int position) {
            // The length check makes short or empty strings read as not granted; with "10110",
            // position 3 reads charAt(2) = '1' and is true, while position 6 is false since 5 < 6.
            // Position must be at least 1.
            return bits.length() >= position && bits.charAt(position - 1) == '1';
        }
    }
}
