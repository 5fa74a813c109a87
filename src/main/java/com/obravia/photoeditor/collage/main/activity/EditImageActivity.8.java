package com.obravia.photoeditor.collage.main.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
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
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.EditorListener;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import java.util.ArrayList;

import action.ActionHandler;

import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;

import color.ColorListener;

import colorize.ColorizeHelper;

import edit.EditMode;
import edit.FilterPicker;
import edit.OptionPicker;

import effect.EffectListener;

import menu.MenuListener;
import menu.ToolListener;

import picker.PickListener;

import toolbar.ToolbarController;

/**
 * This is the main editing screen. It acts as the listener for every tool dialog it opens, and it
 * keeps its own bitmap history for the main undo and redo buttons.
 */
public class EditImageActivity extends BaseActivity implements RewardAdManager.RewardCloseListener, EditorListener, CropDialogFragment.CropResultListener,
        ToolListener, MenuListener, InstaDialog.InstaListener, SplashDialog.SplashListener, BeautyDialog.BeautyListener,
        MosaicDialog.MosaicListener, FilterPicker.SelectListener, ColorListener, PickListener, SpiralDialog.SpiralListener,
        DripDialog.DripListener, ChangeSkyeNewDialog.SkyeListener, MotionEffectDialog.MotionListener,
        DoubleExposureDialog.ExposureListener, AddFrameImageActivity.FrameListener, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotCallback, MirrorImageDialog.MirrorListener,
        EffectListener.ItemListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RemoveAdsListener, OptionPicker.OptionListener,
        PixelDialog.PixelListener, SketchDialog.ResultListener, ActionHandler.ActionListener, Dalrezo_PhotoDialogDownload.DownloadListener, EditToolbar.ToolbarListener {

    public PhotoEditorView photoEditorView;
    public String currentImagePath;

    public ConstraintLayout mainPanel, adjustPanelLayout, bottomToolsLayout, effectPanel, beautyPanel;
    public LinearLayout bottomBarLayout, bottomBar, layoutLightRayPanel;
    public SeekBar lightRaySeekBar, adjustSeekBar, stickerOpacitySeekBar, alphaSeekBar, seekBar;
    public TextView opacityTab, contrastTab, titleText, hintTextView, percentTextView, stickerHueTab;
    public int heightAdjust, stickerSaveState, currentTool;
    public ImageView backgroundImageView, brushIcon, overlayCompareView, backgroundImage, addStickerButton, addLightRayButton, addTattooButton, addTextButton;
    public RecyclerView toolRecycler;
    public ConstraintLayout filterPanelLayout, filterPanel;

    public EditorController editorController;
    public ToolbarController toolbarController;
    public ColorizeHelper colorizeHelper;
    public int adjustMode;
    public static Context appContext;
    public static EditImageActivity instance;

    /**
     * These are bitmap snapshots for the main undo/redo buttons. currentIndex points at the one on
     * screen, and -1 means none has been taken yet.
     */
    public ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    public int currentIndex = -1;
    public EditMode editMode = EditMode.NONE;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.imgCloseAdjust || viewId == R.id.imgCloseBrush || viewId == R.id.imgCloseFilter
                || viewId == R.id.imgCloseOverlay || viewId == R.id.imgCloseSticker || viewId == R.id.imgCloseStickerTatoo
                || viewId == R.id.imgCloseStickerLightRay || viewId == R.id.imgCloseText) {
            // Every close button leaves its panel the same way
            stickerSaveState = 1;
            // Every close button and the sticker save button put both stickerSaveState and
            // currentTool back to 1.
            currentTool = 1;
            // An exception from hiding this view is ignored so the remaining close steps still
            // run.
            try {
                backgroundImageView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            alphaSeekBar.setVisibility(View.GONE);
            showMenuPanel();
            setMainToolsVisible(false);
            onBackPressed();
            alignToolsToGuideline();
        } else if (viewId == R.id.opacity) {
            adjustSeekBar.setVisibility(View.VISIBLE);
            // adjustMode 1 selects opacity. The opacity tab is highlighted and the other two tabs
            // are reset.
            adjustMode = 1;
            opacityTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            opacityTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
            titleText.setBackgroundResource(0);
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            contrastTab.setBackgroundResource(0);
            contrastTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        } else if (viewId == R.id.hue) {
            adjustSeekBar.setVisibility(View.VISIBLE);
            // adjustMode 2 selects hue, and titleText takes the selected style for this mode.
            adjustMode = 2;
            opacityTab.setBackgroundResource(0);
            opacityTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            contrastTab.setBackgroundResource(0);
            contrastTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            titleText.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        } else if (viewId == R.id.opacity_sticker) {
            // heightAdjust 1 selects sticker opacity. hintTextView is highlighted here.
            heightAdjust = 1;
            stickerOpacitySeekBar.setVisibility(View.VISIBLE);
            hintTextView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            hintTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
            stickerHueTab.setBackgroundResource(0);
            stickerHueTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            percentTextView.setBackgroundResource(0);
            percentTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        } else if (viewId == R.id.hue_sticker) {
            // heightAdjust 2 selects sticker hue.
            heightAdjust = 2;
            stickerOpacitySeekBar.setVisibility(View.VISIBLE);
            hintTextView.setBackgroundResource(0);
            hintTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            stickerHueTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            stickerHueTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
            percentTextView.setBackgroundResource(0);
            percentTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        } else if (viewId == R.id.img_undo_main) {
            // Undo needs at least two snapshots, and index 0 is the oldest, so the index never
            // drops below 0. For example, with size 3 and index 2, undo moves to index 1.
            if (cachedBitmaps.size() > 1) {
                if (currentIndex > 0) {
                    currentIndex--;
                    photoEditorView.setImageSource(cachedBitmaps.get(currentIndex));
                    brushIcon.setImageBitmap(cachedBitmaps.get(currentIndex));
                    updateUndoRedoButtons();
                    resetStateAndRefresh();
                }
            }
        } else if (viewId == R.id.img_redo_main) {
            // Redo stops at the newest snapshot. For example, with size 3 and index 1, redo moves
            // to 2, and a further redo at index 2 does nothing.
            if (cachedBitmaps.size() > 1 && currentIndex < cachedBitmaps.size() - 1) {
                currentIndex++;
                photoEditorView.setImageSource(cachedBitmaps.get(currentIndex));
                updateUndoRedoButtons();
                resetStateAndRefresh();
            }
        } else if (viewId == R.id.imgSaveStickerTatoo) {
            setMainToolsVisible(false);
            // The sticker selection is cleared and the view is locked before rendering, so no
            // sticker stays selected or editable while the bitmap is built.
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setLocked(true);
            adjustSeekBar.setVisibility(View.GONE);
            addTattooButton.setVisibility(View.GONE);
            // Stickers are rendered into the bitmap in a background task only when at least one
            // exists. Otherwise the default hook runs instead.
            if (!photoEditorView.getStickers().isEmpty()) {
                new FetchEditedBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                onDefaultHook();
            }
            slideUp(bottomBarLayout);
            slideDown(beautyPanel);
            slideUp(toolRecycler);
            showMenuPanel();
            // Each save path ends by putting the edit mode back to NONE.
            editMode = EditMode.NONE;
        } else if (viewId == R.id.imgSaveStickerLightRay) {
            setMainToolsVisible(false);
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setLocked(true);
            lightRaySeekBar.setVisibility(View.GONE);
            addLightRayButton.setVisibility(View.GONE);
            if (!photoEditorView.getStickers().isEmpty()) {
                new DrawingCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            slideUp(layoutLightRayPanel);
            slideDown(adjustPanelLayout);
            slideUp(toolRecycler);
            showMenuPanel();
            editMode = EditMode.NONE;
        } else if (viewId == R.id.imgSaveSticker) {
            setMainToolsVisible(false);
            stickerSaveState = 1;
            currentTool = 1;
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setLocked(true);
            stickerOpacitySeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);
            addStickerButton.setVisibility(View.GONE);
            if (!photoEditorView.getStickers().isEmpty()) {
                new FetchEditedBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                onDefaultHook();
            }
            slideUp(bottomBar);
            slideDown(bottomToolsLayout);
            slideUp(toolRecycler);
            showMenuPanel();
            editMode = EditMode.NONE;
        } else if (viewId == R.id.imgSaveText) {
            // If any step throws, the trace is printed and the steps after it are skipped, so the
            // panel may be left partly closed.
            try {
                setMainToolsVisible(false);
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                addTextButton.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new FetchEditedBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                slideDown(effectPanel);
                slideUp(toolRecycler);
                showMenuPanel();
                editMode = EditMode.NONE;
                alphaSeekBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.redo) {
            // These undo and redo calls go to the editor controller, separate from the bitmap
            // history used by img_undo_main and img_redo_main.
            editorController.redo();
        } else if (viewId == R.id.undo) {
            editorController.undo();
        } else {
            // Any id not handled above and not one of these four save buttons returns here, so no
            // ad is shown for an unhandled click.
            if (viewId != R.id.imgSaveAdjust && viewId != R.id.imgSaveBrush && viewId != R.id.imgSaveFilter && viewId != R.id.imgSaveOverlay)
                return;
            // The panel's result is applied once the interstitial ad is closed
            InterstitialAdManager.showWithLoading(activity,
                    new InterstitialAdManager.AdCloseListener() {
                        @Override
                        public void onAdShowed() {
                        }

                        @Override
                        public void onAdClosed() {
                            // The ad can close after the activity has started finishing or been
                            // destroyed, so every panel update below is skipped in that case.
                            if (!isFinishing() && !isDestroyed()) {
                                if (viewId == R.id.imgSaveAdjust) {
                                    new ResetFilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    getOverlayImage(EditImageActivity.this).setVisibility(View.GONE);
                                    slideDown(getMainPanel(EditImageActivity.this));
                                    slideUp(toolRecycler);
                                    showMenuPanel();
                                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else if (viewId == R.id.imgSaveBrush) {
                                    EditImageActivity.setProcessing(EditImageActivity.this, false);
                                    showLoading(true);
                                    // runOnUiThread runs the runnable at once on the UI thread, or
                                    // posts it there from any other thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            hideEffectPanel();
                                        }
                                    });
                                    showMenuPanel();
                                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else if (viewId == R.id.imgSaveFilter) {
                                    // A visibility of 0 is View.VISIBLE. When the compare image is
                                    // showing, the rendered photo view is captured and shown as
                                    // the new bitmap. Otherwise the filter is reset in the
                                    // background.
                                    if (getCompareImage(EditImageActivity.this).getVisibility() == 0) {
                                        showBitmap(EditImageActivity.this, captureView(findViewById(R.id.photo_view)));
                                        getCompareImage(EditImageActivity.this).setVisibility(View.GONE);
                                    } else {
                                        new ResetFilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                    backgroundImage.setVisibility(View.GONE);
                                    slideDown(filterPanel);
                                    slideUp(toolRecycler);
                                    showMenuPanel();
                                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else if (viewId == R.id.imgSaveOverlay) {
                                    new ResetFilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    slideDown(filterPanelLayout);
                                    slideUp(toolRecycler);
                                    overlayCompareView.setVisibility(View.GONE);
                                    showMenuPanel();
                                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                }
                                // This runs after whichever of the four save branches matched.
                                applyPendingEdit(EditImageActivity.this);
                            }
                        }
                    });
        }
    }

    /**
     * Reads the editor's current bitmap off the UI thread, then opens the AI colorize fragment
     * with it.
     */
    public class ColorizeTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(final Void... params) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(final Bitmap bitmap) {
            // The task can finish after the activity has begun finishing, so nothing touches the
            // UI then.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The mode is reset and loading is hidden before the null check, so a null bitmap
            // still clears the spinner but opens no colorize screen.
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) {
                return;
            }
            final FragmentAiColorize fragmentAiColorize = new FragmentAiColorize(bitmap, new FragmentAiColorize.ColorizeListener() {
            });
            fragmentAiColorize.show(getSupportFragmentManager(), "show_colorize");
        }
    }
}
