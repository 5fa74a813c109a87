package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.AdDialogHelper;
import ads.reward.RewardAdManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import image.BitmapUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import filter.FilterAdapter;
import filter.FilterListener;
import filter.ImageFilters;

import tools.ToolPanelListener;

import edit.EditMode;
import edit.ToolsAdapter;

import app.util.DialogUtils;

/**
 * Editor screen that takes results back from the many tool dialogs it opens, and runs the
 * background tasks that build tool previews. Each task touches views only after checking that the
 * activity is neither finishing nor destroyed.
 */
public class EditImageActivity extends BaseActivity implements RewardAdManager.RewardCloseListener, OnPhotoEditorListener,
        CropDialogFragment.CropResultListener, tools.ToolListener, ToolPanelListener, InstaDialog.ResultListener, SplashDialog.ResultListener,
        BeautyDialog.ResultListener, MosaicDialog.ResultListener, ToolsAdapter.Listener, FilterListener, adjust.AdjustListener, SpiralDialog.ResultListener, DripDialog.ResultListener,
        ChangeSkyeNewDialog.ResultListener, MotionEffectDialog.ResultListener, DoubleExposureDialog.ResultListener, AddFrameImageActivity.ResultListener,
        Dalrezo_PhotoDialogSavePhoto.SaveListener, PortraitDialog.ScreenshotCallback, MirrorImageDialog.ResultListener, addon.AddonFragment.Listener,
        FilterDialogFragment.ResultListener, MakeDialogCheckRemoveAds.RemoveAdsListener, edit.SubToolsAdapter.Listener,
        PixelDialog.ResultListener, SketchDialog.ResultListener, draw.DrawFragment.Listener, Dalrezo_PhotoDialogDownload.DownloadListener, ActionAdapter.Listener {


    /**
     * Filter previews. FilterTask and PortraitTask both clear and refill this list, and the filter
     * adapter and the case 34 background dialog both receive the list itself.
     */
    public List<Bitmap> bitmapCache = new ArrayList<>();
    /**
     * Overlay previews, refilled by ThumbnailTask and handed to the overlay adapter.
     */
    public List<Bitmap> overlayBitmaps = new ArrayList<>();
    public PhotoEditorView photoEditorView;
    public ViewPager bottomPager;
    public ImageView backgroundImage;
    public RecyclerView cropRecycler, maskRecycler;
    public ConstraintLayout containerLayout2;
    public int currentTool;
    public Bitmap originalBitmap;

    public ViewPager pager;
    public adjust.AdjustAdapter adjustData;
    public SeekBar seekBar;
    public RecyclerView toolRecycler;
    public ConstraintLayout filterPanel;
    public ImageView iconImage;
    public TextView titleText;
    public SeekBar filterIntensityBar;
    public SeekBar alphaSeekBar;
    public TextView hintText;
    public LinearLayout bottomBar;
    public TextView opacityTab;
    public SeekBar opacitySeekBar;
    public ConstraintLayout filterPanelLayout;
    public ImageView addLightRayButton;
    public ImageView addStickerButton;
    public ImageView addTattooButton;
    public ImageView overlayCompareView;
    public boolean dripSaved;

    public DoubleExposureDialog doubleExposureDialog;

    public sticker.StickerController enhanceController;

    /**
     * Builds overlay previews from a small copy of the current image, then swaps the tool list for
     * the overlay panel.
     */
    public class ThumbnailTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                Bitmap source = photoEditorView.getCurrentBitmap();
                int width = 150;
                int height = 150;
                // extractThumbnail centre-crops and scales to exactly 150x150, so every preview
                // has the same size whatever the photo's aspect ratio.
                Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(source, width, height);
                if (thumbnailBitmap != null) {
                    List<Bitmap> list = ImageFilters.createOverlayBitmaps(thumbnailBitmap);
                    // The old previews are cleared only once the new list exists, so a failure
                    // earlier in the block keeps the previous previews.
                    overlayBitmaps.clear();
                    overlayBitmaps.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // If the activity is gone the loading indicator is left as is, since no view may be
            // touched.
            if (!isFinishing() && !isDestroyed()) {
                maskRecycler.setAdapter(new FilterAdapter(overlayBitmaps, EditImageActivity.this,
                        getApplicationContext(), Arrays.asList(ImageFilters.OVERLAYS), FilterAdapter.TYPE_OVERLAY));
                slideDown(toolRecycler);
                slideUp(filterPanelLayout);
                overlayCompareView.setVisibility(View.VISIBLE);
                // Opacity is reset to full each time the overlay panel opens.
                opacitySeekBar.setProgress(100);
                showLoading(false);
            }

        }
    }

    /**
     * Builds filter previews and opens the filter panel.
     */
    public class FilterTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            Bitmap thumbnailBitmap = null;
            try {
                Bitmap source = photoEditorView.getCurrentBitmap();
                // Unlike the 150 px previews elsewhere, this thumbnail takes the editor view's
                // current size.
                int width = photoEditorView.getWidth();
                int height = photoEditorView.getHeight();
                thumbnailBitmap = ThumbnailUtils.extractThumbnail(source, width, height);
                StringBuilder sb = new StringBuilder();
                sb.append("doInBackground: filter bitmap ").append(thumbnailBitmap == null);
            } catch (Exception ex) {
                StringBuilder sb = new StringBuilder();
                sb.append("doInBackground: filter bitmap ex ").append(ex.getMessage());
                ex.printStackTrace();
            }
            // If the thumbnail failed, bitmapCache keeps whatever it held before.
            if (thumbnailBitmap != null) {
                List<Bitmap> list = ImageFilters.createFilterBitmaps(thumbnailBitmap);
                bitmapCache.clear();
                bitmapCache.addAll(list);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (!isFinishing() && !isDestroyed()) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onPostExecute: check lstBitmapWithFilter ").append(bitmapCache == null);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("onPostExecute: check lstBitmapWithFilter 2 ").append(bitmapCache.size());
                    // The panel opens only when there is at least one preview. The loading
                    // indicator is hidden either way.
                    if (bitmapCache != null && bitmapCache.size() > 0) {
                        cropRecycler.setAdapter(new FilterAdapter(bitmapCache, EditImageActivity.this,
                                getApplicationContext(), ImageFilters.getFilters(), FilterAdapter.TYPE_FILTER));
                        slideDown(toolRecycler);
                        slideUp(filterPanel);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("onPostExecute: check filter ").append(filterPanel.getVisibility());
                        filterPanel.setVisibility(View.VISIBLE);
                        backgroundImage.setVisibility(View.VISIBLE);
                        // Filter strength starts at full each time the panel opens.
                        filterIntensityBar.setProgress(100);
                    }
                    showLoading(false);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Takes a tool's result (sourceBitmap) and its input image (workBitmap), then sends both into
     * the follow-up flow for the given EditMode.
     */
    public class PortraitTask extends AsyncTask<Void, Void, Boolean> {
        public EditMode type;
        public Bitmap sourceBitmap;
        public Bitmap workBitmap;

        public PortraitTask(Bitmap sourceBitmap, EditMode type, Bitmap workBitmap) {
            this.sourceBitmap = sourceBitmap;
            this.type = type;
            this.workBitmap = workBitmap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_PORTRAIT_START", null);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // A missing result counts as failure, and onPostExecute takes the failure branch.
            if (sourceBitmap == null) {
                return false;
            }
            try {
                if (sourceBitmap != null && type == EditMode.BACKGROUND_CHANGER) {
                    // With no input given, the current editor image is used, and it becomes the
                    // workBitmap for the rest of the task.
                    if (workBitmap == null) {
                        workBitmap = photoEditorView.getCurrentBitmap();
                    }
                    Bitmap source = workBitmap;
                    if (source != null) {
                        Bitmap thumbnailBitmap = null;
                        int width = 150;
                        int height = 150;
                        try {
                            thumbnailBitmap = ThumbnailUtils.extractThumbnail(source, width, height);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (thumbnailBitmap != null) {
                            // Background-changer previews go into the same bitmapCache that case
                            // 34 passes to ChangeBackgroundColor.
                            List<Bitmap> list = ImageFilters.createFilterBitmaps(thumbnailBitmap);
                            bitmapCache.clear();
                            bitmapCache.addAll(list);
                        }
                    }
                }
                // The result reported is only the check of sourceBitmap. Preview failures above do
                // not affect it.
                return BitmapUtils.checkBitmap(sourceBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (!isFinishing() && !isDestroyed()) {
                Bundle bundle = null;
                // The result is appended to the event name, e.g. true gives
                // "EditImageActivity_PORTRAIT_DONE1_true".
                FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_PORTRAIT_DONE1_" + aBoolean, bundle);
                try {
                    if (aBoolean && sourceBitmap != null) {
                        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_PORTRAIT_DONE_true", bundle);
                        // The result becomes the working bitmap before any follow-up dialog reads
                        // it through getWorkingBitmap.
                        setWorkingBitmap(EditImageActivity.this, sourceBitmap);
                        onSaveEdit(EditImageActivity.this);
                        StringBuilder sb = new StringBuilder();
                        sb.append("onPostExecute: type ").append(type.name());
                        // These modes first let the user resize the result. Both done and cancel
                        // continue to applyResult, and cancel keeps the unresized working bitmap.
                        if (type == EditMode.ADDIMAGE || type == EditMode.ART_IMAGE || type == EditMode.ADDPEOPLE || type == EditMode.STICKER) {
                            // If either bitmap is missing, nothing further happens for these
                            // modes: no dialog, no applyResult, no error.
                            if (getWorkingBitmap(EditImageActivity.this) != null && workBitmap != null) {
                                MaskPeopleDialog dialog = new MaskPeopleDialog(EditImageActivity.this, getWorkingBitmap(EditImageActivity.this), workBitmap, MaskPeopleDialog.Mode.RESIZE);
                                dialog.setListener(new MaskPeopleDialog.Listener() {
                                    @Override
                                    public void onResult(Bitmap bitmap) {
                                        setWorkingBitmap(EditImageActivity.this, bitmap);
                                        applyResult();
                                    }

                                    @Override
                                    public void onCancel() {
                                        applyResult();
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "MASK_PEOPLE_CUT");
                            }
                        } else {
                            applyResult();
                        }
                    } else {
                        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_PORTRAIT_DONE_false", bundle);
                        onSaveEdit(EditImageActivity.this);
                        setDripSaved(EditImageActivity.this, false);
                        // On failure, sketch and art-image still continue with the input image and
                        // no result. Every other mode shows an error.
                        if (type == EditMode.SKETCH) {
                            openSketchDialog(EditImageActivity.this, workBitmap, null);
                        } else if (type == EditMode.ART_IMAGE) {
                            applyResultPair(EditImageActivity.this, workBitmap, null);
                        } else {
                            BitmapUtils.showError(EditImageActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Routes the result into the next editor step. dripSaved is set false first and set true
         * again only by the flows that finish an edit.
         */
        public void applyResult() {
            setDripSaved(EditImageActivity.this, false);
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_processFinalAnalyze", null);
            // Both the result and the input image are required. Otherwise only an error toast is
            // shown.
            if (getWorkingBitmap(EditImageActivity.this) != null && workBitmap != null) {

                // Selected index 2 takes precedence over the edit type. The result is placed as a
                // sticker on the photo, and touch on the editor stays disabled while the sticker
                // panel is open.
                if (getSelectedIndex(EditImageActivity.this) == 2 && getWorkingBitmap(EditImageActivity.this) != null) {
                    Bitmap bitmapSource = BitmapUtils.convertBitmap(getWorkingBitmap(EditImageActivity.this));
                    getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    photoEditorView.setTouchEnabled(false);
                    slideDown(toolRecycler);
                    slideUp(getPanelLeft(EditImageActivity.this));
                    photoEditorView.addSticker(new sticker.DrawableSticker(new BitmapDrawable(getResources(), bitmapSource)));
                    slideDown(bottomBar);
                    addStickerButton.setVisibility(View.VISIBLE);
                    setDripSaved(EditImageActivity.this, true);
                } else
                    // Cases are EditMode ordinals
                    switch (type.ordinal()) {
                        // The case numbers follow EditMode declaration order. Reordering or
                        // inserting constants in EditMode sends results to a different dialog.
                        case 4:
                            SpiralDialog.showSpiralDialog(EditImageActivity.this, workBitmap,
                                    getWorkingBitmap(EditImageActivity.this), EditImageActivity.this);
                            break;
                        case 41:
                            // Only onDone changes state. Cancel, update and close leave the edit
                            // mode and dialog references as they were.
                            CutOutDialog dialog = new CutOutDialog(EditImageActivity.this, workBitmap, 3, getWorkingBitmap(EditImageActivity.this));
                            dialog.setListener(new CutOutDialog.Listener() {
                                @Override
                                public void onDone(Bitmap bitmap) {
                                    Bitmap bitmapSourceTmp = BitmapUtils.convertBitmap(bitmap);
                                    showBitmap(EditImageActivity.this, bitmapSourceTmp);
                                    setEditMode(EditImageActivity.this, EditMode.NONE);
                                    // Finishing a cut-out also clears the sky dialog reference.
                                    setSkyDialog(EditImageActivity.this, null);
                                    setDripSaved(EditImageActivity.this, true);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onUpdate(Bitmap bitmap) {

                                }

                                @Override
                                public void onClose() {

                                }
                            });
                            DialogUtils.showDialogSafely(getSupportFragmentManager(), dialog, "cutOutDialog");
                            break;
                        case 5:
                            DripDialog.showDripDialog(EditImageActivity.this,
                                    getWorkingBitmap(EditImageActivity.this),
                                    workBitmap, EditImageActivity.this);
                            break;
                        case 6:
                            PortraitDialog.showPortraitDialog(EditImageActivity.this,
                                    getWorkingBitmap(EditImageActivity.this),
                                    workBitmap, EditImageActivity.this);
                            break;
                        case 48:
                            applyResultPair(EditImageActivity.this, workBitmap, getWorkingBitmap(EditImageActivity.this));
                            break;
                        case 50:
                            openSketchDialog(EditImageActivity.this, workBitmap, getWorkingBitmap(EditImageActivity.this));
                            break;
                        case 56:
                            showBitmapPair(EditImageActivity.this, workBitmap, getWorkingBitmap(EditImageActivity.this));
                            break;
                        case 33:
                            // The dialog is stored before its listener is set and it is shown, so
                            // later getDoubleExposureDialog calls return this instance.
                            setDoubleExposureDialog(EditImageActivity.this, new DoubleExposureDialog(EditImageActivity.this, EditImageActivity.this,
                                    workBitmap, getWorkingBitmap(EditImageActivity.this)));
                            getDoubleExposureDialog(EditImageActivity.this).setListener(EditImageActivity.this);
                            DialogUtils.showDialogSafely(getSupportFragmentManager(), getDoubleExposureDialog(EditImageActivity.this), "DoubleExposureDialog");
                            break;
                        case 32:
                            // Stored before use for the same reason, so getMotionDialog returns
                            // this instance.
                            setMotionDialog(EditImageActivity.this, new MotionEffectDialog(EditImageActivity.this, EditImageActivity.this, workBitmap, getWorkingBitmap(EditImageActivity.this)));
                            getMotionDialog(EditImageActivity.this).setListener(EditImageActivity.this);
                            DialogUtils.showDialogSafely(getSupportFragmentManager(), getMotionDialog(EditImageActivity.this), "MotionEffectDialog");
                            break;
                        case 34:
                            setBackgroundDialog(EditImageActivity.this, new ChangeBackgroundColor(workBitmap, bitmapCache, getWorkingBitmap(EditImageActivity.this)));
                            // The reference is cleared on both done and cancel, so no finished
                            // dialog stays held.
                            getBackgroundDialog(EditImageActivity.this).setListener(new ChangeBackgroundColor.Listener() {
                                @Override
                                public void onDone(Bitmap bitmap) {
                                    setDripSaved(EditImageActivity.this, true);
                                    showBitmap(EditImageActivity.this, bitmap);
                                    setEditMode(EditImageActivity.this, EditMode.NONE);
                                    setBackgroundDialog(EditImageActivity.this, null);

                                }

                                @Override
                                public void onCancel() {
                                    setBackgroundDialog(EditImageActivity.this, null);
                                }
                            });
                            AdDialogHelper.showDialog(activity, getSupportFragmentManager(), getBackgroundDialog(EditImageActivity.this),
                                    ChangeBackgroundColor.TAG);

                            break;
                        // Other ordinals do nothing, which leaves dripSaved false.
                        default:
                            break;
                    }
            } else {
                Toast.makeText(EditImageActivity.this, getResources().getString(R.string.txt_toast_error), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Grabs the current editor image off the main thread, then opens the sky dialog with it, the
     * given sourceBitmap and the working bitmap.
     */
    public class SkyeTask extends AsyncTask<Void, Void, Bitmap> {
        public Bitmap sourceBitmap;

        public SkyeTask(Bitmap sourceBitmap) {
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap aBoolean) {
            if (!isFinishing() && !isDestroyed()) {
                try {
                    // dripSaved is set true before the null check, so it holds even when no dialog
                    // opens.
                    setDripSaved(EditImageActivity.this, true);
                    // The indicator is hidden before the null return so it never stays up.
                    showLoading(false);
                    if (aBoolean == null) {
                        return;
                    }
                    setSkyDialog(EditImageActivity.this, new ChangeSkyeNewDialog(EditImageActivity.this, aBoolean, EditImageActivity.this,
                            sourceBitmap, getWorkingBitmap(EditImageActivity.this)));
                    getSkyDialog(EditImageActivity.this).setListener(EditImageActivity.this);
                    AdDialogHelper.showDialog(activity, getSupportFragmentManager(), getSkyDialog(EditImageActivity.this), "ChangeSkyeDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Grabs the current editor image and opens the enhance dialog on it.
     */
    public class EnhanceImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap aBoolean) {
            if (!isFinishing() && !isDestroyed()) {
                // Edit mode goes back to NONE before the dialog opens, and also when there is no
                // image to enhance.
                setEditMode(EditImageActivity.this, EditMode.NONE);
                showLoading(false);
                if (aBoolean == null) {
                    return;
                }
                new DialogEnhanceNews(aBoolean, new DialogEnhanceNews.Listener() {
                }).show(getSupportFragmentManager(), "enhance_image");
            }

        }
    }

    public ImageView overlayImageView;

}
