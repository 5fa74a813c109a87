/*
 * Shows the language dialog fragment with the index passed in EXTRA_LANGUAGE_INDEX checked,
 * defaulting to English's position. When the fragment reports a choice, the index is mapped back
 * to a LanguageCode, the code is saved and applied to this activity, and the screen finishes with
 * RESULT_OK for the caller.
 */
package com.obravia.baseapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import remove.background.photo.editor.changebackground.R;

import com.obravia.baseapp.language.LanguageDialogFragmentBase;

import app.util.LocaleHelper;
import language.LanguageCode;

/**
 * The language screen: shows the language list with the index of EXTRA_LANGUAGE_INDEX checked;
 * the chosen language is saved and applied, and the screen ends with RESULT_OK.
 */
public class LanguageBaseActivity extends AppCompatActivity implements LanguageDialogFragmentBase.OnLanguageSelectedListener {
    public static final String EXTRA_DIALOG_TYPE = "extra_dialog_type";
    public static final String EXTRA_LANGUAGE_INDEX = "extra_language_index";
    /**
     * Callers pass this to startActivityForResult and compare it in onActivityResult.
     */
    public static final int REQUEST_CODE_LANGUAGE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Runs only on first creation, because after a rotation the fragment manager restores the
        // dialog, and showing it again would stack a second one.
        if (savedInstanceState == null) {
            int selectedIndex = getIntent().getIntExtra(EXTRA_LANGUAGE_INDEX, LanguageCode.en.ordinal());
            LanguageDialogFragmentBase.newInstance(selectedIndex).show(getSupportFragmentManager(), "language");
        }
    }

    @Override
    public void onLanguageSelected(int index) {
        // The index must be a LanguageCode ordinal, the same scale used to build
        // EXTRA_LANGUAGE_INDEX.
        String code = LanguageCode.values()[index].name();
        LocaleHelper.saveLanguage(code, this);
        LocaleHelper.setLocale(this, code);
        setResult(RESULT_OK);
        finish();
    }
}
