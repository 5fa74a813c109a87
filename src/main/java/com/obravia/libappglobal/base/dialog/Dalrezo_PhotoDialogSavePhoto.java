/*
 * Lets the user either save the photo or discard the edits. Each button first requests the dismiss
 * and then calls the matching listener method. The listener is supplied through setListener rather
 * than the constructor.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.R;

/**
 * Asked when leaving the editor with unsaved edits: save first, or leave without saving. Both
 * close the dialog.
 */
public class Dalrezo_PhotoDialogSavePhoto extends DialogFragment {

    public interface SavePhotoListener {
        void onSavePhoto();

        void onDiscardPhoto();
    }

    public Activity activity;
    public SavePhotoListener listener;

    public Dalrezo_PhotoDialogSavePhoto() {
    }

    /**
     * The listener stays null until setListener is called. Until then, both buttons only close the
     * dialog.
     */
    public Dalrezo_PhotoDialogSavePhoto(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SavePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_photo, container, false);
        view.findViewById(R.id.btn_save_photo).setOnClickListener(v -> {
            // The dismiss is requested before the callback, unlike the delete dialog, so the
            // listener can open another dialog without this one still showing.
            dismissAllowingStateLoss();
            // With no listener set, a click only closes the dialog.
            if (listener != null) {
                listener.onSavePhoto();
            }
        });
        view.findViewById(R.id.btn_discard_photo).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onDiscardPhoto();
            }
        });
        return view;
    }
}
