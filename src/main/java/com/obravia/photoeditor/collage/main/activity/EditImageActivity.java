package com.obravia.photoeditor.collage.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import blend.BlendFilter;

import com.ai.photo.libavatarai.ui.FragmentTypeChangeAi;
import com.ai.photo.libextentimage.ui.FragmentExtentImage;
import com.airbnb.lottie.LottieAnimationView;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dispersion.photo.video.activity.DispersionFragment;
import com.edit.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.App;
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
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerAdapter;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.EditorViewCallback;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import common.BitmapUtils;
import common.PrefsUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import adapter.OverlayAdapter;
import adjust.AdjustData;
import app.selection.SelectableItem;
import app.selector.SelectionAdapter;
import app.util.AppConstants2;

import brush.BrushHelper;
import brush.BrushListener;

import effects.EffectHelper;
import effects.EffectManager;

import overlay.OverlayCallback;

import org.wysaid.nativePort.CGENativeLibrary;

import ads.config.AdUtils;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import ads.reward.RewardAdManager;

import permission.PermissionChecker;

import callbacks.ActionListener;
import callbacks.ItemListener;

import tools.BitmapLoader;
import tools.EditMode;
import tools.ToolSelector;

import toolbar.ToolbarController;

import items.OverlayItem;

/**
 * Main photo editing screen. It is the single callback target for the editor view, crop, filter,
 * effect and save dialogs and for the reward ads it opens, so each of those reports back through
 * one of the interfaces listed here.
 */
public class EditImageActivity extends BaseActivity implements RewardAdManager.RewardCloseListener, EditorViewCallback, CropDialogFragment.CropResultListener, ItemListener, ActionListener, InstaDialog.InstaListener, SplashDialog.SplashListener, BeautyDialog.BeautyListener, MosaicDialog.MosaicListener, ToolSelector.SelectListener, OverlayCallback, BrushListener, SpiralDialog.SpiralListener, DripDialog.DripListener, ChangeSkyeNewDialog.SkyListener, MotionEffectDialog.MotionListener, DoubleExposureDialog.DoubleExposureListener, AddFrameImageActivity.FrameListener, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotCallback, MirrorImageDialog.MirrorListener, OverlayAdapter.ItemClickListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RemoveAdsListener, BitmapLoader.LoadListener, PixelDialog.PixelListener, SketchDialog.ResultListener, SelectionAdapter.SelectionListener, Dalrezo_PhotoDialogDownload.DownloadListener, EditorActions.Listener {

    public static EditImageActivity instance;
    public static Context appContext;

