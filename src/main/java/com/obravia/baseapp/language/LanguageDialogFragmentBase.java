/*
 * Builds a single-choice list of the names from LanguageList, checks the index passed through
 * newInstance, and on OK gives the host activity the checked position before dismissing. The index
 * travels in the fragment arguments, so it is restored when the system recreates the fragment. The
 * layout comes from the no-argument constructor through BaseDialogFragmentNav, which also makes
 * the dialog non-cancellable and keeps the navigation bar hidden.
 */
package com.obravia.baseapp.language;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obravia.baseapp.fragment.BaseDialogFragmentNav;

import java.util.ArrayList;
import java.util.List;

import app.language.Language;
import app.util.LanguageList;
import remove.background.photo.editor.changebackground.R;

/**
 * The language list, one choice, with the given index checked. OK reports the checked index to
 * the host activity, which must implement OnLanguageSelectedListener.
 */
public class LanguageDialogFragmentBase extends BaseDialogFragmentNav {
    /**
     * Key of the argument entry that holds the index to check when the list opens.
     */
    public static final String ARG_SELECTED_INDEX = "selected_index";

    /** How the list is shown: TYPE_MINI is the compact dialog over the host screen. */
    public enum DialogType {
        TYPE_MINI
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int index);
    }

    public ListView languageList;

    public LanguageDialogFragmentBase() {
        super(R.layout.fragment_language_dialog);
    }

    /**
     * The index is stored in the arguments rather than in a field, because the system recreates
     * fragments with the no-argument constructor and restores only their arguments.
     */
    public static LanguageDialogFragmentBase newInstance(int selectedIndex) {
        LanguageDialogFragmentBase fragment = new LanguageDialogFragmentBase();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> names = new ArrayList<>();
        for (Language language : LanguageList.getLanguages()) names.add(language.getName());
        languageList = view.findViewById(R.id.list_language);
        languageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        languageList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, names));
        // Falls back to 0, the first language, when the fragment was created without newInstance.
        int selected = getArguments() == null ? 0 : getArguments().getInt(ARG_SELECTED_INDEX, 0);
        languageList.setItemChecked(selected, true);
        // Scrolls the list so that the checked row is in view, which matters for an index such as
        // 20 in a long list.
        languageList.setSelection(selected);
        // The cast throws ClassCastException when the host activity does not implement
        // OnLanguageSelectedListener.
        view.findViewById(R.id.btn_language_ok).setOnClickListener(v -> {
            ((OnLanguageSelectedListener) requireActivity()).onLanguageSelected(languageList.getCheckedItemPosition());
            dismiss();
        });
    }
}
