/*
 * Shows the files of the saved-output folder as a grid, newest first, and opens a viewer when one
 * is tapped. onViewCreated calls initViews, which finds the views, builds the adapter over
 * imagePaths and then fills that list from the folder path loaded from PrefsStore. loadImages
 * refills the same list object handed to the adapter and ends in updateEmptyState, which calls
 * notifyDataSetChanged on the adapter, so setupRecyclerView must run before loadImages. Subclasses
 * can change the layout, the column count and what happens after back removes the fragment.
 */
package com.obravia.photoeditor.collage.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.baseapp.fragment.BaseFragmentNav;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.main.activity.Dalrezo_PhotoViewActivity;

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

public class GalleryFragmentBase extends BaseFragmentNav {

    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public LinearLayout emptyView;

    /**
     * Cleared and refilled in place rather than replaced, so the adapter and
     * AppConstants2.albumPaths keep pointing at the current contents.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public int getLayoutId() {
        return R.layout.gallery_activity_base;
    }

    /**
     * Number of grid columns given to the GridLayoutManager in setupRecyclerView.
     */
    public int getSpanCount() {
        return 3;
    }

    /**
     * commit only schedules the removal, so onBackFinished runs before the fragment is actually
     * removed.
     */
    private void onBackClick(View view) {
        requireActivity().getSupportFragmentManager()
                .beginTransaction().remove(this).commit();
        onBackFinished();
    }

    public void onBackFinished() {
    }

    public final void setupRecyclerView() {
        // The tapped position is an index into imagePaths, which is published to
        // AppConstants2.albumPaths just before the viewer is launched through the ad manager with
        // request code 888.
        adapter = new GalleryAdapter(requireContext(), (imagePath, position) -> {
            AppConstants2.albumPaths = imagePaths;
            Intent intent = new Intent(requireActivity(), Dalrezo_PhotoViewActivity.class);
            intent.putExtra("EXTRA_POSITION", position);
            InterstitialAdManager.startActivityForResultAfterAd(requireActivity(), intent, 888);
        });

        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), getSpanCount(), RecyclerView.VERTICAL, false));
        adapter.setItems(imagePaths);
        recyclerView.setAdapter(adapter);
    }

    public void loadImages(String saveFolderPath) {
        imagePaths.clear();
        File directory = new File(saveFolderPath);
        // A missing folder shows the empty layout and returns with imagePaths left empty.
        if (!directory.exists()) {
            // If the directory doesn't exist, show the empty view
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // listFiles returns null when the path is not a readable directory; a null or empty result
        // skips straight to updateEmptyState with an empty list.
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            List<File> list = new ArrayList<>(Arrays.asList(files));
            // Newest files first
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File file, File file2) {
                    // Reversed comparison gives descending lastModified: for times 100 and 200,
                    // compare(f100, f200) is 200 compared to 100, which is positive, so f200 sorts
                    // first.
                    return Long.valueOf(file2.lastModified()).compareTo(file.lastModified());
                }
            });

            if (!list.isEmpty()) {
                for (File file : list) {
                    // Subfolders and files deleted since listing are skipped; there is no
                    // extension filter, so every regular file is shown.
                    if (file.exists() && file.isFile()) {
                        String absolutePath = file.getAbsolutePath();
                        imagePaths.add(file.getAbsolutePath());
                    }
                }
            }
            new StringBuilder("initDataAlbum: arrImage size ").append(imagePaths.size());
        }
        updateEmptyState();
    }

    public void initViews(View rootView) {
        emptyView = rootView.findViewById(R.id.layout_empty);
        recyclerView = rootView.findViewById(R.id.rcv_gallery);

        setupRecyclerView();

        String saveFolderPath = PrefsStore.loadSavePath();

        // Load images initially
        loadImages(saveFolderPath);

        // Set back button click listener
        rootView.findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Switches between the empty layout and the grid based on whether imagePaths is empty, then
     * redraws the adapter.
     */
    public void updateEmptyState() {
        if (imagePaths.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
