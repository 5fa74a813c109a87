/*
 * Builds the settings screen from the layout the subclass names, shows the saved user name, and
 * routes taps on the six setting rows through one onClick. Back ends the screen. The name, premium
 * and two legal-page rows call hooks that are empty here, so a subclass must override them for
 * those rows to act. The language row opens LanguageBaseActivity for a result and calls restartApp
 * when it returns RESULT_OK.
 */
package com.obravia.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obravia.baseapp.R;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.baseapp.activity.LanguageBaseActivity;

import app.util.LocaleHelper;
import app.util.PrefsStore;

import j8.EditNameDialog;

import language.LanguageCode;

import localization.LanguageSupport;

/**
 * Settings: the user's name, premium, the legal pages and the app language. The subclass gives
 * the layout and opens each screen.
 */
public abstract class SettingActivityBase extends BaseActivity {
    public TextView txtName;

    public abstract int getSettingLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before txtName and the rows are looked up below.
        setContentView(getSettingLayoutId());
        txtName = findViewById(R.id.txtName);
        // Falls back to the localized default name when none is stored.
        txtName.setText(PrefsStore.getString(EditNameDialog.KEY_NAME, getString(R.string.txt_your_name)));
        // Each row is wired to this activity, so its taps arrive in onClick below.
        findViewWithClick(R.id.settingBack, this);
        findViewWithClick(R.id.settingName, this);
        findViewWithClick(R.id.settingPremium, this);
        findViewWithClick(R.id.settingPolicy, this);
        findViewWithClick(R.id.settingTerms, this);
        findViewWithClick(R.id.settingLanguage, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.settingBack) {
            finish();
        } else if (id == R.id.settingName) {
            showEditDialog();
        } else if (id == R.id.settingPremium) {
            openPremium();
        } else if (id == R.id.settingPolicy) {
            openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
        } else if (id == R.id.settingTerms) {
            openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
        } else if (id == R.id.settingLanguage) {
            String code = LocaleHelper.getSavedLanguage(this);
            Intent intent = new Intent(this, LanguageBaseActivity.class);
            // Only a code LanguageSupport accepts is turned into an index, since
            // LanguageCode.valueOf throws for a name that is not a constant. Otherwise no extra is
            // sent and the language screen falls back to English's index.
            if (LanguageSupport.isSupported(code)) {
                intent.putExtra(LanguageBaseActivity.EXTRA_LANGUAGE_INDEX, LanguageCode.valueOf(code).ordinal());
            }
            startActivityForResult(intent, LanguageBaseActivity.REQUEST_CODE_LANGUAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. Backing out of the language screen gives
        // RESULT_CANCELED and leaves the app as it is.
        if (requestCode == LanguageBaseActivity.REQUEST_CODE_LANGUAGE && resultCode == RESULT_OK) {
            restartApp();
        }
    }

    /** After the language changed: the subclass starts the app again in it. */
    public void restartApp() {
    }

    public void showEditDialog() {
    }

    public void openPremium() {
    }

    public void openWebPage(String type, String url) {
    }
}
