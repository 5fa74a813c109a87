package ads.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers the ad code shares: ad-unit id lists, consent, device id, exit, and the no-reward and
 * remove-ads prompts.
 */
public class AdUtils {

    public interface ConsentCallback {
        void onConsentGranted();

        void onConsentDenied();
    }

    /**
     * Splits a list of ad-unit ids, written either comma separated or as a JSON array of strings,
     * and drops blank entries. Null or empty gives an empty list.
     */
    public static List<String> parseList(String value) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(value)) return ids;
        for (String part : value.replace("[", "").replace("]", "").split(",")) {
            String id = part.trim().replace("\"", "");
            if (!id.isEmpty()) ids.add(id);
        }
        return ids;
    }

    public static List<String> splitToList(String value) {
        return parseList(value);
    }

    public static List<String> toList(String value) {
        return parseList(value);
    }

    /**
     * Stand-in for the consent service, which can't be had here: no consent form is served, and
     * consent counts as granted once the activity is running.
     */
    public static void requestConsent(Activity activity, ConsentCallback callback) {
        activity.runOnUiThread(callback::onConsentGranted);
    }

    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * MD5 hex of the id (the form the ad SDK uses for test devices); null hashes as "".
     */
    public static String hashDeviceId(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((id == null ? "" : id).getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void showNoRewardDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(RemoteConfigKeys.getStringResourceId(context, "dont_have_reward"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens the premium screen, where ads can be removed.
     */
    public static void openRemoveAds(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity,
                activity.getPackageName() + ".activity.PremiumMemberActivity"));
    }
}
