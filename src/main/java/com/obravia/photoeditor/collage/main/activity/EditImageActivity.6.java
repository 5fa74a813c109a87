package com.obravia.photoeditor.collage.main.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.photo.libextentimage.ui.FragmentExtentImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.edit.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import app.util.AppConstants2;

import layers.LayerListener;

import editortools.EditorTools;

import effects.EffectResultListener;

import editor.EditingToolsAdapter;
import editor.EditMode;

/**
 * Main editing screen. It implements the result listener of every tool dialog, and
 * onActivityResult hands an image picked in a gallery screen to whichever tool is open.
 */
public class EditImageActivity extends BaseActivity
        implements EditorTools.Listener,
        PhotoEditorListener,
        CropDialogFragment.CropResultListener,
        effects.EffectListener,
        EffectResultListener,
        InstaDialog.InstaListener,
        SplashDialog.SplashListener,
        BeautyDialog.BeautyListener,
        MosaicDialog.MosaicListener,
        EditingToolsAdapter.OnToolSelected,
        LayerListener,
        overlay.OverlayListener,
        SpiralDialog.SpiralListener,
        DripDialog.DripListener,
        ChangeSkyeNewDialog.SkyListener,
        MotionEffectDialog.MotionEffectListener,
        DoubleExposureDialog.DoubleExposureListener,
        AddFrameImageActivity.FrameListener,
        Dalrezo_PhotoDialogSavePhoto.SavePhotoListener,
        PortraitDialog.PortraitListener,
        MirrorImageDialog.MirrorListener, options.OptionsPanel.Listener,
        FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RemoveAdsListener,
        editor.FeatureToolsAdapter.OnFeatureSelected, PixelDialog.PixelListener,
        SketchDialog.ResultListener,
        dialogs.DialogHelper.Listener,
