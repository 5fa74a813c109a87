package app.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Adds a dialog fragment by tag, doing nothing when the manager or fragment is null or a fragment
 * with that tag already exists. commitAllowingStateLoss allows the commit after state is saved,
 * and any exception is printed instead of thrown.
 */
public class DialogUtils {
    public static void showDialogSafely(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        if (fragmentManager != null) {
            try {
                if (dialogFragment != null && fragmentManager.findFragmentByTag(tag) == null) {
                    fragmentManager.beginTransaction().add(dialogFragment, tag).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