    public ImageView addImage;
    public SeekBar contrastSeekBar;
    public String currentImagePath;
    public ImageView iconImage;
    public ConstraintLayout bottomToolsLayout;
    public Guideline guideline;
    public ImageView maskImage;
    public ConstraintLayout beautyPanel;
    public View anchorView;
    public ConstraintLayout adjustPanelLayout;
    public View guideView;
    public ImageView backgroundImage;
    public TextEditorDialogFragment.TextListener textEditorListener;
    public ScaleUpTask bitmapTask;
    public SeekBar lightRaySeekBar;
    public SelectionAdapter itemAdapter;
    public LinearLayout brushSizeLayout;
    public TextEditorDialogFragment textEditorDialog;
    public SeekBar filterIntensityBar;
    public ConstraintLayout effectPanel;
    public RecyclerView maskRecycler;
    public ImageView mainCompareView;
    public ImageView iconImage2;
    public ConstraintLayout filterPanel;
    public RelativeLayout containerLayout;
    public ShowImageDialog artImageDialog;
    public ToolbarController toolbarController;
    public LinearLayout bottomBar;
    public RelativeLayout loadingView;
    public LinearLayout layoutFilterPanel;
    public OverlayAdapter overlayAdapter;
    public LinearLayout layoutLightRayPanel;
    public OverlayAdapter lightRayAdapter;
    public OverlayAdapter tattooAdapter;
    public CutOutDialog cutOutDialog;
    public BrushHelper brushHelper;
    public Bitmap originalBitmap;
    public RecyclerView toolRecycler;
    public ToolSelector filterAdapter;
    public TextView textToolLabel;
    public TextView titleText;
    public LottieAnimationView animationView;
    public TextView contrastTab;
    public FragmentExtentImage extentImageFragment;
    public TextView opacityTab;
    public TextView hintText;
    public RecyclerView adjustRecycler;
    public TextView stickerHueTab;
    public EditorController editorController;
    public TextView percentTextView;
    public PhotoEditorView photoEditorView;
    public TextView hintTextView;
    public ConstraintLayout containerLayout2;
    public TextView counterTextView;
    public RecyclerView filterArtRecycler;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImage;
    public AddFrameImageActivity addFrameActivity;
    public RecyclerView cropRecycler;
    public ImageView cancelButton;
    public RecyclerView effectRecycler;
    public ImageView doneButton;
    public RecyclerView colorizeRecycler;
    public StickerAdapter stickerAdapter;
    public ImageView undoButton;
    public TextView titleView;
    public ViewPager pager;
    public ViewPager bottomPager;
    public ImageView redoButton;
    public ViewPager middlePager;
    public ImageView previewImage;
    public SeekBar opacitySeekBar;
    public EffectManager effectManager;
    public ConstraintLayout filterPanelLayout;
    public RecyclerView brushRecycler;
    public ImageView addStickerButton;
    public ImageView overlayCompareView;
    public BitmapLoader bitmapLoader;
    public ImageView addTattooButton;
    public ImageView adjustCompareView;
    public EffectHelper colorizeHelper;
    public ImageView addTextButton;
    public ConstraintLayout filterPanel2;
    public EffectHelper hairTool;
    public ImageView eraserIcon;
    public ChangeSkyeNewDialog skyDialog;
    public EffectHelper enhanceController;
    public ConstraintLayout mainPanel;
    public MotionEffectDialog motionDialog;
    public EffectHelper filterItemHelper;
    public DegreeSeekBar degreeSeekBar;
    public ChangeBackgroundColor backgroundColorDialog;
    public EffectHelper iconFilter;
    public TextView titleView2;
    public DialogPhotoToAICartoon cartoonDialog;
    public EffectHelper brushController;
    public TextView hueLabel;
    public DoubleExposureDialog doubleExposureDialog;
    public AdjustData adjustData;
    public ConstraintLayout adjustPanel;
    public SeekBar brushSizeBar;
    public ImageView backgroundImageView;
    public SeekBar adjustSeekBar;
    public SeekBar alphaSeekBar;
    public LinearLayout adjustLayout;
    public SeekBar hueSeekBar;

    public int currentPosition = 0;
    /**
     * Index into cachedBitmaps of the image currently shown. The compare touch handler reads the
     * entry at this index on release.
     */
    public int currentIndex = -1;
    public EditMode editMode = EditMode.NONE;
    public List<Bitmap> bitmapCache = new ArrayList<>();
    /**
     * These item lists are final, so adapters holding them always see the same instances; change
     * their contents, don't reassign them.
     */
    public final ArrayList<OverlayItem> primaryItems = new ArrayList<>();
    public final ArrayList<OverlayItem> stickers = new ArrayList<>();
    public final ArrayList<OverlayItem> lightRayItems = new ArrayList<>();
    public List<Bitmap> overlayBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();

