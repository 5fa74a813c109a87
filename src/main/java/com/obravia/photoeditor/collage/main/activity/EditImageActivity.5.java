package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ai.photo.libavatarai.ui.FragmentTypeChangeAi;
import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import com.obravia.photoeditor.collage.lighRayFix.DialogLightRays;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.StickerViewListener;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import java.util.ArrayList;
import java.util.Arrays;

import account.LoginRequest;
import adjust.AdjustAdapter;
import adjust.AdjustListener;
import ads.reward.AppPrefs;
import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import aiconfig.AiConfig;
import app.util.DialogUtils;
import effects.EffectPanel;
import imaging.BitmapScaler;
import listeners.ItemListener;
import login.LoginTask;
import panels.OverlayListener;
import panels.PanelListener;
import stickerdata.StickerItem;
import stickerpanel.StickerPanel;
import stickerpanel.TattooAdapter;
import stickerview.StickerDrawable;
import stickerview.StickerIcon;
import stickerview.TextSticker;
import textmodel.TextInfo;
import toolbar.ToolbarController;
import tools.BrushTools;
import tools.EditMode;
import tools.ToolPanel;

public class EditImageActivity extends BaseActivity implements
        RewardAdManager.RewardCloseListener,
        StickerViewListener,
        CropDialogFragment.CropResultListener,
        OverlayListener,
        PanelListener,
        InstaDialog.InstaListener,
        SplashDialog.SplashListener,
        BeautyDialog.BeautyListener,
        MosaicDialog.MosaicListener,
        BrushTools.BrushListener,
        ItemListener,
        AdjustListener,
        SpiralDialog.SpiralListener,
        DripDialog.DripListener,
        ChangeSkyeNewDialog.SkyListener,
        MotionEffectDialog.MotionListener,
        DoubleExposureDialog.DoubleExposureListener,
        AddFrameImageActivity.FrameListener,
        Dalrezo_PhotoDialogSavePhoto.SavePhotoListener,
        PortraitDialog.ScreenshotCallback,
        MirrorImageDialog.MirrorListener,
        TattooAdapter.TattooListener,
        FilterDialogFragment.FilterListener,
        MakeDialogCheckRemoveAds.RemoveAdsListener,
        ToolPanel.ToolListener,
        PixelDialog.PixelListener,
        SketchDialog.ResultListener,
        EffectPanel.EffectListener,
        Dalrezo_PhotoDialogDownload.DownloadListener,
        ImageOps.ImageListener {
    public ConstraintLayout mainPanel, adjustPanel;
    public ImageView cancelButton, undoButton, eraserIcon, addStickerButton;
    public StickerIcon colorizeHelper, enhanceController, iconFilter, hairTool;
    public ImageView brushIcon;
    public ImageView adjustCompareView;
    public TextView textToolLabel;
    public Bitmap originalBitmap;
    public RecyclerView filterArtRecycler, adjustRecycler, toolRecycler, lightRayRecycler;
    public RelativeLayout containerLayout;
    public LinearLayout bottomBar, bottomBarLayout;
    public EditorController editorController;
    public TextView hintTextView, counterTextView, hintText;
    public TextView titleText, opacityTab, stickerHueTab;
    public PhotoEditorView photoEditorView;
    public ImageView backgroundImageView, addLightRayButton, iconImage, addTattooButton;
    public SeekBar filterIntensityBar, alphaSeekBar, adjustSeekBar, opacitySeekBar, lightRaySeekBar;
    public ConstraintLayout layoutFilterPanel;
    public int currentPosition = 0;
    public int currentIndex = -1;
    public DegreeSeekBar degreeSeekBar;
    public AdjustAdapter adjustData;
    public ToolbarController toolbarController;
    public EditMode editMode = EditMode.NONE;
    public ViewPager middlePager;
    public StickerAdapter stickerAdapter2;
    public TattooAdapter tattooAdapter;
    public OnUserEarnedRewardListener rewardListener;

    public boolean originalReady;
    public final ArrayList<StickerItem> stickers = new ArrayList<>();
    public LinearLayout layoutLightRayPanel;
    public int adjustMode, adjustType;
    public int stickerTabMode;
    public int currentTool;  // 2 = add people, 3 = add image
    public ChangeSkyeNewDialog skyDialog;
    public DoubleExposureDialog doubleExposureDialog;
    public TextEditorDialogFragment textEditorDialog;
    public TextEditorDialogFragment.TextEditorListener textEditorListener;

    /**
     * Before the first edit, the view's current bitmap wins and processed is used only when the
     * view has none. After that, applyNextEdit gets the current bitmap when the view has one, and
     * processed only when it has none.
     */
    public final void applyBitmap(Bitmap processed, EditMode mode) {
        if (originalBitmap == null) {
            if (photoEditorView.getCurrentBitmap() != null) {
                applyFirstEdit(photoEditorView.getCurrentBitmap(), mode);
            } else {
                applyFirstEdit(processed, mode);
            }
        } else {
            if (photoEditorView.getCurrentBitmap() == null) {
                applyNextEdit(processed);
            } else {
                applyNextEdit(photoEditorView.getCurrentBitmap());
            }
        }
    }

    @Override
    public void onFilterApplied(String filterName) {
        editorController.setFilterName(filterName);
        // Reset sliders
        opacitySeekBar.setProgress(100);
        alphaSeekBar.setProgress(70);
        if (editMode == EditMode.OVERLAY) {
            // Only in overlay mode is the GL intensity reset to 0.7, matching the 70 just set on
            // alphaSeekBar.
            photoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        }
        // The selection resets to the first item on every newly applied filter.
        currentPosition = 0;
        selectFilterItem(currentPosition);
        filterArtRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositionSelected(int position) {
        selectFilterItem(position);
        filterArtRecycler.scrollToPosition(position);
        currentPosition = position;
    }

    public final void addPeopleImageFromPicker() {
        setAddImageMode(true);
        hideMainToolbar();
        // The sticker icon set is installed before the picker opens, so the added image shows
        // these controls.
        photoEditorView.setIcons(Arrays.asList(colorizeHelper, hairTool, enhanceController, iconFilter));
        currentTool = 2;
        // Both pickers use request code 233 and a single image without the camera. Only the
        // EditMode ordinal passed with it tells the add-people result apart from the add-image
        // result.
        PhotoPicker.create()
                .setMaxCount(1)
                .setCameraEnabled(false)
                .setMultiSelect(false)
                .open(this, 233, EditMode.PICK_IMAGE_ADD_PEOPLE.ordinal());
    }

    public final void addImageFromPicker() {
        setAddImageMode(true);
        hideMainToolbar();
        photoEditorView.setIcons(Arrays.asList(colorizeHelper, hairTool, enhanceController, iconFilter));
        currentTool = 3;
        PhotoPicker.create()
                .setMaxCount(1)
                .setCameraEnabled(false)
                .setMultiSelect(false)
                .open(this, 233, EditMode.PICK_IMAGE_ADD_IMAGE_NORMAL.ordinal());
    }

    @Override
    public void onInstaSaved(Bitmap savedBitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveInsta", null);
        // The mode is reset after the bitmap is applied.
        setEditedBitmap(savedBitmap);
        editMode = EditMode.NONE;
    }

    public final void showOverlayPanel() {
        hideBottomToolbar();
        iconImage.setVisibility(View.VISIBLE);
        // The degree bar starts at 0 each time the panel opens.
        degreeSeekBar.setCurrentDegrees(0);
        // A new AdjustAdapter is built each time the panel opens, and its items replace the
        // controller's adjust items.
        adjustData = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustData);
        editorController.setAdjustItems(adjustData.getItems());
        slideUp(mainPanel);
        slideDown(toolRecycler);
    }

    @Override
    public void setRewardListenerActive(boolean isAdjustAdd) {
        // True uses a rewarded interstitial, and false uses a video reward. Both report to the
        // same rewardListener.
        if (isAdjustAdd) {
            RewardAdManager.getInstance()
                    .showRewardedInterstitial(activity, rewardListener);
        } else {
            RewardAdManager.getInstance()
                    .showVideoReward(activity, rewardListener);
        }
    }

    @Override
    public void onDoubleExposureSaved(Bitmap bitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveDouble", null);
        // Marks that an edited original now exists, and drops the dialog reference so the next use
        // builds a new one.
        originalReady = true;
        setEditedBitmap(bitmap);
        editMode = EditMode.NONE;
        doubleExposureDialog = null;
    }

    @Override
    public void onStickerAdded(Bitmap bitmap, StickerPanel.StickerCallback fragmentType) {
        new StringBuilder().append("addSticker ").append(fragmentType.name());
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_addSticker:" + fragmentType.name(), null);
        switch (fragmentType) {
            case STICKER:
                photoEditorView.addSticker(new StickerDrawable(new BitmapDrawable(getResources(), bitmap)));
                slideDown(bottomBar);
                // The selected-theme highlight is applied only in sticker tab mode 1. Otherwise
                // the tab keeps its current look.
                if (stickerTabMode == 1) {
                    hintTextView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
                    hintTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
                }
                addStickerButton.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                hintTextView.setVisibility(View.VISIBLE);
                stickerHueTab.setVisibility(View.VISIBLE);
                break;

            case TATTOO:
                photoEditorView.addSticker(new StickerDrawable(new BitmapDrawable(getResources(), bitmap)));
                slideDown(bottomBarLayout);
                // The selected-theme highlight is applied only when adjustMode is 1.
                if (adjustMode == 1) {
                    opacityTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
                    opacityTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
                }
                // The tattoo adapter is built and attached to the pager only once, and later
                // tattoos reuse it.
                if (tattooAdapter == null) {
                    tattooAdapter = new TattooAdapter(stickers, this, this, StickerPanel.StickerCallback.TATTOO);
                    tattooAdapter.setListener(this);
                    middlePager.setAdapter(tattooAdapter);
                }
                addTattooButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                opacityTab.setVisibility(View.VISIBLE);
                textToolLabel.setVisibility(View.VISIBLE);
                break;
            case lIGHTRAY:
                Bitmap newAddBitmap = bitmap;
                // Scale to the size of the current image
                if (stickerAdapter2.getSelectedTab() >= 5) {
                    newAddBitmap = Bitmap.createScaledBitmap(
                            newAddBitmap, photoEditorView.getCurrentBitmap().getWidth(),
                            photoEditorView.getCurrentBitmap().getHeight(), false);
                }
                slideDown(layoutLightRayPanel);
                photoEditorView.addSticker(new StickerDrawable(new BitmapDrawable(getResources(), newAddBitmap)));
                // Set default seek bar value based on which light ray was added
                if (adjustType == 2) {
                    lightRaySeekBar.setProgress(90);
                } else if (adjustType == 3) {
                    lightRaySeekBar.setProgress(65);
                } else if (adjustType == 4) {
                    lightRaySeekBar.setProgress(50);
                } else if (adjustType == 5) {
                    lightRaySeekBar.setProgress(50);
                } else if (adjustType == 6) {
                    lightRaySeekBar.setProgress(50);
                } else if (adjustType == 7) {
                    lightRaySeekBar.setProgress(50);
                } else if (adjustType == 8) {
                    lightRaySeekBar.setProgress(50);
                }
                addLightRayButton.setVisibility(View.VISIBLE);
                counterTextView.setVisibility(View.GONE);
                lightRayRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void runColorizeAfterAd() {
        // The save flag is cleared right after it is used, so it skips the interstitial for one
        // colorize run only.
        if (PrefsStore.isSaveAllowed()) {
            runColorizeDirectly();
            PrefsStore.setFlagSaved(false);
        } else {
            InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdClosed() {
                    // The ad may close after the activity is finishing or destroyed. The task is
                    // not started then, since it would touch the view and show a fragment.
                    if (isFinishing() || isDestroyed()) return;
                    new ColorizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }

    /**
     * Makes a mutable copy first, so the caller's bitmap is never resized or handed to the editor.
     * Resizing happens only when the shorter side exceeds 700, and the scale is taken from the
     * height alone, so the result is always 400 high. For example, 1200x900 becomes 533x400, and
     * 800x2000 becomes 160x400. An 800x700 image stays unchanged.
     */
    public final void loadBitmapToView(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        new StringBuilder().append("loadBitmapToView: h = ").append(height).append(", w = ").append(width);

        final float TARGET_SIZE = 400.0f;
        if (700 < Math.min(height, width)) {
            float scale = TARGET_SIZE / height;
            copy = BitmapScaler.resize(copy, (int) (width * scale), (int) (height * scale));
        }
        new StringBuilder().append("loadBitmapToView_resize: h = ").append(copy.getHeight()).append(", w = ").append(copy.getWidth());
        setEditedBitmap(copy);
    }

    public void checkInternetAndLogin() {
        showLoading(true);
        // With no network, the loading state is cleared at once and a toast is shown. Otherwise
        // loading stays shown while the login task runs.
        if (AiConfig.isNetworkAvailable(this)) {
            LoginTask.LoginCallback callback = new LoginTask.LoginCallback() {
                @Override
                public void loginFail() {

                }

                @Override
                public void loginFinish() {

                }
            };

            LoginTask loginTask = new LoginTask(this, callback);
            // Credentials come from the app preferences, falling back to the AiConfig defaults
            // when no value is stored.
            String user = AppPrefs.getInstance()
                    .getString(RemoteConfigKeys.keyAiUsername, AiConfig.DEFAULT_USERNAME);

            String pass = AppPrefs.getInstance()
                    .getString(RemoteConfigKeys.keyAiPassword, AiConfig.DEFAULT_PASSWORD);

            loginTask.execute(new LoginRequest(user, pass));
        } else {
            showLoading(false);
            Toast.makeText(this, getResources().getString(com.obravia.baseapp.R.string.need_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public class AiAvatarTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // The task can finish after the activity is gone, and showing a fragment then would
            // fail, so it returns early.
            if (isFinishing() || isDestroyed()) return;
            // Mode and loading are cleared before the null check, so a null bitmap still hides the
            // spinner and leaves the editor in NONE. A null result then just returns without
            // opening the avatar screen.
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            new StringBuilder().append("onPostExecute: ai avatar check ").append(result == null);
            if(result == null){
                return;
            }
            FragmentTypeChangeAi changeAi;
            changeAi =
                    new FragmentTypeChangeAi(result, new FragmentTypeChangeAi.AvatarListener() {
                    });
            changeAi.show(getSupportFragmentManager(), changeAi.getTag());
        }
    }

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
        public void onPostExecute(Bitmap result) {
            // The same order applies here: the state is cleared first, and a null bitmap ends the
            // task without opening the enhance dialog.
            if (isFinishing() || isDestroyed()) return;
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if(result == null){
                return;
            }
            DialogEnhanceNews enhanceNews = new DialogEnhanceNews(
                    result,
                    new DialogEnhanceNews.EnhanceListener() {

                    }
            );
            enhanceNews.show(
                    getSupportFragmentManager(),
                    "enhance_image"
            );
        }

    }

    public class ColorizeTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The same order applies here: the state is cleared first, and a null bitmap ends the
            // task without opening the colorize fragment.
            if (isFinishing() || isDestroyed()) return;
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if(bitmap == null){
                return;
            }
            new FragmentAiColorize(bitmap, new FragmentAiColorize.ColorizeListener() {

            }).show(EditImageActivity.this.getSupportFragmentManager(), "show_colorize");
        }
    }

    public Bitmap captureView(View v) {
        // The view must already be laid out. Bitmap.createBitmap throws for a width or height of
        // 0.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    public final void startDownloadTask() {
        hideBottomToolbar();
        // The background view is sized to the container's current size before the filter task
        // starts.
        backgroundImageView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        containerLayout.getWidth(), containerLayout.getHeight()));
        new FilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void startCartoonTask() {
        hideBottomToolbar();
        new ThumbnailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Closes the adjust panel and applies the adjustment to the current image
    public void applyAdjustAndClose() {
        editorController.setAdjustMode(false);
        brushIcon.setVisibility(View.GONE);
        eraserIcon.setVisibility(View.GONE);
        adjustCompareView.setVisibility(View.GONE);
        slideDown(adjustPanel);
        slideUp(toolRecycler);
        // The adjust filter is applied before reset(), because reset would otherwise discard the
        // settings being applied.
        setEditedBitmap(editorController.getAdjustFilter().apply(photoEditorView.getCurrentBitmap()));
        editorController.reset();
        showLoading(false);
    }

    /** Scale a bitmap so its longest side = 1000px. */
    public final Bitmap scaleBitmapToLimit(Bitmap original) {
        final int TARGET = 1000;
        float ratio = Math.max(original.getWidth(), original.getHeight()) > original.getHeight()
                ? (float) TARGET / original.getWidth()
                : (float) TARGET / original.getHeight();
        return Bitmap.createScaledBitmap(original,
                Math.round(original.getWidth() * ratio),
                Math.round(original.getHeight() * ratio),
                true);
    }

    public final void openLightRaysDialog() {
        DialogLightRays lightRaysDialog =
                new DialogLightRays(photoEditorView.getCurrentBitmap(), EditImageActivity.this, EditImageActivity.this);
        // Cancel and save both reset the mode and clear the dialog reference. Only save applies
        // the result and marks the original as ready.
        lightRaysDialog.setResultListener(
                new DialogLightRays.ResultListener() {
                    @Override
                    public void onCancel() {
                        setEditMode(EditImageActivity.this, EditMode.NONE);
                        setSkyDialog(EditImageActivity.this, null);
                    }

                    @Override
                    public void onSaved(Bitmap resultBitmap) {
                        applyBitmapResult(EditImageActivity.this, resultBitmap);
                        setEditMode(EditImageActivity.this, EditMode.NONE);
                        setSkyDialog(EditImageActivity.this, null);
                        setOriginalReady(EditImageActivity.this, true);
                    }
                });
        DialogUtils.showDialogSafely(getSupportFragmentManager(), lightRaysDialog, "LIGHT_RAYS");
    }

    @Override
    public void onSkyChanged(Bitmap resultBitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveSky", null);
        setEditedBitmap(resultBitmap);
        editMode = EditMode.NONE;
        // Clears the stored dialog so a new sky dialog is created next time.
        skyDialog = null;
        originalReady = true;
    }

    public void openTextEditor() {
        // The listener is attached after the dialog is shown. Callbacks arrive only once
        // setListener has run.
        textEditorDialog = TextEditorDialogFragment.showEditor(this);
        textEditorListener = new TextEditorDialogFragment.TextEditorListener()  {
            @Override
            public void onDone(TextInfo text) {
                // Each Done adds a new text sticker, and the text panel is swapped back only if it
                // is open.
                photoEditorView.addSticker(new TextSticker(getApplicationContext(), text));
                if (isTextPanelOpen(EditImageActivity.this)) {
                    slideUp(getTextPanel(EditImageActivity.this));
                    slideDown(EditImageActivity.this.toolRecycler);
                }
            }

            @Override
            public void onBackButton() {
                new StringBuilder().append("onBackButton: ").append(photoEditorView.getStickers().isEmpty());
                if (filterIntensityBar.getVisibility() == View.VISIBLE) {
                    filterIntensityBar.setVisibility(View.GONE);
                }
                // Back leaves the screen only when no sticker exists yet. With stickers present,
                // it only hides the intensity bar.
                if (photoEditorView.getStickers().isEmpty()) {
                    onBackPressed();
                    if (isTextPanelOpen(EditImageActivity.this)) {
                        slideUp(getTextPanel(EditImageActivity.this));
                        slideDown(EditImageActivity.this.toolRecycler);
                    }
                }
            }
        };
        textEditorDialog.setListener(textEditorListener);
    }

    @Override
    public void onCropFinished(Bitmap resultBitmap, CropDialogFragment.EffectMode effectMode) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_finishCrop", null);
        // The crop result is applied and the mode reset in every case. Only the CARTOON mode then
        // starts CartoonTask.
        setEditedBitmap(resultBitmap);
        editMode = EditMode.NONE;
        if (effectMode == CropDialogFragment.EffectMode.CARTOON) {
            new CartoonTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
