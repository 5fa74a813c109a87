/*
 * Shows the photo-access dialog and keeps its Allow button in step with the permission state. The
 * state is checked when the view is created and updated again whenever setPermissionGranted is
 * called from outside. Allow only starts the system request, and the answer goes to the activity
 * rather than to this fragment. Continue calls the listener, if there is one, and then dismisses
 * whatever the state.
 */
package com.obravia.baseapp.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obravia.baseapp.fragment.BaseDialogFragmentNav;

import remove.background.photo.editor.changebackground.R;

/**
 * Asks for access to the photos. Allow requests the permission through the activity with
 * REQUEST_CODE, so the activity's onRequestPermissionsResult gets the answer and calls
 * setPermissionGranted; Continue tells the listener and closes the dialog.
 */
public class PermissionDialogFragment extends BaseDialogFragmentNav {
    /**
     * Passed to ActivityCompat.requestPermissions; the activity's onRequestPermissionsResult
     * matches on it to tell that the answer belongs to this dialog.
     */
    public static final int REQUEST_CODE = 3000;

    public interface OnPermissionListener {
        void onPermissionFinished();
    }

    /**
     * Null after the fragment is recreated through the no-argument constructor, and then Continue
     * only dismisses.
     */
    public OnPermissionListener listener;
    public boolean permissionGranted = false;
    public TextView allowButton;

    public PermissionDialogFragment() {
        super(R.layout.fragment_permission_dialog);
    }

    public PermissionDialogFragment(OnPermissionListener listener) {
        this();
        this.listener = listener;
    }

    /**
     * From API 33 (Tiramisu) photos are read with READ_MEDIA_IMAGES, and older releases use
     * READ_EXTERNAL_STORAGE. Both the request and the check call this method, so they ask about
     * the same permission.
     */
    public static String photoPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allowButton = view.findViewById(R.id.btn_allow_permission);
        allowButton.setOnClickListener(v -> ActivityCompat.requestPermissions(requireActivity(),
                new String[]{photoPermission()}, REQUEST_CODE));
        view.findViewById(R.id.btn_continue_permission).setOnClickListener(v -> {
            if (listener != null) listener.onPermissionFinished();
            dismiss();
        });
        setPermissionGranted(ContextCompat.checkSelfPermission(requireContext(), photoPermission()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * May be called before the view exists: the flag is still stored, and the button, which is
     * null until onViewCreated, is left alone. Once the permission is granted, the button is
     * disabled and shows the allowed text.
     */
    public void setPermissionGranted(boolean granted) {
        permissionGranted = granted;
        if (allowButton != null) {
            allowButton.setEnabled(!granted);
            allowButton.setText(granted ? R.string.permission_allowed : R.string.permission_allow);
        }
    }
}