    // Loads images referenced by CGE filter configs from the app's assets
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try {
                return BitmapFactory.decodeStream(EditImageActivity.this.getAssets().open(name));
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bitmap, Object arg) {
        }
    };

    public boolean isHighQuality = false;
    public View.OnTouchListener glSurfaceTouchListener = (v, event) -> onGlSurfaceTouch(v, event);
    public int currentTool = 1;
    public int stickerSaveState = 1;
    public boolean brushEnabled = false;
    public boolean busy = false;
    public boolean frameReady = false;
    public boolean cropped = false;
    public boolean canExit = false;
    public boolean dripSaved = false;
    public int adjustMode = 1;
    public int heightAdjust = 1;
    public int adjustType = 1;
    public boolean cutOutFlag = false;
    public boolean sketchMode = false;
    public ArrayList<SelectableItem> selectableItems = new ArrayList<>();
    /**
     * Reward from the unlock flow is stored through PrefsStore. The second listener only raises
     * isHighQuality on this activity instance.
     */
    public OnUserEarnedRewardListener rewardListener = this::onRewardEarnedUnlock;
    public OnUserEarnedRewardListener rewardListener2 = this::onRewardGranted;
    public BlendFilter currentEffect = null;

    /**
     * The mask array from replaceMaskColor is read as pixels with offset 0 and stride equal to the
     * width. It must hold at least width * height entries or createBitmap throws.
     */
    private void onSegmentationSuccess(Bitmap bitmap, MLImageSegmentationAnalyzer bitmapCache23,
            MLImageSegmentation mlimagesegmentation) {
        showProgress(false);
        if (mlimagesegmentation != null && mlimagesegmentation.getMasks() != null) {
            bitmap = Bitmap.createBitmap(replaceMaskColor(bitmap, mlimagesegmentation.getMasks(), 2, 0),
                    0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            (new SkyeTask(bitmap)).execute(new Void[0]);
        } else {
            // Reached when there is no result or no mask. The sky task is then never started.
            ChangeSkyeNewDialog.showSegmentationError(activity);
        }
        // The analyzer is stopped on both outcomes, after the mask has been read, so its resources
        // are released whether or not a sky task started.
        if (bitmapCache23 != null) {
            try {
                bitmapCache23.stop();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }


    /**
     * Failure path of the same analyzer: hide progress, show the sky error, then stop the
     * analyzer.
     */
    private void onSegmentationFailure(MLImageSegmentationAnalyzer bitmapCache2, Exception exception) {
        showProgress(false);
        ChangeSkyeNewDialog.showSegmentationError(activity);
        if (bitmapCache2 != null) {
            try {
                bitmapCache2.stop();
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        }

    }

    /**
     * Dispatches a segmentation result by mode. DISPERSION opens its fragment, SKY keeps the
     * foreground and re-analyzes the current frame, and every other mode runs PortraitTask.
     */
    private void handleSegmentationResult(MLImageSegmentationAnalyzer analyzer, EditMode mode,
                                          Bitmap sourceBitmap,
                                          MLImageSegmentation segmentationResult) {
        // Stop analyzer to free resources
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (segmentationResult != null) {
            try {
                Bitmap foreground = segmentationResult.getForeground();

                if (foreground != null) {
                    // The loading dialog is closed before the fragment is shown, and again in
                    // finally. dismissLoadingDialog can therefore run twice on this path.
                    if (mode == EditMode.DISPERSION) {
                        dismissLoadingDialog();
                        new DispersionFragment(sourceBitmap, foreground)
                                .show(getSupportFragmentManager(), "dispersion_IMAGE");
                    } else if (mode == EditMode.SKY) {
                        dismissLoadingDialog();
                        // For SKY the cut-out foreground becomes originalBitmap before the frame
                        // is analyzed, so the sky step works on the person layer.
                        originalBitmap = foreground;
                        analyzeFrameAsync(photoEditorView.getCurrentBitmap());
                    } else {
                        // Runs on the thread pool rather than AsyncTask's default serial executor,
                        // so it is not queued behind other tasks started with execute().
                        new PortraitTask(foreground, mode, sourceBitmap)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    // With no foreground, SKY still proceeds but originalBitmap is set to null.
                    // DISPERSION opens with a null mask, and other modes show an error.
                    if (mode == EditMode.SKY) {
                        originalBitmap = foreground;
                        analyzeFrameAsync(photoEditorView.getCurrentBitmap());
                    }else if (mode == EditMode.DISPERSION) {
                        new DispersionFragment(sourceBitmap, null).show(getSupportFragmentManager(), "dispersion_IMAGE");
                    } else {
                        BitmapUtils.showError(this);
                    }
                }

            } catch (Exception e) {
                new StringBuilder().append(e.getMessage()).append("    s");
                e.printStackTrace();
                dismissLoadingDialog();
                if (mode == EditMode.SKY) {
                    analyzeFrameAsync(photoEditorView.getCurrentBitmap());
                }
                else if (mode == EditMode.DISPERSION) {
                    new DispersionFragment(sourceBitmap, null).show(getSupportFragmentManager(), "dispersion_IMAGE");
                } else {
                    BitmapUtils.showError(this);
                }
            } finally {
                // Always dismiss loading dialog
                dismissLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Same fallbacks as a failed result, but the analyzer is stopped after the fallback UI is
     * started rather than before.
     */
    private void handleSegmentationError(EditMode mode, Bitmap sourceBitmap,
                                         MLImageSegmentationAnalyzer analyzer, Exception e) {
        dismissLoadingDialog();
        if (mode == EditMode.SKY) {
            analyzeFrameAsync(photoEditorView.getCurrentBitmap());
        } else if (mode == EditMode.DISPERSION) {
            new DispersionFragment(sourceBitmap, null).show(getSupportFragmentManager(), "dispersion_IMAGE");
        } else {
            BitmapUtils.showError(this);
        }

        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Restores full opacity on the same eight panels that slideDownPanels moves; keep the two
     * lists in sync.
     */
    public static void resetViewAlpha(EditImageActivity editImageActivity) {
        editImageActivity.adjustPanel.setAlpha(1.0f);
        editImageActivity.mainPanel.setAlpha(1.0f);
        editImageActivity.filterPanel.setAlpha(1.0f);
        editImageActivity.bottomToolsLayout.setAlpha(1.0f);
        editImageActivity.beautyPanel.setAlpha(1.0f);
        editImageActivity.adjustPanelLayout.setAlpha(1.0f);
        editImageActivity.effectPanel.setAlpha(1.0f);
        editImageActivity.filterPanelLayout.setAlpha(1.0f);
    }

    /**
     * A non-positive offset is stored negated as the base offset, for example -120 stores 120, and
     * nothing else happens. A positive offset is added to the stored offset only while a text
     * editor dialog exists. With 50 stored and an offset of 30, the dialog gets 80 and 80 is
     * saved.
     */
    public static void adjustEditorOffset(final EditImageActivity editImageActivity, final int offset) {
        if (offset <= 0) {
            PrefsUtils.saveBaseOffset(editImageActivity.getApplicationContext(), -offset);
            return;
        }
        TextEditorDialogFragment textEditorDF = editImageActivity.textEditorDialog;
        if (textEditorDF != null) {
            textEditorDF.updateOffset(PrefsUtils.getOffset(editImageActivity.getApplicationContext()) + offset);
            PrefsUtils.saveOffset(
                    editImageActivity.getApplicationContext(),
                    offset + PrefsUtils.getOffset(editImageActivity.getApplicationContext()));
        }
    }

    private void onAddImageClick(View view) {
        // Starting the cut-out task does not return early; the tool branches below still run.
        if (stickerSaveState == 2) {
            stickerSaveState = 2;
            (new CutOutTask(1)).execute(new Void[0]);
        }

        if (currentTool == 1) {
            addStickerButton.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            hintTextView.setVisibility(View.GONE);
            stickerHueTab.setVisibility(View.GONE);
            percentTextView.setVisibility(View.GONE);
            slideUp(bottomBar);
        } else if (currentTool == 2) {
            // Both pickers use request code 233, and the EditMode ordinal tells the result handler
            // whether the picked photo is added as people or as a plain image.
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(this, 233, EditMode.PICK_IMAGE_ADD_PEOPLE.ordinal());
        } else {
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(this, 233, EditMode.PICK_IMAGE_ADD_IMAGE_NORMAL.ordinal());
        }
    }

    public static void slideDownPanels(EditImageActivity activity) {
        activity.slideDown(activity.adjustPanel);
        activity.slideDown(activity.mainPanel);
        activity.slideDown(activity.filterPanel);
        activity.slideDown(activity.bottomToolsLayout);
        activity.slideDown(activity.beautyPanel);
        activity.slideDown(activity.adjustPanelLayout);
        activity.slideDown(activity.effectPanel);
        activity.slideDown(activity.filterPanelLayout);
    }

    private void showTextToolPanel(View view) {
        addTattooButton.setVisibility(View.GONE);
        slideUp(layoutFilterPanel);
        textToolLabel.setVisibility(View.VISIBLE);
        opacityTab.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contrastTab.setVisibility(View.GONE);
    }

    private void showTextStylePanel(View view) {
        addTattooButton.setVisibility(View.GONE);
        slideUp(layoutFilterPanel);
        textToolLabel.setVisibility(View.VISIBLE);
        opacityTab.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contrastTab.setVisibility(View.GONE);
    }

    private void showStickerPanel(View view) {
        addTattooButton.setVisibility(View.GONE);
        slideUp(layoutLightRayPanel);
        counterTextView.setVisibility(View.VISIBLE);
        brushRecycler.setVisibility(View.GONE);
    }

    private void clearStickerSelection(View cancelButton) {
        photoEditorView.setHandlingSticker(null);
        openTextEditor();
    }

    /**
     * Holding the compare button shows the first cached bitmap and releasing it restores the
     * current one. Returning true for every event keeps ACTION_UP coming to this listener.
     */
    private boolean onImageCompareTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (R.id.img_compare_main == id) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                photoEditorView.setImageSource(cachedBitmaps.get(0));
                mainCompareView.setColorFilter(AppConstants2.getThemeColor(this, R.attr.colorMainSelected),
                        android.graphics.PorterDuff.Mode.SRC_IN);
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                photoEditorView.setImageSource(cachedBitmaps.get(currentIndex));
                mainCompareView.clearColorFilter();
            }
        }
        return true;
    }

    /**
     * A TYPE_SELECT_SKY extra of 12345 hands the edited bitmap back through App.resultBitmap and
     * closes the screen instead of saving. Without the extra the default is 1, and saving only
     * starts if the permission check passes.
     */
    private void onSkySelectionDone(View bottomBarLayout) {
        int type = getIntent().getIntExtra("TYPE_SELECT_SKY", 1);
        if (type == 12345) {
            App.resultBitmap = photoEditorView.getCurrentBitmap();
            finish();
        } else {
            if (PermissionChecker.check(this)) {
                saveWithAd();
            }
        }
    }

    /**
     * Pressing hides the GL surface and the background view, and releasing brings both back. DOWN
     * must return true or ACTION_UP would not reach this listener.
     */
    private boolean onGlSurfaceTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                photoEditorView.getGLSurfaceView().setAlpha(0f);
                backgroundImageView.setVisibility(View.GONE);
                return true;
            case MotionEvent.ACTION_UP:
                photoEditorView.getGLSurfaceView().setAlpha(1f);
                backgroundImageView.setVisibility(View.VISIBLE);
                return false;
        }
        return true;
    }

    private void onRewardEarnedUnlock(RewardItem rewardItem) {
        FirebaseAnalytics.getInstance(activity).logEvent(RemoteConfigKeys.videoRewardedDoneEvent, null);
        PrefsStore.setRewarded(true);
    }

    private void onRewardGranted(RewardItem rewardItem) {
        isHighQuality = true;
        FirebaseAnalytics.getInstance(this).logEvent(RemoteConfigKeys.videoRewardedDoneEvent, null);
    }

    /**
     * Premium users get the anchor view hidden instead of the remove-ads offer.
     */
    private void onRemoveAdsClick(View view) {
        if (!PrefsStore.isPremium()) {
            AdUtils.openRemoveAds(this);
        } else {
            anchorView.setVisibility(View.GONE);
        }
    }

    /**
     * The static is cleared after being pushed to history so it no longer holds the launch bitmap.
     */
    private void restoreMainBitmap() {
        pushHistory(MainApp.launchBitmap);
        MainApp.launchBitmap = null;
    }

    /**
     * Commits a dialog result as a new history entry, resets the mode, and drops the sky dialog
     * reference.
     */
    private void applyBitmapResult(Bitmap bitmap) {
        pushHistory(bitmap);
        editMode = EditMode.NONE;
        skyDialog = null;
        dripSaved = true;
    }

    /**
     * Sizes the editor view to the render viewport's aspect ratio. With a 1080 px wide screen and
     * a 1000x1500 viewport, the fitted height is 1080 * 1500 / 1000 = 1620. If the container is
     * only 1400 tall, the view instead becomes 1400 * 1000 / 1500 = 933 wide, matching the
     * container's height. Either way it is centered.
     */
    private void adjustViewportLayout() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int phoneWidth = point.x;
            int containerVisibleHeight =
                    containerLayout.getHeight();
            int imageW =
                    (int)
                            photoEditorView
                                    .getGLSurfaceView()
                                    .getRenderViewport().width;
            int imageH =
                    (int)
                            photoEditorView
                                    .getGLSurfaceView()
                                    .getRenderViewport().height;
            // Float math: the product is a float before the division, so no integer truncation
            // happens until the final cast.
            int realHeight = (int) (phoneWidth * ((float) imageH) / imageW);
            if (realHeight <= containerVisibleHeight) {
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

                photoEditorView.setLayoutParams(layoutParam);
                photoEditorView.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams((int) (containerVisibleHeight * ((float) imageW) / imageH),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(layoutParam);
                photoEditorView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if layout failed, so the progress indicator is always hidden.
        containerLayout2.invalidate();
        showProgress(false);
    }

    public class AiAvatarTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showProgress(true);
        }

        /**
         * Only reads the current bitmap off the main thread; no processing happens here.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The activity may have closed while the task ran. Showing a fragment then would act
            // on a finished activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // The mode is reset and progress hidden before the null check, so a null bitmap still
            // leaves the editor idle.
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showProgress(false);

            new StringBuilder("onPostExecute: ai avatar check ").append(bitmap == null);
            if (bitmap == null) {
                return;
            }

            final FragmentTypeChangeAi dialog = new FragmentTypeChangeAi(bitmap, new FragmentTypeChangeAi.AvatarListener() {
            });
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }
}
