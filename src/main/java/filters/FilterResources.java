/*
 * Maps an integer filter type to the preview drawable and title string resources for that filter.
 * Both methods share one numbering: types 1 through 26 each have their own entry. Any other value,
 * including 0, negatives and numbers above 26, falls to the default entry, which pairs filter_1
 * with filter_none.
 */
package filters;

import com.obravia.sketchpencil.R;

/**
 * Holds only static lookups and no state, so it is called without creating an instance.
 */
public class FilterResources {

    /**
     * Returns the drawable numbered one above the type, so type 5 yields filter_6 and type 26
     * yields filter_27.
     */
    public static int getFilterDrawable(int filterType) {
        switch (filterType) {
            case 1:
                return R.drawable.filter_2;
            case 2:
                return R.drawable.filter_3;
            case 3:
                return R.drawable.filter_4;
            case 4:
                return R.drawable.filter_5;
            case 5:
                return R.drawable.filter_6;
            case 6:
                return R.drawable.filter_7;
            case 7:
                return R.drawable.filter_8;
            case 8:
                return R.drawable.filter_9;
            case 9:
                return R.drawable.filter_10;
            case 10:
                return R.drawable.filter_11;
            case 11:
                return R.drawable.filter_12;
            case 12:
                return R.drawable.filter_13;
            case 13:
                return R.drawable.filter_14;
            case 14:
                return R.drawable.filter_15;
            case 15:
                return R.drawable.filter_16;
            case 16:
                return R.drawable.filter_17;
            case 17:
                return R.drawable.filter_18;
            case 18:
                return R.drawable.filter_19;
            case 19:
                return R.drawable.filter_20;
            case 20:
                return R.drawable.filter_21;
            case 21:
                return R.drawable.filter_22;
            case 22:
                return R.drawable.filter_23;
            case 23:
                return R.drawable.filter_24;
            case 24:
                return R.drawable.filter_25;
            case 25:
                return R.drawable.filter_26;
            case 26:
                return R.drawable.filter_27;
            // Reached for 0 and every out-of-range value, for example -1 or 27, giving filter_1.
            default:
                return R.drawable.filter_1;
        }
    }

    /**
     * Uses the same numbering as getFilterDrawable, so type 5 gives filter_blackcat alongside
     * drawable filter_6, and callers pair the two by passing one value to both.
     */
    public static int getFilterTitle(int filterType) {
        switch (filterType) {
            case 1:
                return R.string.filter_fairytale;
            case 2:
                return R.string.filter_sunrise;
            case 3:
                return R.string.filter_sunset;
            case 4:
                return R.string.filter_whitecat;
            case 5:
                return R.string.filter_blackcat;
            case 6:
                return R.string.filter_beauty;
            case 7:
                return R.string.filter_skinwhiten;
            case 8:
                return R.string.filter_healthy;
            case 9:
                return R.string.filter_sweets;
            case 10:
                return R.string.filter_romance;
            case 11:
                return R.string.filter_sakura;
            case 12:
                return R.string.filter_warm;
            case 13:
                return R.string.filter_antique;
            case 14:
                return R.string.filter_nostalgia;
            case 15:
                return R.string.filter_calm;
            case 16:
                return R.string.filter_latte;
            case 17:
                return R.string.filter_tender;
            case 18:
                return R.string.filter_cool;
            case 19:
                return R.string.filter_emerald;
            case 20:
                return R.string.filter_evergreen;
            case 21:
                return R.string.filter_crayon;
            case 22:
                return R.string.filter_sketch;
            case 23:
                return R.string.filter_amaro;
            case 24:
                return R.string.filter_brannan;
            case 25:
                return R.string.filter_brooklyn;
            case 26:
                return R.string.filter_Earlybird;
            // Shared fallback for 0 and unknown types, matching the filter_1 drawable chosen by
            // getFilterDrawable's default.
            default:
                return R.string.filter_none;
        }
    }
}
