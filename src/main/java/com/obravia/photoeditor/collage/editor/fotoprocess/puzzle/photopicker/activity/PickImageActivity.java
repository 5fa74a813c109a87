/*
 * Groups the photos from PhotoPicker.listPhotos by folder, shows the folders, then a folder's
 * grid, and keeps the chosen paths in tap order. The maximum is checked on each tap, and the
 * minimum only when the select button is pressed. Back goes from the grid to the folder list
 * before it leaves the screen.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.collage.gallery.GalleryItem;
import app.collage.ui.AlbumAdapter;
import app.collage.ui.ImageAdapter;

/**
 * Collage picker: the device's photo folders (newest photo as cover), then a folder's photos. A
 * tap selects or unselects a photo, up to KEY_LIMIT_MAX_IMAGE. The toolbar's select button
 * returns RESULT_OK with the paths under SELECTED_PHOTOS once at least KEY_LIMIT_MIN_IMAGE are
 * chosen.
 */
public class PickImageActivity extends BaseActivity {
    public int maxImages;
    public int minImages;
    /** Folder path to its photos, newest first; folders in the order of their newest photo. */
    public LinkedHashMap<String, ArrayList<GalleryItem>> folders = new LinkedHashMap<>();
    public ArrayList<GalleryItem> albums = new ArrayList<>();
    public ArrayList<GalleryItem> images = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public ListView albumList;
    public GridView imageGrid;
    public TextView countText;
    public ImageAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_image_activity);
        // When the caller passes no limits, the defaults allow 2 to 9 photos.
        maxImages = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        minImages = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 2);
        setupToolbar(R.string.pick_image_title, R.drawable.yes, this);
        albumList = findViewById(R.id.list_album);
        imageGrid = findViewById(R.id.grid_image);
        countText = findViewById(R.id.tv_count_selected);

        // listPhotos already returns the newest first, so the first file seen in each folder
        // becomes that folder's cover, and the folders follow the order of their newest photos.
        for (File file : PhotoPicker.listPhotos(false)) {
            String folder = file.getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<>());
                // The album entry is built from the folder's own name, its full path and the
                // cover's path; openAlbum looks up the folder's photos by the entry's getPath.
                albums.add(new GalleryItem(file.getParentFile().getName(), folder, file.getAbsolutePath()));
            }
            folders.get(folder).add(new GalleryItem(file.getName(), folder, file.getAbsolutePath()));
        }
        AlbumAdapter albumAdapter = new AlbumAdapter(this, R.layout.piclist_row_album, albums);
        albumAdapter.setItemClickListener(this::openAlbum);
        albumList.setAdapter(albumAdapter);
        imageAdapter = new ImageAdapter(this, R.layout.piclist_row_image, images);
        imageAdapter.setItemClickListener(this::onImageClick);
        imageGrid.setAdapter(imageAdapter);
        updateCount();
    }

    public void openAlbum(int position) {
        // Opening another folder replaces the grid's photos but leaves selectedPaths as it is, so
        // a selection can span several folders.
        images.clear();
        images.addAll(folders.get(albums.get(position).getPath()));
        imageAdapter.notifyDataSetChanged();
        albumList.setVisibility(View.GONE);
        imageGrid.setVisibility(View.VISIBLE);
    }

    public void onImageClick(GalleryItem image) {
        // A second tap on a selected photo removes it. With maxImages already selected, a new tap
        // only shows a toast: at 9 of 9 a tenth photo is refused, while tapping a chosen one drops
        // the count to 8.
        if (selectedPaths.contains(image.getImagePath())) {
            selectedPaths.remove(image.getImagePath());
        } else if (selectedPaths.size() < maxImages) {
            selectedPaths.add(image.getImagePath());
        } else {
            Toast.makeText(this, getString(R.string.pick_image_max, maxImages), Toast.LENGTH_SHORT).show();
        }
        updateCount();
    }

    public void updateCount() {
        // Called once at start and after every tap, so the label always shows the selected count
        // against the maximum, starting at 0.
        countText.setText(getString(R.string.pick_image_count, selectedPaths.size(), maxImages));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.app_toolbar_select) {
            // With fewer than minImages selected, for example 1 against a minimum of 2, a toast is
            // shown and the screen stays open.
            if (selectedPaths.size() < minImages) {
                Toast.makeText(this, getString(R.string.pick_image_min, minImages), Toast.LENGTH_SHORT).show();
                return;
            }
            // The paths are returned in tap order.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selectedPaths));
            finish();
            return;
        }
        // All other clicks go to BaseActivity's handler.
        super.onClick(view);
    }

    @Override
    public void onBackPressed() {
        // From a folder's photos, back returns to the folder list.
        if (imageGrid.getVisibility() == View.VISIBLE) {
            imageGrid.setVisibility(View.GONE);
            albumList.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
