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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.SaveAndShareActivity;

import java.io.File;

import aiconfig.AiService;
import tools.EditMode;

import utils.ImageSaver;

/**
 * Full-screen screen of one editor tool: it shows the tool's effect on the photo (render) and
 * hands the result back when saved; close leaves through an interstitial. A tool with a photo to
 * pick shows the pick button. An AI tool names its AI service feature and the listener that takes
 * its result.
 */
public abstract class ImageToolDialog extends BaseDialogFragmentAd {
    public Bitmap source;
    public Bitmap result;
    public ImageView preview;
    public TextView title;
    public int titleId = R.string.app_name;
    /** The second photo, taken from the picker, or null until one is picked. */
    public Bitmap picked;
    /** For an AI tool: the AI service feature that renders it. */
    public String aiFeature;
    /** For an AI tool: takes the original and the result on save, the original on close. */
    public ResultListener resultListener;
    /** For an AI tool that hands nothing back: told of the result once it is saved to the gallery. */
    public SavedCallback savedCallback;

    public ImageToolDialog() {
    }

    public ImageToolDialog(Bitmap source) {
        this.source = source;
    }

    public ImageToolDialog(Bitmap source, int titleId) {
        this(source);
        this.titleId = titleId;
    }

    public ImageToolDialog(Bitmap source, int titleId, String aiFeature) {
        this(source, titleId);
        this.aiFeature = aiFeature;
    }

    /** The tool's effect on the source: for an AI tool, the AI service's answer. */
    public Bitmap render() {
        return AiService.process(aiFeature, source);
    }

    /** Hands the result back to whoever opened the tool. */
    public void onSaveResult(Bitmap result) {
        if (resultListener != null) {
            resultListener.onResult(source, result);
        } else {
            saveToGallery(result);
            savedCallback.onResult(result);
        }
    }

    public void onClose() {
        if (resultListener != null) {
            resultListener.onClose(source);
        }
    }

    /** Whether the tool takes a second photo from the picker. */
    public boolean canPick() {
        return false;
    }

    /** Opens the picker; the editor hands the photo back through setPicked. */
    public void onPick() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).start(requireActivity(), 233, 0);
    }

    public void setPicked(Bitmap bitmap) {
        picked = bitmap;
        refresh();
    }

    public int getTitle() {
        return titleId;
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
        view.findViewById(R.id.image_tool_save).setOnClickListener(v -> onSaveClicked());
        View pick = view.findViewById(R.id.image_tool_pick);
        pick.setVisibility(canPick() ? View.VISIBLE : View.GONE);
        pick.setOnClickListener(v -> onPick());
        refresh();
        return view;
    }

    /** Hands the result back and closes. */
    public void onSaveClicked() {
        if (result != null) {
            onSaveResult(result);
        }
        dismissAllowingStateLoss();
    }

    /** A horizontal list of the tool's options, as the tool's screens show them. */
    public RecyclerView pickerList(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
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

    public interface ResultListener {
        void onResult(Bitmap originalBitmap, Bitmap processedBitmap);

        void onClose(Bitmap bitmap);
    }

    public interface SavedCallback {
        default void onResult(Bitmap result) {
        }
    }
}
