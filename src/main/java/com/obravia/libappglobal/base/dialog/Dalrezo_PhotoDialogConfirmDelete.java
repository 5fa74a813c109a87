/*
 * Shows a confirmation dialog before a delete. The yes button calls the listener, if there is one,
 * and then closes the dialog. The no button only closes it.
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
 * Asks before a photo is deleted. Yes calls the listener and closes; No only closes.
 */
public class Dalrezo_PhotoDialogConfirmDelete extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    public Activity activity;
    public ConfirmListener listener;

    /**
     * This constructor leaves activity and listener null. A dialog built with it closes on yes
     * without notifying anyone.
     */
    public Dalrezo_PhotoDialogConfirmDelete() {
    }

    public Dalrezo_PhotoDialogConfirmDelete(Activity activity, ConfirmListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dalrezo_photo_dialog_delete, container, false);
        view.findViewById(R.id.btn_delete_no).setOnClickListener(v -> dismissAllowingStateLoss());
        // The listener runs before the dismiss is requested, while the dialog is still showing.
        view.findViewById(R.id.btn_delete_yes).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            // Dismissing with state loss allowed still works after the host has saved its state,
            // when a plain dismiss would throw.
            dismissAllowingStateLoss();
        });
        return view;
    }
}