Dalrezo_PhotoDialogDownload.DownloadListener, ActivityCallbacks.Listener {

    /**
     * Starts as NONE. It is set to STICKER as soon as a picked image is accepted for the add
     * people or add image tools, before the image has loaded.
     */
    public EditMode editMode = EditMode.NONE;
    public Bitmap originalBitmap;
    public sticker.Sticker enhanceController;
    public PhotoEditorView photoEditorView;
    public AddFrameImageActivity addFrameActivity;
    public ChangeSkyeNewDialog skyDialog;
    public DoubleExposureDialog doubleExposureDialog;
    public ChangeBackgroundColor backgroundColorDialog;
    public DialogPhotoToAICartoon cartoonDialog;
    public ShowImageDialog artImageDialog;
    public CutOutDialog cutOutDialog;
    public FragmentExtentImage extentImageFragment;
    public TextEditorDialogFragment.TextEditor textEditor;
    public TextView titleView;
    public TextView opacityTab;
    public TextView adjustmentHint;
    public ImageView captureImage;
    public LinearLayout bottomBar;
    public ConstraintLayout topControls;
    public ConstraintLayout overlayEditor;
    public ImageView addStickerButton;
    public SeekBar seekBar;
    public SeekBar colorSeekBar;
    public int adjustType;
    public RelativeLayout loadingView;
    /**
     * onActivityResult reads 2 as the add people tool and 3 as the add image tool. Those branches
     * only run when none of the dialog fields checked before them is set.
     */
    public int currentTool;
    public RecyclerView toolRecycler;
    public com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerCategoryAdapter
            stickerCategoryAdapter2;

    /**
     * Each tool reads its own extra key, so the key must match the one its picker writes. If data
     * is null, the first getStringExtra throws and the catch below ends the method with nothing
     * loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder()
                .append(requestCode)
                .append("               ")
                .append(resultCode)
                .append("tag");
        // The extent fragment check stands apart from the else-if chain below. If it and one of
        // the chained dialogs are both set, both load their image.
        try {
            if (extentImageFragment != null) {
                // Glide.with(this) ties the request to this activity's lifecycle, so a load still
                // running when the activity is destroyed is cleared and its callback does not run.
                // A null path from a missing extra makes the load fail, and since onLoadFailed is
                // not overridden, the tool is left unchanged.
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("selectImageSky"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap loadedBitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        // Every picked image goes through BitmapHelper.scaleBitmap
                                        // before a tool receives it.
                                        Bitmap bitmap = imageutils.BitmapHelper.scaleBitmap(loadedBitmap);
                                        getExtentFragment(EditImageActivity.this)
                                                .setSelectedImage(AppConstants2.fromBitmap(bitmap));
                                    }

                                    // onLoadCleared is empty because the loaded bitmap is only
                                    // passed on, never shown by this target.
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            }
            // This chain is ordered by priority: sky, double exposure, frame, background colour,
            // cartoon, add people, add image, cut out, then art. Only the first match loads, so an
            // earlier dialog left non-null shadows every later branch.
            if (skyDialog != null) {

                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("selectImageSky"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap loadedBitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap = imageutils.BitmapHelper.scaleBitmap(loadedBitmap);
                                        // Only the sky branch checks the scaled bitmap for null.
                                        // The path is passed along with the bitmap, read again
                                        // from data inside the callback.
                                        if (bitmap != null) {
                                            getSkyDialog(EditImageActivity.this)
                                                    .setSkyImage(
                                                            bitmap,
                                                            data.getStringExtra(
                                                                    "selectImageSky"));
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            } else if (doubleExposureDialog != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("selectImageLocalDouble"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap bitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap1 = imageutils.BitmapHelper.scaleBitmap(bitmap);
                                        getDoubleExposureDialog(EditImageActivity.this)
                                                .setBlendImage(bitmap1);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            } else if (addFrameActivity != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("addFrameImageActivity"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap loadedBitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap = imageutils.BitmapHelper.scaleBitmap(loadedBitmap);
                                        getFrameActivity(EditImageActivity.this).setFrameImage(bitmap);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            } else if (backgroundColorDialog != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("SELECTIMAGECOLOR"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap loadedBitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap = imageutils.BitmapHelper.scaleBitmap(loadedBitmap);
                                        // The background dialog is looked up again here because it
                                        // can be gone by the time the load finishes.
                                        if (getBackgroundDialog(EditImageActivity.this) != null) {
                                            getBackgroundDialog(EditImageActivity.this)
                                                    .setBackgroundImage(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            } else if (cartoonDialog != null) {
                // TextUtils.isEmpty covers both a null and an empty path, so no load starts when
                // the cartoon picker returned nothing.
                String imagePath = data.getStringExtra("selectCartoonBg");
                if (!TextUtils.isEmpty(imagePath)) {
                    Glide.with(this)
                            .asBitmap()
                            .load(imagePath)
                            .into(
                                    new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(
                                                @NonNull Bitmap loadedBitmap,
                                                @Nullable Transition<? super Bitmap> transition) {
                                            Bitmap bitmap = imageutils.BitmapHelper.scaleBitmap(loadedBitmap);
                                            getCartoonDialog(EditImageActivity.this).setBackgroundImage(bitmap);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                                    });
                }

            } else if (currentTool == 2) {
                // Image picked for the "add people" tool
                if (data.getStringExtra("selectImageAddPeople") != null) {
                    // The mode changes before the image arrives, so it is STICKER even if the load
                    // never finishes.
                    editMode = EditMode.STICKER;
                    Glide.with(this)
                            .asBitmap()
                            .load(data.getStringExtra("selectImageAddPeople"))
                            .into(
                                    new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(
                                                @NonNull Bitmap loadedBitmap,
                                                @Nullable Transition<? super Bitmap> transition) {
                                            // If scaling or applying the overlay throws, the
                                            // filter state is reset through onFilterReset rather
                                            // than leaving the photo half changed.
                                            try {
                                                Bitmap bitmapNew = imageutils.BitmapHelper.scaleBitmap(loadedBitmap);
                                                applyOverlayBitmap(
                                                        EditImageActivity.this,
                                                        EditMode.STICKER,
                                                        bitmapNew);
                                            } catch (Exception e) {
                                                onFilterReset(EditImageActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                                    });
                }
            } else if (currentTool == 3) {
                // Image picked to be added as a sticker
                if (data.getStringExtra("selectAddImage") != null) {
                    editMode = EditMode.STICKER;
                    // The loading view is shown before the request starts so it covers the screen
                    // while the image decodes.
                    loadingView.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .asBitmap()
                            .load(data.getStringExtra("selectAddImage"))
                            .into(
                                    new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(
                                                @NonNull Bitmap loadedBitmap,
                                                @Nullable Transition<? super Bitmap> transition) {
                                            // The order matters: the menu panel is hidden and
                                            // drawing turned off before the sticker is added, then
                                            // the tool list slides down and the left panel slides
                                            // up. This leaves only the sticker controls on screen.
                                            Bitmap bitmap = imageutils.BitmapHelper.scaleBitmap(loadedBitmap);
                                            getMenuPanel(EditImageActivity.this)
                                                    .setVisibility(View.INVISIBLE);
                                            EditImageActivity.this.photoEditorView.setDrawingEnabled(false);
                                            slideDown(EditImageActivity.this.toolRecycler);
                                            slideUp(getPanelLeft(EditImageActivity.this));
                                            getPanelLeft(EditImageActivity.this)
                                                    .setVisibility(View.VISIBLE);
                                            // The sticker wraps the scaled bitmap in a
                                            // BitmapDrawable built with the activity's resources,
                                            // so it is sized for the screen density.
                                            EditImageActivity.this.photoEditorView.addSticker(
                                                    new sticker.DrawableSticker(
                                                            new BitmapDrawable(
                                                                    getResources(), bitmap)));
                                            // The bottom bar is lowered and the add sticker button
                                            // shown so another image can be added from here. The
                                            // overlay layout is hidden last.
                                            slideDown(EditImageActivity.this.bottomBar);
                                            addStickerButton.setVisibility(View.VISIBLE);
                                            getOverlayLayout(EditImageActivity.this)
                                                    .setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                                    });
                }
            } else if (cutOutDialog != null) {
                // The cut out and art branches sit after the currentTool checks, so they only run
                // when currentTool is neither 2 nor 3.
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("selectImageCutout"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap bitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap1 = imageutils.BitmapHelper.scaleBitmap(bitmap);
                                        getCutOutDialog(EditImageActivity.this)
                                                .setSelectedImage(bitmap1);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            } else if (artImageDialog != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("selectImageLocalArtImage"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap bitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap bitmap1 = imageutils.BitmapHelper.scaleBitmap(bitmap);
                                        // Unlike the other branches, this one calls the field
                                        // directly instead of a getter.
                                        artImageDialog.setSelectedImage(bitmap1);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Takes a snapshot of the editor's current image away from the main thread, then opens the
     * enhance dialog on it. The loading view stays up between onPreExecute and onPostExecute.
     */
    public class EnhanceImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        /**
         * Runs on a worker thread, so only the bitmap is read here. All view and dialog work
         * happens in onPostExecute.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The task can finish after the user has left the screen. Showing a DialogFragment
            // after the activity has saved its state throws IllegalStateException, so the result
            // is dropped instead.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The edit mode is reset and the loading view hidden before the null check, so a
            // failed snapshot still leaves the screen usable.
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            // With no bitmap there is nothing to enhance, so no dialog is opened.
            if (bitmap == null) {
                return;
            }
            DialogEnhanceNews dialog = new DialogEnhanceNews(bitmap, new DialogEnhanceNews.EnhanceListener() {});

            // The dialog is shown under the tag enhance_image in the activity's support fragment
            // manager.
            dialog.show(getSupportFragmentManager(), "enhance_image");
        }
    }
}
