/*
 * Edits a TextInfo for a text sticker. show keeps the caller's TextInfo, and the swatches change
 * its colour in place; Done hands the listener a new TextInfo built from the typed text and that
 * colour. Done, Cancel and Back each notify the listener only when one is set and then dismiss, so
 * setOnTextEditorListener must be called before the user acts for anything to be reported.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.R;

import app.util.DialogUtils;
import brush.BrushColorAdapter;
import textdata.TextInfo;

/**
 * Text entry for text stickers: the text, a colour swatch row, Done and Cancel. Back reaches the
 * listener as onBackButton.
 */
public class TextEditorDialogFragment extends DialogFragment {
    public TextInfo textInfo = new TextInfo();
    public TextEditorListener listener;
    public View root;
    public EditText input;

    /**
     * Shows the fragment through DialogUtils and returns it so the caller can attach a listener
     * and call updateOffset.
     */
    public static TextEditorDialogFragment show(AppCompatActivity activity, TextInfo textInfo) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.textInfo = textInfo;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), fragment, "TextEditorDialogFragment");
        return fragment;
    }

    /** Opens the editor on an empty text. */
    public static TextEditorDialogFragment showEditor(AppCompatActivity activity) {
        return show(activity, new TextInfo());
    }

    public void setOnTextEditorListener(TextEditorListener listener) {
        this.listener = listener;
    }

    /** Moves the editor above the keyboard, which is this many pixels high. */
    public void updateOffset(int offset) {
        // Before onCreateView has run there is no root, so the offset is ignored rather than kept.
        if (root != null) {
            root.setPadding(0, 0, 0, offset);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A custom Dialog is needed because back is handled by the Dialog, not by the fragment; it
        // reports onBackButton before dismissing.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (listener != null) {
                    listener.onBackButton();
                }
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.dialog_text_editor, container, false);
        input = root.findViewById(R.id.text_editor_input);
        input.setText(textInfo.text);
        input.setTextColor(textInfo.textColor);
        LinearLayout colors = root.findViewById(R.id.text_editor_colors);
        for (String code : BrushColorAdapter.COLORS) {
            View swatch = new View(requireContext());
            // Color.parseColor throws IllegalArgumentException for a code it cannot read, so each
            // entry in BrushColorAdapter.COLORS must be a colour string it accepts.
            int color = Color.parseColor(code);
            swatch.setBackgroundColor(color);
            // Each listener captures its own color. Choosing a swatch recolours the input at once
            // and writes into textInfo, which is the caller's object when the editor is opened
            // through show.
            swatch.setOnClickListener(v -> {
                textInfo.textColor = color;
                input.setTextColor(color);
            });
            // Each swatch is 72 by 72 pixels, not scaled for screen density.
            colors.addView(swatch, new LinearLayout.LayoutParams(72, 72));
        }
        root.findViewById(R.id.text_editor_done).setOnClickListener(v -> {
            TextInfo done = new TextInfo(input.getText().toString(), textInfo.textColor);
            // Text that is empty after trimming, such as three spaces, is not reported, but the
            // dialog still closes.
            if (listener != null && !done.text.trim().isEmpty()) {
                listener.onDone(done);
            }
            dismissAllowingStateLoss();
        });
        root.findViewById(R.id.text_editor_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllowingStateLoss();
        });
        return root;
    }

    public interface TextEditorListener {
        void onDone(TextInfo textInfo);

        default void onCancel() {
        }

        default void onBackButton() {
        }
    }
}
