/*
 * Shows the album paths in AppConstants2.albumPaths in a swipeable pager, opening at the
 * EXTRA_POSITION page. The toolbar button opens a context menu. Each menu choice works out the
 * current page's path and then shares it, opens a one-photo picker, shows its properties, asks to
 * delete it or sets it as wallpaper. A confirmed delete removes the file, asks the media scanner
 * to update, sets RESULT_OK and closes, so the album screen reloads.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogConfirmDelete;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogProperties;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import menu.MenuItemClickListener;

import app.util.AppConstants2;
import app.util.DialogUtils;
import util.MediaUtils;

import adapter.PhotoPagerAdapter;

public class Dalrezo_PhotoViewActivity extends BaseActivity implements MenuItemClickListener {

    public FragmentManager fragmentManager;
    public PhotoPagerAdapter pagerAdapter;
    public ViewPager pager;

    public File currentFile;
    public String currentPath;
    public int position;

    /**
     * Built once in onCreate from createMenuObjects and shown again on each toolbar-button click.
     */
    public ContextMenuDialogFragment menuDialog;

    // Positions follow the order of createMenuObjects()
    @Override
    public void onMenuItemClick(View view, int position) {
        if (!AppConstants2.albumPaths.isEmpty()) {
            // replace removes every occurrence of pathPrefix, not only a leading one. The pager's
            // current page chooses the entry.
            this.currentPath = AppConstants2.albumPaths.get(this.pager.getCurrentItem()).replace(AppConstants2.pathPrefix, "");
        } else {
            this.currentPath = "";
        }

        // currentFile is set only when the path does not start with excludedPrefix. Otherwise it
        // is null.
        if (!this.currentPath.startsWith(AppConstants2.excludedPrefix)) {
            this.currentFile = new File(this.currentPath);
        } else {
            this.currentFile = null;
        }
        // position counts from 0 in the list order; 0 is the untitled first entry and matches none
        // of the branches, so it does nothing here.
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    if (position != 4) {
                        if (position == 5) {
                            try {
                                // Receives currentFile even when it is null. Any exception is
                                // printed and the screen stays open.
                                MediaUtils.setAsWallpaper(this.activity, this.currentFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (this.currentFile != null) {
                        BaseActivity.dismissBottomSheets(getSupportFragmentManager());
                        // On confirm, deleteCurrentFile runs first and then the pager adapter is
                        // notified. A successful delete also finishes this activity.
                        new Dalrezo_PhotoDialogConfirmDelete(activity, new Dalrezo_PhotoDialogConfirmDelete.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Dalrezo_PhotoViewActivity.this.deleteCurrentFile();
                                Dalrezo_PhotoViewActivity.getPagerAdapter(Dalrezo_PhotoViewActivity.this).notifyDataSetChanged();
                            }
                        }).show(getSupportFragmentManager(), "delete");
                    }
                } else {
                    File file = this.currentFile;
                    // Properties are shown only for a file that still exists on disk.
                    if (file != null && file.exists()) {
                        BaseActivity.dismissBottomSheets(getSupportFragmentManager());
                        new Dalrezo_PhotoDialogProperties(this, this.currentFile).show(getSupportFragmentManager(), "property");
                    }
                }
            } else {
                // Opens the picker for a single photo, with the camera and GIFs turned off.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setShowGif(false).start(this);
            }
        } else if (!this.currentPath.isEmpty()) {
            MediaUtils.shareImage(this.activity, this.currentPath);
        }
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry the activity finishes instead of popping that entry.
        if (this.fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalrezo_photo_activity_view);
        this.fragmentManager = getSupportFragmentManager();
        this.pager = findViewById(R.id.view_album_pager);

        // Defaults to page 0 when the extra is missing.
        this.position = getIntent().getExtras().getInt("EXTRA_POSITION", 0);
        if (AppConstants2.albumPaths.isEmpty()) {
            Toast.makeText(this.activity, getResources().getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
            finish();
        }
        // The adapter gets the same list instance the album screen published.
        this.pagerAdapter = new PhotoPagerAdapter(this.activity, AppConstants2.albumPaths);

        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(this.position);

        MenuParams menuParams = new MenuParams();
        menuParams.m((int) getResources().getDimension(R.dimen.d_50));
        menuParams.o(createMenuObjects());
        menuParams.n(true);
        this.menuDialog = ContextMenuDialogFragment.f0(menuParams);
        this.menuDialog.g0(this);

        setupToolbar(R.string.title_album, R.drawable.yes, this);
    }

    /**
     * The order of this list sets the positions that onMenuItemClick dispatches on: 0 close, 1
     * share, 2 edit, 3 properties, 4 delete, 5 wallpaper. Reordering it means updating the
     * dispatch too.
     */
    public final List<MenuObject> createMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList();
        MenuObject close = new MenuObject();
        close.r(R.drawable.back_home_img);
        MenuObject share = new MenuObject(getString(R.string.dalrezo_photo_share));
        share.r(R.drawable.ic_share_main);
        MenuObject edit = new MenuObject(getString(R.string.dalrezo_photo_edit));
        edit.r(R.drawable.ic_edit_main);
        MenuObject properties = new MenuObject(getString(R.string.dalrezo_photo_properties));
        properties.r(R.drawable.ic_information_main);
        MenuObject delete = new MenuObject(getString(R.string.dalrezo_photo_delete));
        delete.r(R.drawable.ic_delete_main);
        MenuObject setWall = new MenuObject(getResources().getString(R.string.set_as_wallpaper));
        setWall.r(R.drawable.ic_set_main);
        menuObjects.add(close);
        menuObjects.add(share);
        menuObjects.add(edit);
        menuObjects.add(properties);
        menuObjects.add(delete);
        menuObjects.add(setWall);
        return menuObjects;
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's select button opens the menu. Every click is still passed to the
        // superclass.
        if (view.getId() == R.id.app_toolbar_select) {
            DialogUtils.showDialogSafely(this.fragmentManager, this.menuDialog, ContextMenuDialogFragment.i);
        }
        super.onClick(view);
    }

    public static PhotoPagerAdapter getPagerAdapter(Dalrezo_PhotoViewActivity viewActivity) {
        return viewActivity.pagerAdapter;
    }

    /**
     * Deletes only if the file exists, then asks for a rescan, sets RESULT_OK so the
     * album reloads, and closes. Any exception leaves the screen open with no result.
     */
    public void deleteCurrentFile() {
        try {
            if (this.currentFile.exists()) {
                this.currentFile.delete();
                scanMediaFile();
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Broadcasts the media scanner's scan-file action for the deleted file's URI, so media indexes
     * stop listing it.
     */
    public void scanMediaFile() {
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.currentFile)));
    }
}
