package app.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class DialogUtils {
    public static void showDialogSafely(FragmentManager fragmentManager, DialogFragment dialogFragment, String str) {
        if (fragmentManager != null) {
            try {
                if (dialogFragment != null && fragmentManager.findFragmentByTag(str) == null) {
                    fragmentManager.beginTransaction().add(dialogFragment, str).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
