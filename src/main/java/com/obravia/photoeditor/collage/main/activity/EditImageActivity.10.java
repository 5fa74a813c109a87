package com.obravia.photoeditor.collage.main.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.ui.FragmentChangeHairAi;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.DrawingController;
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import adjust.AdjustData;
import adjust.AdjustListener;
import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;
import cache.BitmapCache;
import colorpicker.ColorAdapter;
import colorpicker.ColorPickerListener;
import colorpicker.ColorSelectListener;
import controls.ToolbarController;
import dialog.CustomDialog;
import editing.EditActionListener;
import filteritems.ItemAdapter;
import hair.HairChangeListener;
import icons.EditorIcon;
import imagetools.BitmapUtils;
import imagetools.ImageSaver;
import invoke.MethodInvoker;
import app.selection.SelectableItem;
import java.util.ArrayList;
import java.util.Arrays;

import loading.LoadingDialog;
import panels.OptionPanel;
import ads.config.PrefsStore;
import tools.EditMode;
import tools.SubToolAdapter;
import tools.ToolAdapter;
import app.util.DialogUtils;

/**
 * Host screen for single-image editing. It implements the listener of every tool dialog it opens,
 * so results come back here. Most save callbacks go through pushHistory or showBitmap and then
 * reset editMode to NONE.
 */
