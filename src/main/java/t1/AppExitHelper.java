package t1;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import remove.background.photo.editor.changebackground.R;

/**
 * Leaving the app from the main screen: asks first, and on yes closes every screen of the task.
 */
public class AppExitHelper {
    public static void handleExit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.txt_exit_app)
                .setPositiveButton(R.string.txt_exit, (dialog, which) -> activity.finishAffinity())
                .setNegativeButton(R.string.txt_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
