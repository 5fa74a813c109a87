/*
 * Fills a single text view with a file's name, absolute path, formatted size, pixel width and
 * height, and last-modified time. The pixel size comes from a bounds-only decode, so the image
 * itself is never loaded. With no file, the dialog closes at once.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.R;

import java.io.File;

/**
 * Shows a photo file's name, path, size, pixel size and last-modified date. OK closes it.
 */
public class Dalrezo_PhotoDialogProperties extends DialogFragment {
    public Activity activity;
    public File file;

    public Dalrezo_PhotoDialogProperties() {
    }

    public Dalrezo_PhotoDialogProperties(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dalrezo_photo_dialog_properties, container, false);
        // A null file closes the dialog, and the inflated layout is returned with no text and no
        // listener on OK.
        if (file == null) {
            dismissAllowingStateLoss();
            return view;
        }
        // Reads only the bounds, not the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // When the file cannot be decoded, BitmapFactory sets outWidth and outHeight to -1, and
        // those values are shown as they are.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ((TextView) view.findViewById(R.id.tv_property_info)).setText(getString(R.string.dalrezo_photo_property_format,
                file.getName(), file.getAbsolutePath(), Formatter.formatFileSize(requireContext(), file.length()),
                options.outWidth, options.outHeight, DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified())));
        view.findViewById(R.id.btn_property_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
