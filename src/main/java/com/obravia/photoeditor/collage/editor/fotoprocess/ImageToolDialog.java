package com.obravia.photoeditor.collage.editor.fotoprocess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.SaveAndShareActivity;

import java.io.File;

import tools.EditMode;

import utils.ImageSaver;

/**
 * Full-screen screen of one editor tool: it shows the tool's effect on the photo (render) and
 * hands the result back when saved; close leaves through an interstitial. A tool with a photo to
 * pick shows the pick button.
 */
public abstract class ImageToolDialog extends BaseDialogFragmentAd {
    public Bitmap source;
    public Bitmap result;
    public ImageView preview;
    public TextView title;

    public ImageToolDialog() {
    }

    public ImageToolDialog(Bitmap source) {
        this.source = source;
    }

    /** The tool's effect on the source. */
    public abstract Bitmap render();

    /** Hands the result back to whoever opened the tool. */
    public abstract void onSaveResult(Bitmap result);

    public void onClose() {
    }

    /** Whether the tool takes a second photo from the picker. */
    public boolean canPick() {
        return false;
    }

    public void onPick() {
    }

    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_tool, container, false);
        preview = view.findViewById(R.id.image_tool_preview);
        title = view.findViewById(R.id.image_tool_title);
        title.setText(getTitle());
        view.findViewById(R.id.image_tool_close).setOnClickListener(v -> {
            onClose();
            // Back in the editor, no tool is open any more.
            if (getActivity() instanceof EditImageActivity) {
                EditImageActivity.setEditMode((EditImageActivity) getActivity(), EditMode.NONE);
            }
            dismissWithAd();
        });
        view.findViewById(R.id.image_tool_save).setOnClickListener(v -> {
            if (result != null) {
                onSaveResult(result);
            }
            dismissAllowingStateLoss();
        });
        View pick = view.findViewById(R.id.image_tool_pick);
        pick.setVisibility(canPick() ? View.VISIBLE : View.GONE);
        pick.setOnClickListener(v -> onPick());
        refresh();
        return view;
    }

    /** Renders the effect again (after a picked photo or a changed setting) and shows it. */
    public void refresh() {
        result = source == null ? null : render();
        if (preview != null) {
            preview.setImageBitmap(result);
        }
    }

    /**
     * For tools that hand nothing back: saves the result as the editor's save does (app's save
     * folder, media scan) and opens the share screen with its path.
     */
    public void saveToGallery(Bitmap bitmap) {
        File file = ImageSaver.save(bitmap, ImageSaver.Quality.NORMAL);
        if (file == null) {
            Toast.makeText(requireContext(), R.string.txt_save_error, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(requireContext().getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        startActivity(new Intent(requireContext(), SaveAndShareActivity.class).putExtra("path", file.getAbsolutePath()));
    }
}
