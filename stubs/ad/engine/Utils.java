package ad.engine;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad SDK's helpers: a sorted copy for binary search, and a comma-joined list.
 */
public final class Utils {
    public static int[] sortedArray(int... values) {
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    public static String join(List values) {
        return TextUtils.join(",", values);
    }
}