public class EditImageActivity extends BaseActivity implements RewardAdManager.Listener, OnPhotoEditorListener,
        CropDialogFragment.Listener, ColorPickerListener, ColorSelectListener, InstaDialog.Listener,
        SplashDialog.Listener, BeautyDialog.Listener, MosaicDialog.Listener, ToolAdapter.OnToolSelectedListener,
        EditActionListener, AdjustListener, SpiralDialog.Listener, DripDialog.Listener, ChangeSkyeNewDialog.Listener,
        MotionEffectDialog.Listener, DoubleExposureDialog.Listener, AddFrameImageActivity.Listener,
        Dalrezo_PhotoDialogSavePhoto.Listener, PortraitDialog.Listener, MirrorImageDialog.Listener,
        OptionPanel.Listener, FilterDialogFragment.Listener, MakeDialogCheckRemoveAds.Listener,
        SubToolAdapter.OnItemSelectedListener, PixelDialog.Listener, SketchDialog.Listener,
        ItemAdapter.OnItemClickListener, Dalrezo_PhotoDialogDownload.Listener, ActionMenu.Listener {
    /**
     * Static handle to the current activity. applyHairChange uses it as the Toast context.
     */
    public static EditImageActivity instance;
    public SeekBar brushSizeBar;
    public LinearLayout brushSizeLayout;
    public DegreeSeekBar degreeSeekBar;
    /**
     * Starts at NONE. Every save, cancel and close callback shown here puts it back to NONE.
     */
    public EditMode editMode = EditMode.NONE;
    public boolean isHighQuality = false;
    public ConstraintLayout layoutFilterPanel;

    public ChangeSkyeNewDialog skyDialog;
    public MotionEffectDialog motionDialog;
    public LoadingDialog loadingDialog;
    public ImageView backgroundImageView;
    public boolean canExit;
    public boolean toolUsed;
    public boolean dripSaved;
    public TextView contrastTab;
    public TextView drawButton;
    public TextView hintText;
    public TextView opacityTab;
    public TextView percentTextView;
    public TextView stickerHueTab;
    public TextView titleText;
    public TextView titleView;
    public EditorIcon enhanceController;
    public EditorIcon hairTool;
    public EditorIcon iconFilter;
    public ConstraintLayout beautyPanel;
    public TextView hintTextView;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImageFilter;
    public TextView tabLabel1;
    public ItemAdapter itemAdapter;
    public ArrayList<SelectableItem> filterItems;
    public RecyclerView effectRecycler;
    public RecyclerView toolRecycler;
    public RecyclerView colorBrushList;
    public ConstraintLayout effectPanel;
    public ImageView eraserIcon;
    public ConstraintLayout adjustPanel;
    public LinearLayout adjustLayout;
    public ConstraintLayout mainPanel;
    public ConstraintLayout bottomToolsLayout;
    public DrawingController editorController;
    public AdjustData adjustData;
    public ToolbarController toolbarController;
    public LinearLayout bottomBar;
    public View dividerView;
    public EditorIcon brushController;
    public EditorIcon colorizeHelper;
    public OnUserEarnedRewardListener rewardListener;
    public PhotoEditorView photoEditorView;
    public ShowImageDialog artImageDialog;
    public AddFrameImageActivity addFrameActivity;
    public ViewPager viewPager;
    public ImageView previewImage;
    public ImageView undoButton;
    public ImageView brushIcon;
    public ImageView addStickerButton;
    public ImageView redoButton;
    public ImageView compareButton;
    public ImageView addTextButton;

    /**
     * Opens the drawing tools. showFirstTabPanel runs before brush mode is set again here, so the
     * draw tab is selected and the brush size is reset to 20.
     */
    public final void showMainToolPanel() {
        setMainToolsVisible(true);
        showFirstTabPanel();
        editorController.setBrushDrawingMode(true);
        hideMenu();
        slideDown(toolRecycler);
        slideUp(effectPanel);
        setToolsVisible(true);
        alignToolsToToolView();
        new StringBuilder().append("onToolSelected: check visi ").append(layoutFilterPanel.getVisibility());
    }

    /**
     * A null result is ignored before setLoading(false), so the loading state stays as it was.
     */
    public final void showResultDialog(final Bitmap bitmap, final Bitmap originalBitmap) {
        if (bitmap == null) {
            return;
        }

        final Bitmap displayBitmap;
        final Bitmap previewBitmap;

        // Narrow images are scaled up to a width of 1080 pixels
        if (bitmap.getWidth() < 1080) {
            // Example: a 720x960 result gives a scale of 1.5, so it becomes 1080x1440. A result
            // already 1080 or wider keeps its size.
            float scale = 1080f / bitmap.getWidth();
            int scaledHeight = (int) (bitmap.getHeight() * scale);

            // The last argument false means no bilinear filtering when scaling.
            displayBitmap = Bitmap.createScaledBitmap(bitmap, 1080, scaledHeight, false);

            if (originalBitmap != null) {
                // The original is scaled to the height derived from bitmap, not from its own
                // ratio. Both bitmaps therefore end up the same size.
                previewBitmap = Bitmap.createScaledBitmap(originalBitmap, 1080, scaledHeight, false);
            } else {
                previewBitmap = null;
            }
        } else {
            displayBitmap = bitmap;
            previewBitmap = originalBitmap;
        }

        setLoading(false);
        // The cache is emptied before the new display bitmap is stored.
        BitmapCache.clear();
        BitmapCache.put(displayBitmap);

        // The dialog gets the scaled preview but the unscaled bitmap. displayBitmap only goes into
        // the cache.
        artImageDialog = new ShowImageDialog(this, this, previewBitmap, bitmap);

        artImageDialog.setListener(new ShowImageDialog.Listener() {
            @Override
            public void onOpenEditor(Bitmap bitmap2) {
                openSketchDialogIndexed(EditImageActivity.this, bitmap2, getWorkingBitmap(EditImageActivity.this), 2);
            }

            @Override
            public void onSave(Bitmap bitmap2) {
                showBitmap(EditImageActivity.this, bitmap2);
                setEditMode(EditImageActivity.this, EditMode.NONE);
                setSkyDialog(EditImageActivity.this, null);
                setDripSaved(EditImageActivity.this, true);
                // Dropping the reference on save and on dismiss lets the next result create a
                // fresh dialog.
                artImageDialog = null;
            }

            @Override
            public void onDismiss() {
                artImageDialog = null;
            }

            @Override
            public void onPickPhoto(int position) {
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setPreviewEnabled(false)
                        .start(EditImageActivity.this, 233, position);
            }
        });

        InterstitialAdManager.showDialogFragment(activity, getSupportFragmentManager(), artImageDialog, "ShowImageActivity");
    }

    public final void displayFailure(String message) {
        new StringBuilder().append("displayFailure: ").append(message);
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        dividerView.setVisibility(0);
        toolbarController.resume();
        // Restoring only happens when a launch bitmap is pending. It runs on the main thread 500
        // ms after resume.
        if (MainApp.launchBitmap != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> restoreMainBitmap(), 500);
        }
    }

    public final void showBeautyPanel() {
        setMainToolsVisible(true);
        layoutFilterPanel.setVisibility(View.INVISIBLE);
        photoEditorView.setStickerTouchEnabled(false);
        slideDown(toolRecycler);
        slideUp(beautyPanel);
        hideMenu();
        beautyPanel.setVisibility(View.VISIBLE);
        opacityTab.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contrastTab.setVisibility(View.GONE);
    }

    public final void showAdjustToolbar() {
        // This icon list and order are specific to the adjust toolbar. showBottomPanel sets a
        // different set.
        photoEditorView.setIcons(Arrays.asList(new EditorIcon[]{colorizeHelper, hairTool, enhanceController, iconFilter}));
        setMainToolsVisible(true);
        bottomBar.setVisibility(View.VISIBLE);
        layoutFilterPanel.setVisibility(View.INVISIBLE);
        photoEditorView.setStickerTouchEnabled(false);
        slideDown(toolRecycler);
        slideUp(bottomToolsLayout);
        hideMenu();
        bottomToolsLayout.setVisibility(View.VISIBLE);
        hintTextView.setVisibility(View.GONE);
        stickerHueTab.setVisibility(View.GONE);
        percentTextView.setVisibility(View.GONE);
    }

    public final void showBottomPanel() {
        setMainToolsVisible(true);
        photoEditorView.setIcons(Arrays.asList(new EditorIcon[]{colorizeHelper, brushController, enhanceController, hairTool}));
        layoutFilterPanel.setVisibility(View.INVISIBLE);
        photoEditorView.setStickerTouchEnabled(false);
        openTextEditor();
        slideDown(toolRecycler);
        slideUp(mainPanel);
        addTextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Draw tab. 0 is View.VISIBLE and 8 is View.GONE. The colour list is reset to position 0 and
     * the brush size to 20 on every call.
     */
    public void showFirstTabPanel() {
        brushSizeLayout.setVisibility(0);
        colorBrushList.setVisibility(0);
        colorBrushList.scrollToPosition(0);
        ColorAdapter colorAdapter = (ColorAdapter) colorBrushList.getAdapter();
        colorAdapter.setSelectedPosition(0);
        colorAdapter.notifyDataSetChanged();
        adjustLayout.setVisibility(8);
        effectRecycler.setVisibility(8);
        eraserIcon.setImageResource(R.drawable.ic_theme_function_eraser_unselected);
        tabLabel1.setBackgroundResource(0);
        tabLabel1.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        drawButton.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
        drawButton.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        titleView.setBackgroundResource(0);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        // showFirstTabPanel passes 1 and showEraserPanel passes 2. The two methods otherwise
        // differ mainly in which tab looks selected.
        editorController.setDrawMode(1);
        editorController.setBrushDrawingMode(true);
        brushSizeBar.setProgress(20);
    }

    public void showEraserPanel() {
        brushSizeLayout.setVisibility(0);
        colorBrushList.setVisibility(0);
        ColorAdapter colorAdapter = (ColorAdapter) colorBrushList.getAdapter();
        colorAdapter.setSelectedPosition(0);
        colorBrushList.scrollToPosition(0);
        colorAdapter.notifyDataSetChanged();
        adjustLayout.setVisibility(8);
        effectRecycler.setVisibility(8);
        eraserIcon.setImageResource(R.drawable.ic_theme_function_eraser_unselected);
        tabLabel1.setBackgroundResource(0);
        tabLabel1.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        drawButton.setBackgroundResource(0);
        drawButton.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        titleView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        editorController.setDrawMode(2);
        editorController.setBrushDrawingMode(true);
        brushSizeBar.setProgress(20);
    }

    /**
     * Marks only the item at index as selected. An index outside the list leaves every item
     * unselected.
     */
    public final void highlightItem(int index) {
        for (int i2 = 0; i2 < filterItems.size(); i2++) {
            if (index == i2) {
                filterItems.get(i2).setSelected(true);
            } else {
                filterItems.get(i2).setSelected(false);
            }
        }
        itemAdapter.notifyDataSetChanged();
        gpuImageFilter.p(photoEditorView.getCurrentBitmap());
        // The background view takes the editor's current size. Before layout both are 0.
        backgroundImageView.setLayoutParams(new RelativeLayout.LayoutParams(photoEditorView.getWidth(), photoEditorView.getHeight()));
        itemAdapter.notifyDataSetChanged();
        selectAdjustFilter(index);
    }

    public final void confirmSavePhoto() {
        Dalrezo_PhotoDialogSavePhoto dialog;
        // When canExit is already set, the activity closes without offering to save.
        if (!canExit) {
            dialog = new Dalrezo_PhotoDialogSavePhoto(this);

            dialog.setListener(this);

            DialogUtils.showDialogSafely(this.getSupportFragmentManager(), dialog, "DialogSavePhoto");
        } else {
            finish();
        }
    }

    @Override
    public void onDownloadRefused() {
        // The target method is named only by a string. Renaming continueAfterRefusingDownload is
        // not caught by the compiler.
        new MethodInvoker(this, getClass(), "continueAfterRefusingDownload").invoke();
    }

    /**
     * Reads the current bitmap off the main thread, then opens the glitch editor.
     */
    public class GlitchImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            return EditImageActivity.this.photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The task can finish after the activity is gone. Showing a fragment then is skipped,
            // and the loading state is left as is.
            if (!EditImageActivity.this.isFinishing() && !EditImageActivity.this.isDestroyed()) {
                EditImageActivity.this.setLoading(false);
                // A null bitmap only clears loading. No editor opens.
                if (bitmap != null) {
                    PictureEffectActivity pictureEffectActivity = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, bitmap);
                    pictureEffectActivity.setListener(new PictureEffectActivity.Listener() {
                        public void onSave(Bitmap bitmap) {
                            EditImageActivity.showBitmap(EditImageActivity.this, bitmap);
                            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                            EditImageActivity.setSkyDialog(EditImageActivity.this, null);
                            EditImageActivity.setDripSaved(EditImageActivity.this, true);
                        }
                    });
                    DialogUtils.showDialogSafely(EditImageActivity.this.getSupportFragmentManager(), pictureEffectActivity, "glitchImage");
                }
            }
        }
    }

    public class ColorizeTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            return EditImageActivity.this.photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (!EditImageActivity.this.isFinishing() && !EditImageActivity.this.isDestroyed()) {
                // editMode is reset before the colorize fragment opens. onClose resets it again.
                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                EditImageActivity.this.setLoading(false);
                if (bitmap != null) {

                    // Only the processed result reaches showResultDialog. The original goes along
                    // as its preview.
                    new FragmentAiColorize(bitmap, new FragmentAiColorize.Listener() {

                        @Override
                        public void onResult(Bitmap originalBitmap, Bitmap processedBitmap) {
                            showResultDialog(processedBitmap, originalBitmap);
                        }

                        @Override
                        public void onClose(Bitmap bitmap) {
                            editMode = EditMode.NONE;
                        }
                    }).show(EditImageActivity.this.getSupportFragmentManager(), "show_colorize");
                }
            }
        }
    }

    public class EnhanceImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            return EditImageActivity.this.photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (!EditImageActivity.this.isFinishing() && !EditImageActivity.this.isDestroyed()) {
                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                EditImageActivity.this.setLoading(false);
                if (bitmap != null) {

                    // Same flow as ColorizeTask, with the enhance dialog in place of colorize.
                    new DialogEnhanceNews(bitmap, new DialogEnhanceNews.Listener() {
                        @Override
                        public void onClose(Bitmap bitmap) {
                            editMode = EditMode.NONE;
                        }
                        @Override
                        public void onResult(Bitmap originalBitmap, Bitmap processedBitmap) {
                            showResultDialog(processedBitmap, originalBitmap);
                        }
                    }).show(EditImageActivity.this.getSupportFragmentManager(), "enhance_image");
                }
            }
        }
    }

    public final void dismissLoadingDialog() {
        FragmentTransaction transaction;
        // Any exception is caught and printed, including a loadingDialog that was never created.
        // The call then does nothing but log.
        try {
            transaction = getSupportFragmentManager().beginTransaction();
            loadingDialog.dismiss();
            transaction.commitAllowingStateLoss();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onCancelSky() {
        editMode = EditMode.NONE;
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onCancelSky", null);
        skyDialog = null;
        // Cancelling the sky tool still counts as a tool use. Motion and frame cancels do not set
        // toolUsed.
        toolUsed = true;
    }

    @Override
    public void onCancelMotion() {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onCancelMotion", null);
        editMode = EditMode.NONE;
        motionDialog = null;
    }

    @Override
    public void onCancelFrame() {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onCancelFrame", null);
        addFrameActivity = null;
        editMode = EditMode.NONE;
    }

    @Override
    public void onSaveFilter(Bitmap bitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveFilter", null);
        pushHistory(bitmap);
        editMode = EditMode.NONE;
    }

    @Override
    public void onBeautySave(Bitmap bitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onBeautySave", null);
        pushHistory(bitmap);
        editMode = EditMode.NONE;
    }

    @Override
    public void onSaveSpiral(Bitmap bitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveSpiral", null);
        // Unlike filter and beauty saves, the spiral save also sets toolUsed.
        toolUsed = true;
        pushHistory(bitmap);
        editMode = EditMode.NONE;
    }

    /**
     * With a null bitmap no analysis starts, so neither the success nor the failure handler ever
     * runs. The analyzer is passed to both handlers along with the mode and bitmap.
     */
    public final void segmentImage(Bitmap bitmap, MLImageSegmentationSetting mLImageSegmentationSetting, final EditMode editImageMode) {
        MLImageSegmentationAnalyzer segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(mLImageSegmentationSetting);
        if (bitmap != null) {
            segmentationAnalyzer
                    .asyncAnalyseFrame(new MLFrame.Creator().setBitmap(bitmap).create())
                    .addOnSuccessListener(mLImageSegmentation -> handleSegmentationResult(segmentationAnalyzer, editImageMode, bitmap, mLImageSegmentation))
                    .addOnFailureListener(e3 -> handleSegmentationError(editImageMode, bitmap, segmentationAnalyzer, e3));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RewardAdManager.getInstance().clearAds();
    }

    public void slideUp(View view) {
        // Visibility is set before animating. The offset comes from the current height, e.g. 300
        // px slides from 300 to 0. A view not yet laid out has height 0 and does not move.
        view.setVisibility(0);
        ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) view.getHeight(), 0.0f}).start();
    }

    public void slideDown(View view) {
        view.setVisibility(8);
        ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, (float) view.getHeight()}).start();
    }

    @Override
    public void onDismissed() {
        // dripSaved is cleared before saving, so a second dismissal does not save twice. Quality
        // follows isHighQuality, which saveWithAd sets to false.
        if (dripSaved) {
            dripSaved = false;
            if (isHighQuality) {
                new SaveImageTask(ImageSaver.Quality.HIGH_QUALITY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new SaveImageTask(ImageSaver.Quality.NORMAL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onDismissReward", null);
    }

    /**
     * Opens the hair tool only when the segmentation returned masks and there is a bitmap.
     * Otherwise an error toast is shown.
     */
    public final void applyHairChange(MLImageSegmentation segmentation, Bitmap originalBitmap) {
        if (segmentation.getMasks() != null && originalBitmap != null) {
            // Render the mask to check that the segmentation found a subject
            Bitmap resultBitmap = Bitmap.createBitmap(replaceMaskColor(originalBitmap, segmentation.getMasks(), 15, 0), 0, originalBitmap.getWidth(), originalBitmap.getWidth(),
                    originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            if (resultBitmap != null && BitmapUtils.hasSubject(resultBitmap)) {

                FragmentChangeHairAi fragment = new FragmentChangeHairAi(originalBitmap, segmentation.getMasks(), this, new HairChangeListener() {
                    @Override
                    public void onHairChanged(Bitmap bitmap) {
                        showBitmap(EditImageActivity.this, bitmap);
                        setEditMode(EditImageActivity.this, EditMode.NONE);
                        setSkyDialog(EditImageActivity.this, null);
                        setDripSaved(EditImageActivity.this, true);
                    }
                });
                // The fragment is built even if the activity is finishing, but only shown while it
                // is alive. The loading dialog is dismissed in both the subject and no-subject
                // cases.
                if (!isFinishing() && !isDestroyed()) {
                    fragment.show(getSupportFragmentManager(), "change_hair_ai");
                }
            } else {
                BitmapUtils.showNoSubjectMessage(this);
            }
            dismissLoadingDialog();
            return;
        }
        Toast.makeText(instance, getResources().getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        toolbarController.pause();
    }

    public final void saveWithAd() {
        // Premium users save at high quality straight away, with no dialog and no change to
        // dripSaved.
        if (PrefsStore.isPremium()) {
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_DSaveNew_pro", null);
            new SaveImageTask(ImageSaver.Quality.HIGH_QUALITY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        }
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_DSaveNew", null);
        // These two flags are set before the dialog opens. A later onDismissed from the reward ad
        // then runs the save at normal quality, unless isHighQuality was changed in between.
        isHighQuality = false;
        dripSaved = true;
        MakeDialogQualityAds qualityDialog = new MakeDialogQualityAds(this);
        qualityDialog.setListener(new MakeDialogQualityAds.Listener() {

            @Override
            public void onNormalQuality() {
                FirebaseAnalytics.getInstance(EditImageActivity.this.activity).logEvent("EditImageActivity_DSaveNew_NORMAL", null);
                // Saves only when isEraserActive reports true. That flag and the pending flag are
                // cleared before the task starts.
                if (EditImageActivity.isEraserActive(EditImageActivity.this)) {
                    EditImageActivity.setEraserActive(EditImageActivity.this, false);
                    EditImageActivity.setPendingFlag(EditImageActivity.this, false);
                    new SaveImageTask(ImageSaver.Quality.NORMAL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }

            @Override
            public void onHighQuality(boolean showRewardedInterstitial) {
                // Both ad paths report through rewardListener. Only the ad type differs.
                if (showRewardedInterstitial) {
                    FirebaseAnalytics.getInstance(EditImageActivity.this.activity).logEvent("EditImageActivity_DSaveNew_showRI", null);
                    RewardAdManager.getInstance().showRewardedInterstitial(EditImageActivity.this.activity, EditImageActivity.this.rewardListener);
                    return;
                }
                FirebaseAnalytics.getInstance(EditImageActivity.this.activity).logEvent("EditImageActivity_DSaveNew_showVideo", null);
                RewardAdManager.getInstance().showVideoReward(EditImageActivity.this.activity, EditImageActivity.this.rewardListener);
            }
        });
        qualityDialog.show(getSupportFragmentManager(), MakeDialogQualityAds.TAG);
    }

    public final void showNoPeopleDialog() {
        Dialog dialog = new CustomDialog(this);
        dialog.setContentView(R.layout.dialog_none_people);
        ((TextView) dialog.findViewById(R.id.tv_close_dialog_people)).setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();
    }
}
