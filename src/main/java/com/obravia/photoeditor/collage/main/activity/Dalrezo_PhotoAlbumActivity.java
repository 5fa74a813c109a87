/*
 * Lists the files of the save folder in a grid and switches between image mode (mediaType 1) and
 * video mode (mediaType 2). loadFolder clears and refills filePaths in place, and then
 * refreshEmptyState tells the adapter, which holds that same list, to redraw. Tapping an image
 * publishes filePaths through AppConstants2.albumPaths and opens the photo viewer with request
 * code 888. When the viewer returns RESULT_OK, onActivityResult reloads the folder. Tapping a
 * video hands its file to an external viewer instead.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.photoeditor.collage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.AppConstants2;
import util.MediaUtils;

import ads.reward.InterstitialAdManager;

import adapter.AlbumGridAdapter;

import ads.config.PrefsStore;

public class Dalrezo_PhotoAlbumActivity extends BaseActivity  {
    public GridView albumGrid;
    public AlbumGridAdapter adapter;
    /**
     * Filled in step with filePaths by loadFolder, so it holds the same newest-first paths.
     */
    public ArrayList<String> allPaths = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * This instance is passed to the adapter in onCreate and the viewer reads it through
     * AppConstants2.albumPaths, so it is cleared and refilled rather than reassigned.
     */
    public ArrayList<String> filePaths = new ArrayList<>();


    public TextView pathText;
    public LinearLayout imageChooseLayout, videoChooseLayout;
    public ImageView imageChooseIcon, videoChooseIcon;
    public TextView emptyText;
    public TextView imageChooseLabel, videoChooseLabel;
    /**
     * Chooses how a grid tap is handled: 1 opens the in-app viewer and any other value opens an
     * external video viewer.
     */
    public int mediaType = 1;

    private void onAlbumItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mediaType == 1) {
            // Passes the list by reference, so the viewer's pager indexes the same paths and the
            // grid position maps straight to a pager page.
            AppConstants2.albumPaths = filePaths;
            Intent intent = new Intent(activity, Dalrezo_PhotoViewActivity.class);
            intent.putExtra("EXTRA_POSITION", position);
            // The request code 888 must match the check in onActivityResult, or a deletion made in
            // the viewer will not trigger a reload.
            InterstitialAdManager.startActivityForResultAfterAd(activity, intent, 888);
        } else {
            new StringBuilder().append("onCreate: file ").append(filePaths.get(position));
            Intent videoIntent = new Intent("android.intent.action.VIEW");
            // The MIME type is always video/mp4, whatever the file's extension.
            videoIntent.setDataAndType(MediaUtils.getFileUri(activity, new File(filePaths.get(position))), "video/mp4");
            // Without this flag the receiving app could not read the content URI returned by
            // MediaUtils.getFileUri.
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            InterstitialAdManager.startActivityAfterAd(activity, videoIntent);
        }
    }

    /**
     * Switches to video mode, restyles the toggle so the video side is highlighted, and loads the
     * folder from PrefsStore.getSavePath().
     */
    private void onVideoChooseClick(View view) {
        this.mediaType = 2;
        this.emptyText.setText(getResources().getString(R.string.dalrezo_photo_no_vid));
        this.pathText.setText(PrefsStore.getSavePath());
        adapter.setMediaType(2);
        this.videoChooseLayout.setBackgroundResource(R.drawable.custom_ll_select_choose);
        this.imageChooseLayout.setBackgroundResource(R.drawable.custom_ll_defaul_album);
        this.imageChooseIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_text_title_theme));
        this.videoChooseIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        this.videoChooseLabel.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        this.imageChooseLabel.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        loadFolder(PrefsStore.getSavePath());
    }

    /**
     * Both lists are cleared first, so a missing folder, an unreadable folder or an empty folder
     * all end with nothing shown.
     */
    public void loadFolder(String folderPath) {
        filePaths.clear();
        allPaths.clear();
        File directory = new File(folderPath);
        // A missing folder shows the empty message and hides the grid directly, then returns
        // before the listing step.
        if (!directory.exists()) {
            this.emptyText.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
            return;
        }
        // listFiles returns null when the path is not a readable directory, and that case falls
        // through to refreshEmptyState with empty lists.
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            // Arrays.asList gives a fixed-size view backed by the array, so the sort below
            // reorders the array in place.
            List<File> fileList = Arrays.asList(files);
            // Newest files first
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File file2) {
                    // The arguments are swapped to sort in descending order: modification times
                    // 100 and 200 come out as 200 first, then 100.
                    return Long.valueOf(file2.lastModified()).compareTo(file.lastModified());
                }
            });
            if (!fileList.isEmpty()) {
                for (File file : fileList) {
                    // Subdirectories and entries deleted since listing are skipped, so only
                    // regular files reach the grid.
                    if (file.exists() && file.isFile()) {
                        file.getAbsolutePath();
                        filePaths.add(file.getAbsolutePath());
                        allPaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
        refreshEmptyState();
    }

    /**
     * Shows either the empty message or the grid. The adapter must be notified because its list
     * was changed in place.
     */
    public void refreshEmptyState() {
        if (filePaths.isEmpty()) {
            this.emptyText.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
        } else {
            this.emptyText.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the viewer's RESULT_OK, which is set after a file is deleted, triggers a reload.
        // The folder comes from loadSavePath whatever mode is active.
        if (resultCode == RESULT_OK && requestCode == 888) {
            try {
                loadFolder(PrefsStore.loadSavePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that opening this screen plays no transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalrezo_photo_activity_album);
        albumGrid = findViewById(R.id.grid_album);
        AppConstants2.setupGridView(activity, albumGrid);
        // emptyText must be found before loadFolder runs, because loadFolder changes its
        // visibility.
        this.emptyText = findViewById(R.id.tv_show_no_video);
        this.pathText = findViewById(R.id.tv_show_path_photo);
        this.pathText.setText(PrefsStore.loadSavePath());

        // The adapter has to exist before loadFolder, since refreshEmptyState calls
        // notifyDataSetChanged on it.
        this.adapter = new AlbumGridAdapter(activity, filePaths);
        albumGrid.setAdapter(this.adapter);
        albumGrid.setOnItemClickListener((parent, view, position, id) -> onAlbumItemClick(parent, view, position, id));
        this.pathText.setVisibility(View.VISIBLE);
        loadFolder(PrefsStore.loadSavePath());

        setupToolbar(R.string.title_album, 0, this );

        this.imageChooseLayout = findViewById(R.id.ll_image_shoose);
        // Image-mode toggle: it mirrors onVideoChooseClick with mode 1, swapped highlight colours,
        // the no-picture message and the loadSavePath folder. It reaches the fields through the
        // static accessors below.
        this.imageChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dalrezo_PhotoAlbumActivity.setMediaType(Dalrezo_PhotoAlbumActivity.this, 1);
                Dalrezo_PhotoAlbumActivity.getEmptyText(Dalrezo_PhotoAlbumActivity.this).setText(Dalrezo_PhotoAlbumActivity.this.getResources().getString(R.string.dalrezo_photo_no_pic));
                Dalrezo_PhotoAlbumActivity.getPathText(Dalrezo_PhotoAlbumActivity.this).setText(PrefsStore.loadSavePath());
                Dalrezo_PhotoAlbumActivity.getAdapter(Dalrezo_PhotoAlbumActivity.this).setMediaType(1);
                Dalrezo_PhotoAlbumActivity.getImageChooseLayout(Dalrezo_PhotoAlbumActivity.this).setBackgroundResource(R.drawable.custom_ll_select_choose);
                Dalrezo_PhotoAlbumActivity.getVideoChooseLayout(Dalrezo_PhotoAlbumActivity.this).setBackgroundResource(R.drawable.custom_ll_defaul_album);
                Dalrezo_PhotoAlbumActivity.getImageChooseIcon(Dalrezo_PhotoAlbumActivity.this).setColorFilter(ContextCompat.getColor(Dalrezo_PhotoAlbumActivity.this, R.color.color_text_in_selected_theme));
                Dalrezo_PhotoAlbumActivity.getVideoChooseIcon(Dalrezo_PhotoAlbumActivity.this).setColorFilter(ContextCompat.getColor(Dalrezo_PhotoAlbumActivity.this, R.color.color_text_title_theme));
                Dalrezo_PhotoAlbumActivity.getImageChooseLabel(Dalrezo_PhotoAlbumActivity.this).setTextColor(ContextCompat.getColor(Dalrezo_PhotoAlbumActivity.this, R.color.color_text_in_selected_theme));
                Dalrezo_PhotoAlbumActivity.getVideoChooseLabel(Dalrezo_PhotoAlbumActivity.this).setTextColor(ContextCompat.getColor(Dalrezo_PhotoAlbumActivity.this, R.color.color_text_title_theme));
                Dalrezo_PhotoAlbumActivity.this.loadFolder(PrefsStore.loadSavePath());
            }
        });
        // The icons and labels are looked up after the listeners are set. This works because the
        // handlers only run on a click, after onCreate has returned.
        this.videoChooseLayout = findViewById(R.id.ll_video_choose);
        this.videoChooseLayout.setOnClickListener(view -> onVideoChooseClick(view));
        this.imageChooseIcon = findViewById(R.id.img_image_choose);
        this.videoChooseIcon = findViewById(R.id.img_video_choose);
        this.imageChooseLabel = findViewById(R.id.tv_image_choose);
        this.videoChooseLabel = findViewById(R.id.tv_video_chose);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Both branches go back. The home button is consumed by returning true, while any other item
     * is also passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            onBackPressed();
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Static accessors that the anonymous image-toggle listener in onCreate uses to reach the
     * activity's views and adapter.
     */
    public static TextView getPathText(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.pathText;
    }

    public static AlbumGridAdapter getAdapter(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.adapter;
    }

    public static LinearLayout getImageChooseLayout(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.imageChooseLayout;
    }

    public static LinearLayout getVideoChooseLayout(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.videoChooseLayout;
    }

    public static ImageView getImageChooseIcon(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.imageChooseIcon;
    }

    public static ImageView getVideoChooseIcon(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.videoChooseIcon;
    }

    public static TextView getImageChooseLabel(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.imageChooseLabel;
    }

    public static TextView getVideoChooseLabel(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.videoChooseLabel;
    }

    /**
     * Stores the mode on the given activity and returns the same value.
     */
    public static int setMediaType(Dalrezo_PhotoAlbumActivity albumActivity, int mediaType) {
        albumActivity.mediaType = mediaType;
        return mediaType;
    }

    public static TextView getEmptyText(Dalrezo_PhotoAlbumActivity albumActivity) {
        return albumActivity.emptyText;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
