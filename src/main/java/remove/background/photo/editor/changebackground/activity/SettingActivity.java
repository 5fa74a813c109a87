/*
 * Settings screen built on a base class: each override runs the base version first and then adds
 * this app's own step. Those steps restart at the splash screen, show a name-editing dialog, open
 * the premium screen, or open a web page.
 */
package remove.background.photo.editor.changebackground.activity;

import android.app.Dialog;
import android.content.Intent;

import com.obravia.base.activity.SettingActivityBase;

import j8.EditNameDialog;

import remove.background.photo.editor.changebackground.PhotoOverLaySplashScreen;

public class SettingActivity extends SettingActivityBase {
    @Override
    public int getSettingLayoutId() {
        return 2131558691;
    }

    @Override
    public void restartApp() {
        super.restartApp();
        Intent intent = new Intent(this, PhotoOverLaySplashScreen.class);
        // CLEAR_TASK with NEW_TASK starts the splash screen as the root of a fresh task, and
        // finishAffinity then closes this activity and the others of its affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void showEditDialog() {
        super.showEditDialog();
        // The dialog's callback writes the new name into txtName, so the screen shows it without
        // being reloaded.
        Dialog dialog = new EditNameDialog(this, newName -> txtName.setText(newName));
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }

    @Override
    public void openPremium() {
        super.openPremium();
        Intent premiumIntent = new Intent();
        premiumIntent.setClass(this, PremiumMemberActivity.class);
        startActivity(premiumIntent);
    }

    @Override
    public void openWebPage(String type, String url) {
        super.openWebPage(type, url);
        Intent intent = new Intent(this, WebViewActivity.class);
        // The type becomes the extra name, so WebViewActivity shows a page only when the type is
        // LOAD_WEB_SERVICE. No NEW_TASK flag is added here, unlike in MainActivity.openWebPage.
        intent.putExtra(type, url);
        startActivity(intent);
    }
}
