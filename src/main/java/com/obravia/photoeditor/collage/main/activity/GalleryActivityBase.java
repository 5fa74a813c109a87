/*
 * Shows the save folder's files newest first in a RecyclerView grid and opens the photo viewer at
 * the tapped position. onCreate sets the layout from getLayoutId and then calls onContentReady.
 * That method finds the views, builds the adapter, loads the folder and wires the back button.
 * Subclasses can change the layout and the column count by overriding getLayoutId and
 * getSpanCount.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.photoeditor.collage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ads.reward.InterstitialAdManager;

import adapter.GalleryAdapter;

import ads.config.PrefsStore;

import app.util.AppConstants2;

public class GalleryActivityBase extends BaseActivity {
    public GalleryAdapter adapter;
    public LinearLayout emptyLayout;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.gallery_activity_base;
    }

    /**
     * Same listing rules as the album screen: the list is cleared first, and only regular files
     * are kept, sorted by modification time, newest first. A missing folder shows the empty layout
     * directly.
     */
    public void loadFolder(String folderPath) {
        this.imagePaths.clear();
        File directory = new File(folderPath);
        if (!directory.exists()) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            List<File> fileList = Arrays.asList(files);
            // Newest files first
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File file2) {
                    return Long.valueOf(file2.lastModified()).compareTo(file.lastModified());
                }
            });
            if (!fileList.isEmpty()) {
                for (File file : fileList) {
                    if (file.exists() && file.isFile()) {
                        file.getAbsolutePath();
                        this.imagePaths.add(file.getAbsolutePath());
                    }
                }
            }
            new StringBuilder().append("initDataAlbum: arrImage size ").append(this.imagePaths.size());
        }
        refreshEmptyState();
    }

    /**
     * Switches between the empty layout and the grid, then notifies the adapter because imagePaths
     * was changed in place.
     */
    public void refreshEmptyState() {
        if (this.imagePaths.isEmpty()) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        this.emptyLayout = findViewById(R.id.layout_empty);
        this.recyclerView = findViewById(R.id.rcv_gallery);
        // setupAdapter must run before loadFolder, because refreshEmptyState dereferences the
        // adapter. Both need recyclerView to be found first.
        setupAdapter();
        loadFolder(PrefsStore.loadSavePath());
        findViewById(R.id.back).setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onContentReady();
    }

    public final void setupAdapter() {
        this.adapter = new GalleryAdapter(this, new GalleryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String path, int position) {
                // Publishes this screen's list by reference, so the viewer's position indexes the
                // same paths. Request code 888 matches the album screen's check.
                AppConstants2.albumPaths = imagePaths;
                Intent intent = new Intent(activity, Dalrezo_PhotoViewActivity.class);
                intent.putExtra("EXTRA_POSITION", position);
                InterstitialAdManager.startActivityForResultAfterAd(activity, intent, 888);
            }
        });
        // A vertical, non-reversed grid that uses getSpanCount columns, 3 by default.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount(), RecyclerView.VERTICAL, false));
        this.adapter.setItems(this.imagePaths);
        this.recyclerView.setAdapter(this.adapter);
    }

    public int getSpanCount() {
        return 3;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public static ArrayList getImagePaths(GalleryActivityBase galleryActivity) {
        return galleryActivity.imagePaths;
    }
}
