package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.photoeditor.collage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.AlbumGridAdapter;
import app.util.AppConstants2;

/**
 * Grid of the device's photos (PhotoPicker.listPhotos). A tap hands the photo over: to the editor
 * that asked for a result, under the keys it reads, or else to a new EditImageActivity with
 * SELECTED_PHOTOS and TYPE_FEATURE. Back returns RESULT_CANCELED with no data.
 */
public class PhotoPickerActivity extends BaseActivity {
    public static final String EDIT_IMAGE_ACTIVITY = "com.obravia.photoeditor.collage.main.activity.EditImageActivity";
    /** Callers that read the picked path from the result instead of being handed to the editor. */
    public static final List<String> RESULT_CALLERS = Arrays.asList(EDIT_IMAGE_ACTIVITY,
            "com.obravia.bratavel.activity.EditBrataVelMainActivity");
    /**
     * Each editor tool reads its own key (the Bratavel editor SELECTED_PHOTOS_BRATAVEL) and picks
     * the tool by which dialog is open, so the path goes under every key.
     */
    public static final String[] RESULT_KEYS = {"SELECTED_PHOTOS_BRATAVEL", "selectImageAddPeople", "selectAddImage",
            "selectImageCutout", "selectImageLocalArtImage", "selectImageSky", "selectImageLocalDouble",
            "addFrameImageActivity", "SELECTIMAGECOLOR", "selectCartoonBg"};

    public ArrayList<String> photoPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_activity);
        setupToolbar(R.string.photo_picker_title, 0, this);
        for (File file : PhotoPicker.listPhotos(getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false))) {
            photoPaths.add(file.getAbsolutePath());
        }
        GridView grid = findViewById(R.id.grid_photo_picker);
        AppConstants2.setupGridView(this, grid);
        grid.setAdapter(new AlbumGridAdapter(this, photoPaths));
        grid.setOnItemClickListener((parent, view, position, id) -> onPhotoPicked(photoPaths.get(position)));
        findViewById(R.id.tv_photo_picker_empty).setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onPhotoPicked(String path) {
        ComponentName caller = getCallingActivity();
        if (caller != null && RESULT_CALLERS.contains(caller.getClassName())) {
            Intent data = new Intent();
            for (String key : RESULT_KEYS) {
                data.putExtra(key, path);
            }
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent().setClassName(this, EDIT_IMAGE_ACTIVITY);
            intent.putExtra("SELECTED_PHOTOS", path);
            intent.putExtra("TYPE_FEATURE", getIntent().getIntExtra(PhotoPicker.EXTRA_MODE, 0));
            startActivity(intent);
        }
        finish();
    }
}
