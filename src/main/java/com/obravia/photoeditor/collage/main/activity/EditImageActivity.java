/*
 * Runs the photo editor screen. A PhotoEditorView shows the current bitmap, and each EditMode
 * picked from the tool list goes through onToolSelected to one of three things: an in-screen
 * panel, an AsyncTask that grabs the current bitmap and opens that tool's dialog or fragment, or
 * an MLImageSegmentation pass whose foreground feeds the tool. Finished tools report back through
 * listener callbacks that call pushHistory. pushHistory appends to cachedBitmaps and moves
 * currentIndex, and undo, redo and the compare button all read that same list. Many tools wait
 * behind an interstitial or rewarded ad and start their work in the ad's close callback. Shared
 * fields such as editMode, originalBitmap, currentTool and dripSaved steer later callbacks, and
 * the static accessors at the end let inner tasks and listeners read and write them.
 */
package com.obravia.photoeditor.collage.main.activity;

import account.LoginRequest;

import adjustment.AdjustAdapter;
import adjustment.OnAdjustItemListener;

import ads.config.AdUtils;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import ads.reward.AppPrefs;
import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;

import aiconfig.AiConfig;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.selection.SelectableItem;
import app.selector.SelectionAdapter;
import app.util.AppConstants2;
import app.util.DialogUtils;


import brush.BrushColorAdapter;
import brush.BrushEffectAdapter;

import cache.BitmapCache;

import clothes.ChangeClothesListener;

import com.ai.photo.libavatarai.ui.FragmentTypeChangeAi;
import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.ai.photo.libextentimage.ui.FragmentExtentImage;
import com.ai.photo.libmagicimage.ui.FragmentMagicAiImage;
import com.ai.photo.librepairimage.ui.FragmentAiRepairImage;
import com.ai.photo.scaleUp.ui.FragmentScaleUp;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.clothes.photo.libchangeclothes.FragmentChangeClothesAi;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dispersion.photo.video.activity.DispersionFragment;
import com.edit.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.obravia.App;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
import com.obravia.lib.shape.image.ShapesImage;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.ColorSplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.LightRayTabAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.RecyclerTabLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerTabAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TattooTabAdapter;
import com.obravia.photoeditor.collage.editor.sticker.StickerView;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.ui.FragmentChangeHairAi;
import com.obravia.photoeditor.collage.lighRayFix.DialogLightRays;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.photoeditor.collage.view.MagicItem;
import com.obravia.photoeditor.collage.view.OnBitmapReadyListener;
import com.obravia.photoeditor.collage.view.OnEditorViewListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.ViewType;
import com.obravia.photoinmotion.EditMotionImageActivity;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchImage.DialogSketchImageOutline;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.tokuda.fragment.FragmentRemoveText;
import com.obravia.tokuda.fragment.RemoveProjectNew;
import com.xinlan.imageeditlibrary.SmootherDialog;

import common.FolderPaths;
import common.PrefsUtils;

import dialog.CustomDialog;
import dialog.LoadingDialog;

import filter.FilterAdapter;
import filter.FilterListener;
import filter.ImageFilters;

import filters.ColorBurnBlend;

import folders.FolderManager;

import gallery.ImageFolder;

import hair.HairChangeListener;

import iconevents.AlignIconEvent;
import iconevents.DeleteIconEvent;
import iconevents.EditIconEvent;
import iconevents.FlipIconEvent;
import iconevents.ZoomIconEvent;

import imaging.BitmapScaler;
import imaging.BitmapUtils;

import invoke.MethodInvoker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import levels.AdjustValues;

import login.LoginTask;

import org.wysaid.nativePort.CGENativeLibrary;

import permission.PermissionChecker;

import shape.ShapeItem;

import share.ShareHelper;

import sticker.DrawableSticker;
import sticker.Sticker;
import sticker.StickerIcon;
import sticker.TextSticker;

import stickers.StickerKinds;
import stickers.StickerPanel;

import storage.EditPrefs;

import textdata.TextInfo;

import toolbar.ToolbarController;

import tools.EditMode;
import tools.SubToolsAdapter;
import tools.ToolsAdapter;

import utils.ImageSaver;
import utils.ScreenUtils;
import utils.SizeUtils;

/**
 * Implements every listener interface its tools report back through. Most callbacks log an
 * analytics event, push the returned bitmap onto the history with pushHistory and set editMode
 * back to NONE. Some also null the field holding the dialog that produced the result, so
 * onActivityResult stops routing picked images to it.
 */
public class EditImageActivity extends BaseActivity implements RewardAdManager.RewardCloseListener, OnEditorViewListener,
        CropDialogFragment.CropResultListener, BrushColorAdapter.BrushColorListener, BrushEffectAdapter.BrushEffectListener,
        InstaDialog.InstaListener, SplashDialog.SplashListener, BeautyDialog.BeautyListener, MosaicDialog.MosaicListener,
        ToolsAdapter.OnToolSelectedListener, FilterListener, OnAdjustItemListener, SpiralDialog.SpiralListener,
        DripDialog.DripListener, ChangeSkyeNewDialog.SkyListener, MotionEffectDialog.MotionListener,
        DoubleExposureDialog.DoubleExposureListener, AddFrameImageActivity.FrameListener,
        Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotCallback, MirrorImageDialog.MirrorListener,
        StickerAdapter.OnStickerClickListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RemoveAdsChoiceListener,
        SubToolsAdapter.OnSubToolSelectedListener, PixelDialog.PixelListener, SketchDialog.ResultListener,
        SelectionAdapter.SelectionListener, Dalrezo_PhotoDialogDownload.DownloadListener, EditorActions.Listener,
        ColorPickDialog.ColorPickListener {


    /**
     * Set in onCreate. onDestroy clears it only while it still points at this instance, so a newer
     * editor that has already replaced it keeps its own reference.
     */
    public static EditImageActivity instance;
    /**
     * Assigned this activity in onCreate and cleared in onDestroy under the same
     * still-this-instance check as instance.
     */
    public static Context appContext;
    /**
     * Path from the SELECTED_PHOTOS extra. onCreate loads it with Glide, and CartoonTask hands it
     * to the cartoon dialog through getPendingPath.
     */
    public String currentImagePath;
    public ImageView iconImage;
    public ConstraintLayout bottomToolsLayout;
    public Guideline guideline;
    public ImageView maskImage;
    public ConstraintLayout beautyPanel;
    public View anchorView;
    public ConstraintLayout adjustPanelLayout;
    public ImageView backgroundImage;
    public TextEditorDialogFragment.TextEditorListener textEditorListener;
    /**
     * Latest ScaleUpTask. startSuperEnhanceWithAd cancels the previous one before storing a new
     * one, and AsyncTask runs onCancelled instead of onPostExecute for a cancelled task, so only
     * the newest run opens the scale-up fragment.
     */
    public ScaleUpTask bitmapTask;
    public SeekBar lightRaySeekBar;
    public SelectionAdapter itemAdapter;
    public LinearLayout brushSizeLayout;
    public TextEditorDialogFragment textEditorDialog;
    public SeekBar filterIntensityBar;
    public ConstraintLayout effectPanel;
    public RecyclerView maskRecycler;
    public ImageView mainCompareView;
    public ConstraintLayout filterPanel;
    public RelativeLayout containerLayout;
    public ShowImageDialog artImageDialog;
    public ToolbarController toolbarController;
    public LinearLayout bottomBar;
    public RelativeLayout loadingView;
    public ConstraintLayout layoutFilterPanel;
    public LinearLayout layoutLightRayPanel;
    public StickerAdapter lightRayAdapter;
    public StickerAdapter tattooAdapter;
    public CutOutDialog cutOutDialog;
    /**
     * Foreground cut out by the last segmentation, read and written through getWorkingBitmap and
     * setWorkingBitmap. While it is non-null, applyEditMode can reuse it and open a tool dialog at
     * once. resetStateAndRefresh sets it to null on every history change, so the next segmenting
     * tool cuts out the new image instead of a stale one.
     */
    public Bitmap originalBitmap;
    public RecyclerView toolRecycler;
    /**
     * Adapter of the main horizontal tool list. Its selections arrive in onToolSelected.
     */
    public ToolsAdapter filterAdapter;
    public TextView textToolLabel;
    public TextView titleText;
    public LottieAnimationView animationView;
    public TextView contrastTab;
    public FragmentExtentImage extentImageFragment;
    public TextView opacityTab;
    public TextView hintText;
    public RecyclerView adjustRecycler;
    public TextView stickerHueTab;
    /**
     * Built in onCreate from photoEditorView after initViews has run. The listeners wired in
     * initViews only call it when they fire, so it must exist before any user input reaches them.
     */
    public EditorController editorController;
    public TextView percentTextView;
    public PhotoEditorView photoEditorView;
    public TextView hintTextView;
    public ConstraintLayout rootLayout;
    public TextView counterTextView;
    public RecyclerView filterArtRecycler;
    /**
     * Frame dialog that is open, or null. onActivityResult sends a picked frame image to it only
     * when the sky and double-exposure dialogs ahead of it in the chain are null; onCancelFrame
     * clears it.
     */
    public AddFrameImageActivity addFrameActivity;
    public RecyclerView cropRecycler;
    public ImageView cancelButton;
    public RecyclerView effectRecycler;
    public StickerAdapter stickerAdapter;
    public ImageView undoButton;
    public TextView softBrushTab;
    public ViewPager pager;
    public ViewPager bottomPager;
    public ImageView redoButton;
    public ViewPager middlePager;
    public ImageView previewImage;
    public SeekBar opacitySeekBar;
    public ConstraintLayout filterPanelLayout;
    public RecyclerView brushRecycler;
    public ImageView addStickerButton;
    public ImageView overlayCompareView;
    /**
     * Light-ray sub-tool adapter shown in brushRecycler. Its picks arrive in onSubToolSelected and
     * set adjustType.
     */
    public SubToolsAdapter bitmapLoader;
    public ImageView addTattooButton;
    public ImageView adjustCompareView;
    public StickerIcon colorizeHelper;
    public ImageView addTextButton;
    public StickerIcon hairTool;
    public ImageView eraserIcon;
    public ChangeSkyeNewDialog skyDialog;
    public StickerIcon enhanceController;
    public ConstraintLayout mainPanel;
    public MotionEffectDialog motionDialog;
    /**
     * Shared slider of the adjust panel, spanning -50 to 50 (set in initViews). onScroll and
     * onAdjustItemSelected convert between that range and the current item's min and max.
     */
    public DegreeSeekBar degreeSeekBar;
    public ChangeBackgroundColor backgroundColorDialog;
    public StickerIcon iconFilter;
    public DialogPhotoToAICartoon cartoonDialog;
    public StickerIcon brushController;
    public DoubleExposureDialog doubleExposureDialog;
    /**
     * Adjust item adapter. onCreate builds one, and showOverlayPanel replaces it with a fresh
     * instance each time the adjust panel opens, which resets every item to its starting value.
     */
    public AdjustAdapter adjustData;
    public ConstraintLayout adjustPanel;
    public SeekBar brushSizeBar;
    public ImageView backgroundImageView;
    public SeekBar adjustSeekBar;
    public SeekBar alphaSeekBar;
    public LinearLayout adjustLayout;

    /**
     * Index of the highlighted blend entry in filterItems. onFilterApplied sets it back to 0, the
     * origin entry.
     */
    public int currentPosition = 0;
    /**
     * Position of the shown bitmap inside cachedBitmaps. It starts at -1 so the first pushHistory
     * makes it 0. Undo and redo move it without changing the list; only pushHistory trims and
     * appends.
     */
    public int currentIndex = -1;
    /**
     * Tool that is open. onBackPressed picks its exit path from this value's ordinal, and most
     * result callbacks set it back to NONE.
     */
    public EditMode editMode = EditMode.NONE;
    /**
     * Thumbnails shared by several tools. FilterTask and PortraitTask fill it with filter
     * previews, and applyEditMode fills it with split-color thumbnails for ordinal 34.
     * getBlendFilter also reads element 0 as the blend's second image. Each filler clears it
     * first, so the last filler decides what the others see.
     */
    public List<Bitmap> bitmapCache = new ArrayList<>();
    public final ArrayList<ImageFolder> stickers = new ArrayList<>();
    public final ArrayList<ImageFolder> lightRayItems = new ArrayList<>();
    /**
     * Overlay previews built by ThumbnailTask. Cleared when the overlay panel is left through
     * onBackPressed.
     */
    public List<Bitmap> overlayBitmaps = new ArrayList<>();
    /**
     * Undo history of whole bitmaps. Element 0 is the first image pushed, which the compare button
     * shows while held. Entries after currentIndex are redo steps, and the next pushHistory drops
     * them.
     */
    public ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();

    // Loads images referenced by CGE filter configs from the app's assets
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            // A missing or unreadable asset yields null instead of an exception reaching the
            // native library. Try-with-resources closes the stream whether decoding succeeds or
            // not.
            try {
                try (InputStream stream = EditImageActivity.this.getAssets().open(name)) {
                    return BitmapFactory.decodeStream(stream);
                }
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bitmap, Object arg) {
        }
    };

    /**
     * True once the rewarded ad for a high-quality save has paid out (onRewardGranted). saveWithAd
     * sets it to false before asking, and onDismissed reads it to pick the save quality.
     */
    public boolean isHighQuality = false;
    /**
     * Shared by the three compare buttons in initViews. Pressing hides the GL surface and the
     * blend preview, and releasing brings both back.
     */
    public View.OnTouchListener glSurfaceTouchListener = (v, event) -> onGlSurfaceTouch(v, event);
    /**
     * Source of the next picked image: 1 for none, 2 for add-people, 3 for add-image.
     * onActivityResult, applyEditMode and PortraitTask.applyResult branch on it. DispersionTask
     * sets it to 2 for one applyEditMode call, so that call segments afresh.
     */
    public int currentTool = 1;
    /**
     * Set to 2 when the eraser or cut-out tool opens, to 3 for remove background, and back to 1
     * when a sticker panel closes or saves. While it is 2, the sticker panel's add button also
     * reopens the cut-out dialog.
     */
    public int stickerSaveState = 1;
    public boolean brushEnabled = false;
    public boolean busy = false;
    /**
     * Read as isTextPanelOpen and written by setReadyFlag and setBackgroundReady. While true, a
     * finished or abandoned text edit slides the text panel up and the tool list down.
     */
    public boolean frameReady = false;
    public boolean cropped = false;
    /**
     * Set after a save completes (setSaveDoneFlag) and cleared by every history change.
     * confirmSavePhoto therefore finishes at once only when nothing has changed since the last
     * save.
     */
    public boolean canExit = false;
    /**
     * When true, applyEditMode ignores the cached foreground and segments the image again. Results
     * from segmenting tools set it; PortraitTask clears it before using the foreground it has just
     * checked.
     */
    public boolean dripSaved = false;
    /**
     * Adjustment kind that syncAdjustSeekBar mirrors onto adjustSeekBar, 1 to 8. Any other value
     * leaves the bar alone.
     */
    public int currentAdjustType;
    /**
     * Mode of the tattoo slider adjustSeekBar: 1 opacity, 2 hue, 3 contrast. The opacity, hue and
     * contrast tabs in onClick set it, and the slider reads it through getWidthAdjust.
     */
    public int adjustMode = 1;
    /**
     * Mode of the sticker slider stickerOpacitySeekBar, with the same meaning (1 opacity, 2 hue, 3
     * contrast). The sticker tabs in onClick set it, and the slider reads it through
     * getHeightAdjust.
     */
    public int heightAdjust = 1;
    /**
     * Light-ray sub-tool from onSubToolSelected, read as getSliderValue. Value 1 is opacity, and 2
     * to 8 are hue, contrast, saturation, color burn, gamma, white balance and sharpness, as
     * lightRaySeekBar's release handler applies them.
     */
    public int adjustType = 1;
    public boolean cutOutFlag = false;
    public boolean sketchMode = false;
    /**
     * Blend choices from createBlendItems. Position 0 is the origin entry, which carries no
     * filter.
     */
    public ArrayList<SelectableItem> filterItems = new ArrayList<>();
    /**
     * Used when a reward ad for a premium sticker pays out. It stores a one-use unlock flag that
     * onStickerClicked spends.
     */
    public OnUserEarnedRewardListener rewardListener = this::onRewardEarnedUnlock;
    /**
     * Used by the reward ad for a high-quality save. It only sets isHighQuality; the save itself
     * starts in onDismissed.
     */
    public OnUserEarnedRewardListener rewardListener2 = this::onRewardGranted;
    /**
     * Blend filter last applied by applyBlendFilter.
     */
    public GPUImageTwoInputFilter currentEffect = null;
    public SeekBar seekBar;
    public boolean     eraserActive;
    public RecyclerView colorBrushList;
    public View dividerView;
    public ImageView undoIcon;
    public LinearLayout bottomBarLayout;
    public LightRayTabAdapter lightRayTabAdapter;
    public TextView magicBrushTab;
    public ImageView redoIcon;
    public ImageView saveButton;
    public ImageView addLightRayButton;
    public StickerIcon filterItemC;
    public TextView drawButton;
    public StickerIcon alignIcon;
    public SeekBar stickerOpacitySeekBar;
    public final ArrayList<ImageFolder> tattooItems = new ArrayList<>();
    /**
     * One GPUImage shared by all sticker sliders and the blend preview. Each use sets its image
     * and filter right before reading the result, so whatever the last caller set is what remains.
     */
    public GPUImage gpuImageFilter;
    /**
     * Dialog shown during segmentation by segmentWithLoading and closed by dismissLoadingDialog.
     * It is separate from the in-layout loadingView that showLoading drives.
     */
    public LoadingDialog loadingDialog;
    public ImageView brushIcon;
    public ConstraintLayout overlayEditor;
    public ImageView testImage1, testImage2, testImage3;
    /**
     * Set while a save waits for the reward ad to close; onDismissed then saves.
     */
    public boolean savePending = false;
    /**
     * Sticker the light-ray slider works on. Both setSelectedItem and setSliderValue write it, and
     * the release handler refreshes it from the current sticker before every use.
     */
    public Sticker selectedSticker;
    public ConstraintLayout rootSaveLayout;
    public View removeWatermarkView;


    /**
     * Success path of the sky tool's second segmentation pass, started by analyzeSegmentation. The
     * masked copy of the bitmap goes to SkyeTask, which opens the sky dialog; a missing result
     * shows the sky error instead. The analyzer is stopped after either outcome.
     */
    private void onSegmentationSuccess(Bitmap bitmap, MLImageSegmentationAnalyzer analyzer,
            MLImageSegmentation mlimagesegmentation) {
        showLoading(false);
        if (mlimagesegmentation != null && mlimagesegmentation.getMasks() != null) {
            // replaceMaskColor returns one int per mask byte, and pixels whose byte is 2 become 0,
            // fully transparent in ARGB_8888. Offset 0 and a stride equal to the width make
            // createBitmap read the array row by row, so the mask has to match the bitmap's width
            // times height.
            bitmap = Bitmap.createBitmap(replaceMaskColor(bitmap, mlimagesegmentation.getMasks(), 2, 0),
                    0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new SkyeTask(bitmap).execute();
        } else {
            ChangeSkyeNewDialog.showSegmentationError(activity);
        }
        // Stopping is attempted even after an error, and a failure to stop is only printed,
        // because the UI work above has already happened.
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }


    /**
     * Failure path of analyzeSegmentation: hides loading, shows the sky error and releases the
     * analyzer.
     */
    private void onSegmentationFailure(MLImageSegmentationAnalyzer analyzer, Exception exception) {
        showLoading(false);
        ChangeSkyeNewDialog.showSegmentationError(activity);
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        }

    }

    /**
     * Success path of segmentImage, reached through segmentWithLoading. The mode decides what
     * happens to the foreground. Dispersion opens DispersionFragment with it. The sky tool stores
     * it as originalBitmap and starts the second pass in analyzeSegmentation. Every other mode
     * runs PortraitTask, which checks the foreground and opens the tool. The loading dialog is
     * dismissed in finally however the branch ends.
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
                    if (mode == EditMode.DISPERSION) {
                        dismissLoadingDialog();
                        new DispersionFragment(sourceBitmap, foreground)
                                .show(getSupportFragmentManager(), "dispersion_IMAGE");
                    } else if (mode == EditMode.SKY) {
                        dismissLoadingDialog();
                        // The second pass works on the full current bitmap. Its success opens the
                        // sky dialog, which reads this foreground back through getWorkingBitmap.
                        originalBitmap = foreground;
                        analyzeSegmentation(photoEditorView.getCurrentBitmap());
                    } else {
                        // The source bitmap becomes PortraitTask's workBitmap. The task runs on
                        // the thread pool, so it does not queue behind tasks started with plain
                        // execute, which share one serial executor.
                        new PortraitTask(foreground, mode, sourceBitmap)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    // Without a foreground the sky and dispersion tools still go on, with null as
                    // the foreground. Every other mode stops with the segmentation error.
                    if (mode == EditMode.SKY) {
                        originalBitmap = foreground;
                        analyzeSegmentation(photoEditorView.getCurrentBitmap());
                    }else if (mode == EditMode.DISPERSION) {
                        new DispersionFragment(sourceBitmap, null).show(getSupportFragmentManager(), "dispersion_IMAGE");
                    } else {
                        BitmapUtils.showSegmentationError(this);
                    }
                }

            } catch (Exception e) {
                new StringBuilder().append(e.getMessage()).append("    s");
                e.printStackTrace();
                dismissLoadingDialog();
                // A thrown error falls back the same way as a missing foreground: sky retries the
                // second pass, dispersion opens without a foreground, and everything else shows
                // the error.
                if (mode == EditMode.SKY) {
                    analyzeSegmentation(photoEditorView.getCurrentBitmap());
                }
                else if (mode == EditMode.DISPERSION) {
                    new DispersionFragment(sourceBitmap, null).show(getSupportFragmentManager(), "dispersion_IMAGE");
                } else {
                    BitmapUtils.showSegmentationError(this);
                }
            } finally {
                // Always dismiss loading dialog
                dismissLoadingDialog();
            }
        } else {
            // A null result ends quietly: the loading dialog closes and no message is shown.
            dismissLoadingDialog();
        }
    }

    /**
     * Failure path of segmentImage. It mirrors the fallback in handleSegmentationResult, then
     * releases the analyzer.
     */
    private void handleSegmentationError(EditMode mode, Bitmap sourceBitmap,
                                         MLImageSegmentationAnalyzer analyzer, Exception e) {
        dismissLoadingDialog();
        if (mode == EditMode.SKY) {
            analyzeSegmentation(photoEditorView.getCurrentBitmap());
        } else if (mode == EditMode.DISPERSION) {
            new DispersionFragment(sourceBitmap, null).show(getSupportFragmentManager(), "dispersion_IMAGE");
        } else {
            BitmapUtils.showSegmentationError(this);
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
     * onCreate sets these eight panels' alpha to 0 and calls this one second later, after the
     * posted slideDownPanels has hidden them. The panels therefore stay invisible while they are
     * first laid out and moved into place.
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
     * Called with the toolbar's selected index. Zero or negative values are saved, negated, as the
     * base offset. A positive value is added to the stored offset and passed to the open text
     * editor: a stored 20 and a value of 15 give updateOffset(35), and 35 is saved. With no text
     * editor open, a positive value changes nothing.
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

    /**
     * Add button of the sticker panel. For the plain sticker tool (currentTool 1) it hides the
     * button and mode tabs and slides the pack list back up. For add-people (2) or add-image (3)
     * it reopens the picker with the matching ordinal, so onActivityResult routes the new pick the
     * same way as the first.
     */
    private void onAddImageClick(View view) {
        // While the cut-out tools are active (state 2), the cut-out dialog also opens again at
        // level 1.
        if (stickerSaveState == 2) {
            stickerSaveState = 2;
            new CutOutTask(1).execute();
        }

        if (currentTool == 1) {
            addStickerButton.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            hintTextView.setVisibility(View.GONE);
            stickerHueTab.setVisibility(View.GONE);
            percentTextView.setVisibility(View.GONE);
            slideUp(bottomBar);
        } else if (currentTool == 2) {
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(this, 233, EditMode.PICK_IMAGE_ADD_PEOPLE.ordinal());
        } else {
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(this, 233, EditMode.PICK_IMAGE_ADD_IMAGE_NORMAL.ordinal());
        }
    }

    /**
     * Hides the same eight panels that resetViewAlpha later makes opaque. onCreate posts it so it
     * runs after the first layout pass has given the panels their heights.
     */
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

    /**
     * Add button of the tattoo panel: hides the button, shows the panel title, hides the opacity,
     * hue and contrast tabs and slides the tattoo pack list back up.
     */
    private void showTextToolPanel(View view) {
        addTattooButton.setVisibility(View.GONE);
        slideUp(bottomBarLayout);
        textToolLabel.setVisibility(View.VISIBLE);
        opacityTab.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contrastTab.setVisibility(View.GONE);
    }

    /**
     * Tattoo add button handler: brings the tattoo pack list back with its title and keeps the
     * mode tabs hidden until a tattoo is added again through onStickerAdded.
     */
    private void showTextStylePanel(View view) {
        addTattooButton.setVisibility(View.GONE);
        slideUp(bottomBarLayout);
        textToolLabel.setVisibility(View.VISIBLE);
        opacityTab.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contrastTab.setVisibility(View.GONE);
    }

    /**
     * Light-ray add button: hides itself and the sub-tool list, shows the title and slides the
     * light-ray pack list back up.
     */
    private void showStickerPanel(View view) {
        addLightRayButton.setVisibility(View.GONE);
        slideUp(layoutLightRayPanel);
        counterTextView.setVisibility(View.VISIBLE);
        brushRecycler.setVisibility(View.GONE);
    }

    /**
     * Add button of the text panel. It deselects the current sticker so the new text is not tied
     * to it, then opens a fresh text editor.
     */
    private void clearStickerSelection(View cancelButton) {
        photoEditorView.setHandlingSticker(null);
        openTextEditor();
    }

    /**
     * Holding the compare button shows the first history entry, the image as first loaded, and
     * tints the button. Releasing shows the entry at currentIndex again and clears the tint.
     * Returning true keeps the touch stream, so ACTION_UP arrives here. Both lookups assume
     * cachedBitmaps is not empty.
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
     * Save button handler. When the screen was launched with TYPE_SELECT_SKY equal to 12345, the
     * edited bitmap is handed back through App.resultBitmap and the screen closes. Otherwise
     * saving starts only when PermissionChecker.check reports true; onPermissionResult covers the
     * case where permission arrives later.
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
     * Returning true on ACTION_DOWN is what lets ACTION_UP reach this listener. Release returns
     * false, and every other action returns true.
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

    /**
     * Reward for unlocking a premium sticker: logs the event and stores the flag that
     * onStickerClicked consumes on the next premium sticker.
     */
    private void onRewardEarnedUnlock(RewardItem rewardItem) {
        FirebaseAnalytics.getInstance(activity).logEvent(RemoteConfigKeys.videoRewardedDoneEvent, null);
        PrefsStore.setRewarded(true);
    }

    private void onRewardGranted(RewardItem rewardItem) {
        isHighQuality = true;
        FirebaseAnalytics.getInstance(this).logEvent(RemoteConfigKeys.videoRewardedDoneEvent, null);
    }

    /**
     * Watermark button. Non-premium users go to the remove-ads screen; premium users only see the
     * button hidden.
     */
    private void onRemoveAdsClick(View view) {
        if (!PrefsStore.isPremium()) {
            AdUtils.openRemoveAds(this);
        } else {
            anchorView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onResume finds MainApp.launchBitmap set. The bitmap becomes a history entry, and
     * the field is cleared so the same bitmap is pushed only once.
     */
    private void restoreMainBitmap() {
        pushHistory(MainApp.launchBitmap);
        MainApp.launchBitmap = null;
    }

    /**
     * Shared handler for dialogs that return a finished bitmap. It pushes the bitmap, closes the
     * tool and drops the sky dialog reference, and dripSaved makes the next segmenting tool cut
     * out the new image.
     */
    private void applyBitmapResult(Bitmap bitmap) {
        pushHistory(bitmap);
        editMode = EditMode.NONE;
        skyDialog = null;
        dripSaved = true;
    }

    /**
     * Sizes photoEditorView to the render viewport's aspect ratio inside containerLayout. Example
     * with a 1080-pixel-wide screen and a 1400-pixel container: a 1000 by 800 viewport needs 864
     * pixels of height, which fits, so the view fills the width, wraps its height and is centered.
     * A 1000 by 1500 viewport would need 1620, so the view fills the height instead and gets 1400
     * x 1000 / 1500 = 933 pixels of width.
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
        // Runs even after a caught error. Callers show loading before a layout change, and this is
        // where that loading ends.
        rootLayout.invalidate();
        showLoading(false);
    }

    /**
     * Grabs the current bitmap behind the loading screen and opens the AI avatar fragment.
     * showRewardAd starts it once the video reward has been earned.
     */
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
        public void onPostExecute(Bitmap bitmap) {
            // The activity may have finished while the task ran. Showing a fragment then would
            // fail, so the result is dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);

            new StringBuilder("onPostExecute: ai avatar check ").append(bitmap == null);
            if (bitmap == null) {
                return;
            }

            final FragmentTypeChangeAi dialog = new FragmentTypeChangeAi(bitmap, new FragmentTypeChangeAi.AvatarListener() {
            });
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

    /**
     * Entry point of every tool in the main list. It records the mode, logs it and, for panel
     * tools, attaches the photo above the tool view. It then opens an in-screen panel, runs an
     * AsyncTask that fetches the current bitmap and opens the tool's dialog, or starts
     * segmentation. For every mode the handling sticker is cleared at the end.
     */
    @Override
    public void onToolSelected(EditMode mode) {
        Bitmap currentBitmap;
        editMode        = mode;
        eraserActive    = false;
        new StringBuilder().append( "onToolSelected: tool ").append(mode);
        // The origin file is decoded only when the view has no bitmap, and only the SKY case reads
        // the result. applyBitmap prefers the view's bitmap whenever one exists.
        if (photoEditorView.getCurrentBitmap() == null) {
            currentBitmap = BitmapFactory.decodeFile(PrefsStore.getOriginFilePath());
        } else {
            currentBitmap = null;
        }
        FirebaseAnalytics.getInstance(EditImageActivity.this).logEvent("EditImageActivity_Type:_"+mode.name(), null);
        // Tools that open an in-editor panel
        if (mode == EditMode.BRUSH || mode == EditMode.TEXT || mode == EditMode.ADJUST || mode == EditMode.FILTER
                || mode == EditMode.STICKER || mode == EditMode.STICKER_TATTOO || mode == EditMode.OVERLAY
                || mode == EditMode.ADDPEOPLE || mode == EditMode.ADDIMAGE) {
            // These tools keep their panel below the photo. The container is reattached to
            // tool_view's top, and the photo is refitted to the smaller area.
            alignToolsToToolView();
        }
        switch (mode) {
            case BRUSH:
                showMainToolPanel();
                break;
            case TEXT:
                showBottomPanel();
                break;
            case ADJUST:
                showOverlayPanel();
                break;
            case FILTER:
                // FILTER builds the filter thumbnails in FilterTask before its panel slides up.
                startDownloadTask();
                break;
            case CROP:
                // Crop and the cartoon effect share the crop dialog. onCropFinished pushes the
                // crop and, for CARTOON mode only, goes on to CartoonTask.
                CropDialogFragment.showCropDialog(this, this, photoEditorView.getCurrentBitmap(), CropDialogFragment.EffectMode.NORMAL);
                break;
            case STICKER:
                showAdjustToolbar();
                break;
            case STICKER_TATTOO:
                showBeautyPanel();
                break;
            case OVERLAY:
                // OVERLAY builds overlay thumbnails in ThumbnailTask, which then opens the overlay
                // panel.
                startCartoonTask();
                break;
            case ADDPEOPLE:
                addPeopleImageFromPicker();
                break;
            case ADDIMAGE:
                addImageFromPicker();
                break;
            case INSTA:
                new InstaEffectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case BEAUTY:
                new BeautyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case MOSAIC:
                new MosaicTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case MOTION:
                applyEditMode(EditMode.MOTION, photoEditorView.getCurrentBitmap());
                break;
            case CHANGE_CLOTHES_AI:
                startChangeClothesWithAd();
                break;
            case AI_AVATAR:
                // AI avatar runs only after a rewarded video: the reward callback starts
                // AiAvatarTask.
                showRewardAd();
                break;
            case SPLASH:
                new SplashTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case CHANGE_HAIR:
                // Hair change goes through startDelayedSegmentation on the current bitmap.
                setCurrentBitmap(photoEditorView.getCurrentBitmap());
                break;
            case SKY:
                // SKY can segment twice: first through segmentWithLoading for the foreground, then
                // through analyzeSegmentation for the sky mask. applyBitmap skips the first pass
                // when a foreground is already cached.
                applyBitmap(currentBitmap, mode);
                break;
            case MAGIC_IMAGE:
                startMagicImageWithAd();
                break;
            case REMOVE_TEXT:
                new RemoveTextTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case SPIRAL:
                applyEditMode(EditMode.SPIRAL, photoEditorView.getCurrentBitmap());
                break;
            case ERASER:
            case CUT_OUT:
                // Both modes hide undo, redo and compare and open the cut-out dialog at level 1
                // through CutOutTask. State 2 lets the sticker panel's add button reopen that
                // dialog later.
                this.setHistoryToolsHidden(true);
                this.stickerSaveState = 2;
                new CutOutTask(1).execute();
                break;
            case BACKGROUND_CHANGER:
                applyEditMode(EditMode.BACKGROUND_CHANGER, photoEditorView.getCurrentBitmap());
                break;
            case DISPERSION:
                startDispersionWithAd();
                break;
            case CARTOON_EFFECT:
                CropDialogFragment.showCropDialog(this, this, photoEditorView.getCurrentBitmap(), CropDialogFragment.EffectMode.CARTOON);
                break;
            case LIGHT_RAY:
                openLightRaysDialog();
                break;
            case WHITEN:
                new SmootherTask(SmootherDialog.Type.WHITEN).execute();
                break;
            case SMOOTHER:
                new SmootherTask(SmootherDialog.Type.SMOOTH).execute();
                break;
            case DOUBLE:
                applyEditMode(EditMode.DOUBLE, photoEditorView.getCurrentBitmap());
                break;
            case FRAMES:
                new FrameImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case COLOR:
                ColorSplashDialog.showDialog(this, photoEditorView.getCurrentBitmap());
                break;
            case PORT_TRAIT:
                applyEditMode(EditMode.PORT_TRAIT, photoEditorView.getCurrentBitmap());
                break;
            case MIRROR:
                new MirrorImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case DRIP:
                applyEditMode(EditMode.DRIP, photoEditorView.getCurrentBitmap());
                break;
            case GLITCH:
                new GlitchImageTask().execute();
                break;
            case ART_IMAGE:
                applyEditMode(EditMode.ART_IMAGE, photoEditorView.getCurrentBitmap());
                break;
            case BLUR:
                new SplashTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case REMOVE_BACKGROUND:
                // State 3 is set before applyEditMode, so it is already in place when the
                // segmentation result comes back.
                stickerSaveState = 3;
                applyEditMode(EditMode.REMOVE_BACKGROUND, photoEditorView.getCurrentBitmap());
                break;
            case MOTION_EFFECT:
                new MotionImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case ENHANCER:
                startEnhanceWithAd();
                break;
            case REPAIR_IMAGE:
                startSuperTaskWithAd();
                break;
            case COLORIZE:
                runColorizeAfterAd();
                break;
            case SCALE_UP:
                startSuperEnhanceWithAd();
                break;
            case REMOVE_OFJECT:
                try {
                    new RemoveProjectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                }catch (Exception e){
                    e.printStackTrace();
                    break;
                }
            case PIXEL:
                new PixelTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case SKETCH:
                applyEditMode(EditMode.SKETCH, photoEditorView.getCurrentBitmap());
                break;
            case SKETCH_OUTLINE_IMAGE:
                applyEditMode(EditMode.SKETCH_OUTLINE_IMAGE, photoEditorView.getCurrentBitmap());
                break;
            case EXTENT_IMAGE:
                startProcessTaskWithAd();
                break;
            default:
                break;
        }
        // Clearing the handling sticker keeps the previous tool's selection frame and slider
        // targets from carrying over into the new tool.
        photoEditorView.setHandlingSticker(null);
    }

    /**
     * Blurs the current bitmap with radius 5 off the UI thread, then opens the Insta dialog with
     * the current bitmap and the blurred copy as its background.
     */
    public class InstaEffectTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return ImageFilters.blur(photoEditorView.getCurrentBitmap(), 5.0F);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            showLoading(false);
            if (result == null) {
                return;
            }
            InstaDialog.show(
                    EditImageActivity.this,
                    EditImageActivity.this,
                    photoEditorView.getCurrentBitmap(),
                    result
            );
        }
    }

    /**
     * Rebuilds the sticker list from every folder FolderManager returns. Each folder whose name
     * has a downloaded directory under FILTER_PATH gets that directory's image paths and is made
     * visible and collapsed. Folders with no such directory keep the state FolderManager gave
     * them.
     */
    public final void loadStickerFolders() {
        if (stickers == null) {
            return;
        }
        stickers.clear();
        stickers.addAll(FolderManager.getAll());
        for (int i = 0; i < stickers.size(); i++) {
            ImageFolder folder = findFolder(stickers.get(i).getName(), FolderPaths.FILTER_PATH);
            if (folder != null) {
                stickers.get(i).setImagePaths(folder.getImagePaths());
                stickers.get(i).setVisible(true);
                stickers.get(i).setExpanded(false);
            }
        }
    }

    /**
     * Opens the sketch-outline dialog only when both the image and its cut-out exist; otherwise an
     * error toast is shown. The dialog's result becomes a history entry through applyBitmapResult.
     */
    public final void showSketchImage(Bitmap original, Bitmap mark) {
        if (original != null && mark != null) {
            DialogSketchImageOutline dialog = new DialogSketchImageOutline(original, mark, this, this);
            dialog.setCallback(bitmap -> EditImageActivity.this.applyBitmapResult(bitmap));
            DialogUtils.showDialogSafely(this.getSupportFragmentManager(), dialog, "SketchImage");
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.txt_toast_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Result of the sketch dialog opened through openSketchDialog: logged, pushed as history, tool
     * closed.
     */
    @Override
    public void onResult(Bitmap bmpSketch) {
        FirebaseAnalytics.getInstance(EditImageActivity.this).logEvent("EditImageActivity_onSaveSketch", null);
        pushHistory(bmpSketch);
        editMode = EditMode.NONE;
    }

    /**
     * Maps a blend entry's display name back to a two-input GPUImage filter by comparing it with
     * the same string resources that createBlendItems used. A name from neither list falls back to
     * color dodge. The second input is bitmapCache's first element, so FilterTask or another
     * filler must have put at least one bitmap there before this runs.
     */
    public final GPUImageTwoInputFilter getBlendFilter(String blendMode) {
        GPUImageTwoInputFilter blendEffect;
        if (blendMode.equals(getResources().getString(R.string.color_burn))) {
            blendEffect = new GPUImageColorBurnBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.color_dodge))) {
            blendEffect = new GPUImageColorDodgeBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.exclusion))) {
            blendEffect = new GPUImageExclusionBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.hard_light))) {
            blendEffect = new GPUImageHardLightBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.lighten))) {
            blendEffect = new GPUImageLightenBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.add))) {
            blendEffect = new GPUImageAddBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.divide))) {
            blendEffect = new GPUImageDivideBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.multiply))) {
            blendEffect = new GPUImageMultiplyBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.screen))) {
            blendEffect = new GPUImageScreenBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.color))) {
            blendEffect = new GPUImageColorBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.nomal))) {
            blendEffect = new GPUImageNormalBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.soft_light))) {
            blendEffect = new GPUImageSoftLightBlendFilter();
        } else if (blendMode.equals(getResources().getString(R.string.linear_burn))) {
            blendEffect = new GPUImageLinearBurnBlendFilter();
        } else {
            blendEffect = new GPUImageColorDodgeBlendFilter();
        }
        blendEffect.setBitmap(bitmapCache.get(0));
        return blendEffect;
    }

    public final void showColorPickDialog() {
        ColorPickDialog dialog = new ColorPickDialog(this);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * Lists a downloaded pack folder at files directory + folderPath + folderName. The parts are
     * joined by plain concatenation, so folderPath must carry its own separators. A missing or
     * empty directory returns null, and a directory holding only other files returns a folder with
     * no paths. Extensions match without regard to case, so IMG.PNG counts.
     */
    public final ImageFolder findFolder(String folderName, String folderPath) {
        try {
            String location = getFilesDir().toString() + folderPath;
            ArrayList<String> imagePaths = new ArrayList<>();
            File folder = new File(location + folderName);
            File[] files = folder.listFiles();
            if (files == null || files.length <= 0) {
                return null;
            }
            for (File file : files) {
                if (file.getName().toLowerCase().endsWith(".png") || file.getName().toLowerCase().endsWith(".jpg")) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
            // The pack is returned with the same expanded and visible flags that
            // loadStickerFolders and applyOverlayItem then set again on the list entry.
            return new ImageFolder(
                    folderName,
                    imagePaths,
                    false,
                    true
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Eraser tab of the brush panel. It shows the eraser size slider, hides the color and magic
     * lists and resets the controller. The size starts at 20, which the slider listener forwards
     * to setEraserSize.
     */
    public void showEraserMode() {
        brushSizeLayout.setVisibility(View.GONE);
        colorBrushList.setVisibility(View.GONE);
        adjustLayout.setVisibility(View.VISIBLE);
        effectRecycler.setVisibility(View.GONE);
        eraserIcon.setImageResource(R.drawable.ic_theme_function_eraser_selected);
        editorController.reset();
        seekBar.setProgress(20);
    }

    /**
     * Each entry's name is what getBlendFilter later matches, so both methods must use the same
     * string resources. The filter instances here only sit in the list; getBlendFilter builds a
     * fresh filter for the chosen name.
     */
    public final ArrayList<SelectableItem> createBlendItems() {
        // Blend button list
        ArrayList<SelectableItem> items = new ArrayList<>();
        // Add origin item
        items.add(new SelectableItem(getResources().getString(R.string.origin), null));
        items.add(new SelectableItem(getResources().getString(R.string.hard_light), new GPUImageHardLightBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.color_dodge), new GPUImageColorDodgeBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.color_burn), new GPUImageColorBurnBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.exclusion), new GPUImageExclusionBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.lighten), new GPUImageLightenBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.add), new GPUImageAddBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.multiply), new GPUImageMultiplyBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.screen), new GPUImageScreenBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.color), new GPUImageColorBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.linear_burn), new GPUImageLinearBurnBlendFilter()));
        items.add(new SelectableItem(getResources().getString(R.string.soft_light), new GPUImageSoftLightBlendFilter()));
        // Mark the origin item as selected
        items.get(0).setSelected(true);
        return items;
    }

    /**
     * While loading is shown, the window ignores touches through FLAG_NOT_TOUCHABLE. Every
     * showLoading(true) therefore needs a showLoading(false) on each path, or the screen stays
     * frozen. Before initViews has found loadingView, calls do nothing.
     */
    public void showLoading(boolean loading) {
        if (this.loadingView == null) {
            return;
        }
        try {
            if (loading) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.loadingView.setVisibility(View.VISIBLE);
                LottieAnimationView lottieAnimationView = this.animationView;
                if (lottieAnimationView != null) {
                    lottieAnimationView.playAnimation();
                    return;
                }
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.loadingView.setVisibility(View.GONE);
            LottieAnimationView lottieAnimationView2 = this.animationView;
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.cancelAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up all editor views and wires their listeners. The sticker lists are filled first,
     * before any lookup and before the adapters below are built from stickers, tattooItems and
     * lightRayItems.
     */
    public final void initViews() {
        preInitStickerLists();

        // Khởi tạo các View
        animationView = findViewById(R.id.animation_view);
        mainCompareView = findViewById(R.id.img_compare_main);
        // The compare button uses a touch listener rather than a click listener so it can act
        // separately on press and on release.
        mainCompareView.setOnTouchListener((v, event) -> onImageCompareTouch(v, event));

        redoButton = findViewById(R.id.img_redo_main);
        redoButton.setOnClickListener(this);

        undoButton = findViewById(R.id.img_undo_main);
        undoButton.setOnClickListener(this);

        guideline = findViewById(R.id.guideline);
        bottomBar = findViewById(R.id.wrapStickerList);
        bottomBarLayout = findViewById(R.id.wrapStickerListTatoo);
        layoutLightRayPanel = findViewById(R.id.wrapStickerListLightRay);
        photoEditorView = findViewById(R.id.photoEditorView);
        // Kept invisible until adjustViewportLayout sizes it for the first image.
        photoEditorView.setVisibility(View.INVISIBLE);

        toolRecycler = findViewById(R.id.rvConstraintTools);
        cropRecycler = findViewById(R.id.rvFilterView);
        maskRecycler = findViewById(R.id.rvOverlayView);
        adjustRecycler = findViewById(R.id.rvAdjustView);
        rootLayout = findViewById(R.id.rootView);
        filterPanel = findViewById(R.id.filterLayout);
        filterPanelLayout = findViewById(R.id.overlayLayout);
        adjustPanel = findViewById(R.id.adjustLayout);
        bottomToolsLayout = findViewById(R.id.stickerLayout);
        beautyPanel = findViewById(R.id.stickerTatooLayout);
        adjustPanelLayout = findViewById(R.id.stickerLightRayLayout);
        mainPanel = findViewById(R.id.textControl);

        middlePager = findViewById(R.id.sticker_viewpaper);
        bottomPager = findViewById(R.id.sticker_viewpaper_tatoo);
        pager = findViewById(R.id.sticker_viewpaper_light_ray);

        filterIntensityBar = findViewById(R.id.filterIntensity);
        opacitySeekBar = findViewById(R.id.overlayIntensity);
        stickerOpacitySeekBar = findViewById(R.id.stickerAlpha);
        stickerOpacitySeekBar.setVisibility(View.GONE);
        alphaSeekBar = findViewById(R.id.textAlpha);
        // The bar spans 0 to 255, and its value goes to the sticker's setAlpha unchanged.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setVisibility(View.GONE);
        adjustSeekBar = findViewById(R.id.stickerTatooAlpha);
        adjustSeekBar.setVisibility(View.GONE);
        lightRaySeekBar = findViewById(R.id.stickerLightRayAlpha);
        lightRaySeekBar.setVisibility(View.GONE);

        //brush
        effectPanel = findViewById(R.id.brushLayout);
        colorBrushList = findViewById(R.id.rvColorBush);
        effectRecycler = findViewById(R.id.rvMagicBush);
        containerLayout = findViewById(R.id.wrap_photo_view);

        drawButton = findViewById(R.id.draw);
        magicBrushTab = findViewById(R.id.brush_magic);
        eraserIcon = findViewById(R.id.erase);
        undoIcon = findViewById(R.id.undo);
        undoIcon.setVisibility(View.GONE);
        redoIcon = findViewById(R.id.redo);
        redoIcon.setVisibility(View.GONE);
        softBrushTab = findViewById(R.id.brush_blur);
        brushSizeBar = findViewById(R.id.brushSize);
        brushSizeLayout = findViewById(R.id.llBrushSize);
        seekBar = findViewById(R.id.eraseSize);
        adjustLayout = findViewById(R.id.ll_eraser_size);
        loadingView = findViewById(R.id.loadingView);
        // Shown from the start; adjustViewportLayout hides it once the first image has been laid
        // out.
        loadingView.setVisibility(View.VISIBLE);
        saveButton = findViewById(R.id.save);

        opacityTab = findViewById(R.id.opacity);
        opacityTab.setOnClickListener(this);

        textToolLabel = findViewById(R.id.title_Tattoo);

        titleText = findViewById(R.id.hue);
        titleText.setOnClickListener(this);

        contrastTab = findViewById(R.id.contrast);
        contrastTab.setOnClickListener(this);

        hintTextView = findViewById(R.id.opacity_sticker);
        hintTextView.setOnClickListener(this);

        hintText = findViewById(R.id.title_sticker);

        stickerHueTab = findViewById(R.id.hue_sticker);
        stickerHueTab.setOnClickListener(this);

        percentTextView = findViewById(R.id.contrast_sticker);
        percentTextView.setOnClickListener(this);

        //light ray

        counterTextView = findViewById(R.id.title_light_ray);
        brushRecycler = findViewById(R.id.rv_filter_light_ray);

        bitmapLoader = new SubToolsAdapter(this, this);
        rootSaveLayout = findViewById(R.id.saveControl);

        saveButton.setOnClickListener((View v) -> onSkySelectionDone(v));
        // Views the tools read under their own names, and the panel buttons onClick handles
        dividerView = findViewById(R.id.ic_remove_watermark);
        layoutFilterPanel = findViewById(R.id.layoutFilterPanel);
        overlayEditor = findViewById(R.id.overlayEditor);
        maskImage = findViewById(R.id.img_test_1);
        previewImage = findViewById(R.id.img_test_2);
        // iconImage and cancelButton are the brush panel's undo and redo icons under other names,
        // so setToolTabsVisible and the brush exit path toggle them too.
        iconImage = undoIcon;
        cancelButton = redoIcon;
        // Every close and save button of the panels, plus the brush undo and redo icons, is routed
        // to onClick, which tells them apart by id.
        for (int id : new int[]{R.id.imgCloseAdjust, R.id.imgCloseBrush, R.id.imgCloseFilter, R.id.imgCloseOverlay,
                R.id.imgCloseSticker, R.id.imgCloseStickerTatoo, R.id.imgCloseStickerLightRay, R.id.imgCloseText,
                R.id.imgSaveAdjust, R.id.imgSaveBrush, R.id.imgSaveFilter, R.id.imgSaveOverlay, R.id.imgSaveSticker,
                R.id.imgSaveStickerTatoo, R.id.imgSaveStickerLightRay, R.id.imgSaveText, R.id.undo, R.id.redo}) {
            findViewById(id).setOnClickListener(this);
        }
        adjustCompareView = findViewById(R.id.compareAdjust);
        // The field is read at this moment. A listener assigned to glSurfaceTouchListener later does
        // not reach these three views, and a null here leaves them with no touch listener.
        adjustCompareView.setOnTouchListener(glSurfaceTouchListener);
        adjustCompareView.setVisibility(View.GONE);
        backgroundImage = findViewById(R.id.compareFilter);
        backgroundImage.setOnTouchListener(glSurfaceTouchListener);
        backgroundImage.setVisibility(View.GONE);
        overlayCompareView = findViewById(R.id.compareOverlay);
        overlayCompareView.setOnTouchListener(glSurfaceTouchListener);
        overlayCompareView.setVisibility(View.GONE);

        //Menu
        findViewById(R.id.exitEditMode).setOnClickListener((View v) -> onBackPressed());
        eraserIcon.setOnClickListener((View v) -> showEraserMode());
        drawButton.setOnClickListener((View v) -> showFirstTabPanel());

        magicBrushTab.setOnClickListener((View v) -> selectEraserTool());
        softBrushTab.setOnClickListener((View v) -> showEraserPanel());

        // Eraser size follows the slider live, and applyEraseSize runs once, when the thumb is
        // released.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                editorController.applyEraseSize();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editorController.setEraserSize(progress);
            }
        });
        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brush size is offset by 10, so the smallest size is 10. Progress 20, the default
                // set by showFirstTabPanel and showEraserPanel, gives 30.
                editorController.setBrushSize(progress + 10);
            }
        });


        // heightAdjust is still 1 at this point, so the 256 maximum is not applied and the bar
        // keeps whatever maximum its layout gives it.
        int maxValue = 0;

        if (heightAdjust == 2 || heightAdjust == 3) {
            maxValue = 256;

            stickerOpacitySeekBar.setMax(maxValue);
        }
        stickerOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mode 1 writes the bar value straight into the sticker's alpha. Modes 2 and 3
                // rebuild the drawable from the sticker's original bitmap each time.
                try {
                    Sticker sticker = photoEditorView.getCurrentSticker();
                    if (sticker == null) return;
                    if (!fromUser) return;

                    BitmapDrawable bitmapDrawable = (BitmapDrawable) sticker.getDrawable();
                    if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null)
                        return;

                    // The shared GPUImage is loaded with the current drawable in every mode; modes
                    // 2 and 3 then replace it with the original bitmap.
                    if (getGpuFilter(EditImageActivity.this) != null)
                        getGpuFilter(EditImageActivity.this).setImage(bitmapDrawable.getBitmap());

                    if (getHeightAdjust(EditImageActivity.this) == 1)
                        sticker.setAlpha(progress);

                    // For hue and contrast the order is fixed: p gets the sticker's original
                    // bitmap, then n gets the new filter. The bitmap from h replaces the sticker
                    // drawable only when it is non-null. The original is fed in, so passes do not
                    // stack.
                    if (getHeightAdjust(EditImageActivity.this) == 2) {
                        // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                        getGpuFilter(EditImageActivity.this).setImage(sticker.getOriginalBitmap());
                        // The bar value goes directly into setHue, which replaces the 90 given to
                        // the constructor before the filter renders.
                        GPUImageHueFilter h = new GPUImageHueFilter(90f);
                        h.setHue(progress);
                        getGpuFilter(EditImageActivity.this).setFilter(h);
                        Bitmap b = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                        if (b != null) {
                            photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                        }
                    } else if (getHeightAdjust(EditImageActivity.this) == 3) {
                        // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                        getGpuFilter(EditImageActivity.this).setImage(sticker.getOriginalBitmap());
                        // The contrast filter gets the raw bar value through setContrast, which
                        // replaces the 2.0 passed to the constructor before rendering.
                        GPUImageContrastFilter f = new GPUImageContrastFilter(2.0f);
                        f.setContrast(progress);
                        getGpuFilter(EditImageActivity.this).setFilter(f);
                        Bitmap b = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                        if (b != null) {

                            photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Unlike the other sticker bars, this one has no fromUser check. setProgress calls made
        // elsewhere, such as the 70 set in onFilterApplied, therefore also write the current
        // sticker's alpha.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    Sticker sticker = photoEditorView.getCurrentSticker();
                    if (sticker == null) return;
                    sticker.setAlpha(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The same holds for adjustMode: the 0..256 range is set only if the mode is 2 or 3 at
        // this moment.
        if (adjustMode == 2 || adjustMode == 3) {
            adjustSeekBar.setMax(256);
        }
        // Tattoo slider. Its modes match the sticker slider's, but it reads adjustMode through
        // getWidthAdjust.
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Sticker sticker = photoEditorView.getCurrentSticker();
                if (sticker == null) return;
                if (!fromUser) return;

                // Only bitmap stickers can take filters; text and other drawables return here
                // untouched.
                if (!(sticker.getDrawable() instanceof BitmapDrawable)) return;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) sticker.getDrawable();
                if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null)
                    return;

                // Loaded with the current drawable first. Modes 2 and 3 then reload the original,
                // so only mode 1 leaves this image in the shared GPUImage.
                getGpuFilter(EditImageActivity.this).setImage(bitmapDrawable.getBitmap());
                if (getWidthAdjust(EditImageActivity.this) == 1)
                    sticker.setAlpha(progress);
                if (getWidthAdjust(EditImageActivity.this) == 2) {
                    // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                    getGpuFilter(EditImageActivity.this).setImage(sticker.getOriginalBitmap());
                    GPUImageHueFilter h = new GPUImageHueFilter(90.0f);
                    h.setHue(progress);
                    getGpuFilter(EditImageActivity.this).setFilter(h);
                    Bitmap b = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                    if (b != null) {
                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                    }
                } else if (getWidthAdjust(EditImageActivity.this) == 3) {
                    // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                    getGpuFilter(EditImageActivity.this).setImage(sticker.getOriginalBitmap());
                    GPUImageContrastFilter f = new GPUImageContrastFilter(2.0f);
                    f.setContrast(progress);
                    getGpuFilter(EditImageActivity.this).setFilter(f);
                    Bitmap b = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                    if (b != null) {
                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                    }
                }
            }
        });

        // apply filter and adjust to light ray
        lightRaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Nothing happens while the thumb is dragged; every light-ray change is applied once,
            // on release.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                int value = seekbar.getProgress();
                try {
                    // The target is refreshed from the view on every release, so the sticker
                    // selected most recently is the one edited.
                    setSelectedItem(EditImageActivity.this, photoEditorView.getCurrentSticker());
                    if (getSelectedItem(EditImageActivity.this) == null) return;
                    if (getSelectedItem(EditImageActivity.this) == null || getSelectedItem(EditImageActivity.this).getOriginalBitmap() == null) {
                        return;
                    }
                    // Mode 1 changes alpha only. Every other mode starts again from the sticker's
                    // original bitmap, so filters never stack, and stores the raw bar value on the
                    // sticker through the matching setter, for example setGamma.
                    if (getSliderValue(EditImageActivity.this) == 1) {
                        if (getSelectedItem(EditImageActivity.this) != null) {
                            getSelectedItem(EditImageActivity.this).setAlpha(value);
                        }
                    } else {
                        getMaskImage(EditImageActivity.this).setImageBitmap(getSelectedItem(EditImageActivity.this).getOriginalBitmap());

                        getGpuFilter(EditImageActivity.this).setImage(getSelectedItem(EditImageActivity.this).getOriginalBitmap());
                        if (getSliderValue(EditImageActivity.this) == 2) {
                            // Hue takes the bar value as it is: 90 passes a hue of 90.
                            GPUImageHueFilter h = new GPUImageHueFilter(90f);

                            h.setHue(value);
                            getGpuFilter(EditImageActivity.this).setFilter(h);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                            getPreviewImage(EditImageActivity.this).setImageBitmap(bitmap2);
                            // Only the hue branch removes the image from the shared GPUImage and
                            // clears the sticker's filters before swapping in the new drawable.
                            getGpuFilter(EditImageActivity.this).deleteImage();
                            photoEditorView.getCurrentSticker().clearFilters();
                            photoEditorView.refreshView();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setHue(value);
                            h.destroy();
                        } else if (getSliderValue(EditImageActivity.this) == 3) {
                            // The bar value is divided by 130, so 130 gives a contrast
                            // of 1.0 and 65 gives 0.5.
                            GPUImageFilter contrast = new GPUImageContrastFilter(value / 130.0f);
                            getGpuFilter(EditImageActivity.this).setFilter(contrast);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setContrast(value);
                            contrast.destroy();
                        } else if (getSliderValue(EditImageActivity.this) == 4) {
                            // Saturation uses the same scale as contrast: 130 gives 1.0 and 65
                            // gives 0.5.
                            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(value / 130.0f);
                            getGpuFilter(EditImageActivity.this).setFilter(saturationFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setSaturation(value);
                        } else if (getSliderValue(EditImageActivity.this) == 5) {
                            // Color burn is scaled much lower: 1700 gives 1.0 and 170
                            // gives 0.1.
                            ColorBurnBlend colorBurnBlend = new ColorBurnBlend(value / 1700.0f);

                            getGpuFilter(EditImageActivity.this).setFilter(colorBurnBlend);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setColorBurn(value);
                        } else if (getSliderValue(EditImageActivity.this) == 6) {
                            // Gamma divides by 100: 100 gives 1.0 and 150 gives 1.5.
                            GPUImageGammaFilter gammaFilter = new GPUImageGammaFilter(value / 100.0f);

                            getGpuFilter(EditImageActivity.this).setFilter(gammaFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setGamma(value);


                        } else if (getSliderValue(EditImageActivity.this) == 7) {
                            // White balance divides by 100 and passes a fixed second argument of
                            // 1.0, so 50 gives 0.5.
                            GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter(value / 100.0f, 1.0f);
                            getGpuFilter(EditImageActivity.this).setFilter(whiteBalanceFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setWhiteBalance(value);
                        } else if (getSliderValue(EditImageActivity.this) == 8) {
                            // Sharpness also divides by 100: 25 gives 0.25.
                            GPUImageSharpenFilter sharpnessFilter = new GPUImageSharpenFilter(value / 100.0f);
                            getGpuFilter(EditImageActivity.this).setFilter(sharpnessFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setSharpness(value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Add button of the sticker panel. It stays hidden until a sticker has been added.
        addStickerButton = findViewById(R.id.addNewSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener((View v) -> onAddImageClick(v));

        addTattooButton = findViewById(R.id.addNewStickerTatoo);
        addTattooButton.setVisibility(View.GONE);
        addTattooButton.setOnClickListener((View v) -> showTextToolPanel(v));

        addTattooButton = findViewById(R.id.addNewStickerTatoo);
        addTattooButton.setVisibility(View.GONE);
        addTattooButton.setOnClickListener((View v) -> showTextStylePanel(v));

        addLightRayButton = findViewById(R.id.addNewStickerLightRay);
        addLightRayButton.setVisibility(View.GONE);
        addLightRayButton.setOnClickListener((View v) -> showStickerPanel(v));

        // Add button of the text panel, shown by showBottomPanel.
        addTextButton = findViewById(R.id.addNewText);
        addTextButton.setVisibility(View.GONE);
        alphaSeekBar.setVisibility(View.GONE);
        addTextButton.setOnClickListener((View v) -> clearStickerSelection(v));

        degreeSeekBar = findViewById(R.id.adjustLevel);
        // The adjust slider spans -50 to 50, and showOverlayPanel starts it at 0 in the middle.
        degreeSeekBar.setDegreeRange(-50, 50);
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd() {

            }

            @Override
            public void onScroll(int value) {
                // Example for an item ranging from -1 to 1: a value of 25 becomes 75 after the +50
                // shift, the step is (1 - 0) / 50 = 0.02, and the stored value is 0.02 x 75 - 1 =
                // 0.5. setAdjustFilter then applies the new configuration.
                AdjustAdapter.AdjustItem adjustValues = adjustData.getCurrentItem();
                float adjustedValue = Math.abs(value + 50);
                // maps the -50..50 range onto minValue..maxValue
                adjustValues.currentValue = ((adjustValues.maxValue - (adjustValues.maxValue + adjustValues.minValue) / 2f) / 50) * adjustedValue + adjustValues.minValue;
                editorController.setAdjustFilter(adjustData.getFilterConfig());
            }
        });

        // icon
        //trong sticker function
        colorizeHelper = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0, "REMOVE");
        // Default corner icons for image stickers: delete, zoom, flip and align, installed on the
        // view below. Tools that add other kinds of stickers swap in their own set.
        colorizeHelper.setIconEvent(new DeleteIconEvent());

        hairTool = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3, "ZOOM");
        hairTool.setIconEvent(new ZoomIconEvent());

        enhanceController = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1, "FLIP");
        enhanceController.setIconEvent(new FlipIconEvent());

        //trong text function
        filterItemC = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.icon_rotate), 3, "ROTATE");
        // Text-mode icons: a rotate icon driven by a zoom event, and an edit icon. showBottomPanel
        // installs the edit icon for text stickers.
        filterItemC.setIconEvent(new ZoomIconEvent());
        brushController = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.icon_edit), 2, "EDIT");
        brushController.setIconEvent(new EditIconEvent());

        //  trong position function
        alignIcon = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.icon_center), 2, "ALIGN_HORIZONTALLY");
        alignIcon.setIconEvent(new AlignIconEvent());
        // iconFilter is the same align icon under a second name; the sticker and add-image icon
        // sets use it.
        iconFilter = alignIcon;

        photoEditorView.setIcons(Arrays.asList(colorizeHelper, hairTool, enhanceController, alignIcon));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.setLocked(false);
        photoEditorView.setConstrained(true);

        photoEditorView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onTouchStart(float f, float f1) {

            }

            @Override
            public void onStickersCleared() {
                // With no stickers left, no slider has a target, so all four are hidden.
                stickerOpacitySeekBar.setVisibility(View.GONE);
                alphaSeekBar.setVisibility(View.GONE);
                adjustSeekBar.setVisibility(View.GONE);
                lightRaySeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStickerSelected(@androidx.annotation.NonNull Sticker sticker) {
                // Selecting a sticker shows every sticker slider at its alpha. The text-alpha bar
                // appears only for a non-premium sticker when the last handled sticker is text.
                stickerOpacitySeekBar.setVisibility(View.VISIBLE);
                // SeekBar.setProgress calls the change listener with fromUser false whenever the
                // value actually changes. The opacity handler above returns when fromUser is
                // false, so this call only moves the thumb.
                stickerOpacitySeekBar.setProgress(sticker.getAlpha());
                if (photoEditorView.getLastHandlingSticker() != null && photoEditorView.getLastHandlingSticker() instanceof TextSticker && !sticker.isPremium()) {
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    alphaSeekBar.setProgress(sticker.getAlpha());
                }
                adjustSeekBar.setVisibility(View.VISIBLE);
                // The tattoo bar's handler returns the same way, so this only moves the thumb.
                adjustSeekBar.setProgress(sticker.getAlpha());
                lightRaySeekBar.setVisibility(View.VISIBLE);
                // The light-ray bar acts only on release, so this setProgress moves the thumb
                // without touching the sticker.
                lightRaySeekBar.setProgress(sticker.getAlpha());
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onStickerClicked(@androidx.annotation.NonNull Sticker sticker) {
                // A premium sticker returns early, so no slider is shown for it; the unlock offer
                // (reward ad or premium) opens instead. A stored reward unlocks it and is used up.
                if (photoEditorView.getHandlingSticker() != null && photoEditorView.getHandlingSticker().isPremium()) {
                    // PrefsStore's reward flag is a single unlock. It is cleared here as soon as a
                    // premium sticker uses it, and the sticker then stops counting as premium.
                    if (!PrefsStore.isRewardedSet()) {
                        showRemoveAdsDialog();
                        return;
                    }
                    PrefsStore.setRewarded(false);
                    photoEditorView.getHandlingSticker().setPremium(false);
                }

                // Every click on a text sticker redraws it, then shows the text-alpha bar.
                if (sticker instanceof TextSticker) {
                    photoEditorView.updateSticker(sticker);
                    photoEditorView.invalidate();
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    alphaSeekBar.setProgress(sticker.getAlpha());
                }
                stickerOpacitySeekBar.setVisibility(View.VISIBLE);
                stickerOpacitySeekBar.setProgress(sticker.getAlpha());
                adjustSeekBar.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(sticker.getAlpha());
                lightRaySeekBar.setVisibility(View.VISIBLE);
                // setSliderValue stores the clicked sticker as selectedSticker for the light-ray
                // slider.
                setSliderValue(EditImageActivity.this, sticker);

            }

            @Override
            public void onStickerDragFinished(@androidx.annotation.NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@androidx.annotation.NonNull Sticker sticker) {
                // Editing text replaces the sticker. The old one is hidden while the editor is
                // open. Done removes it and adds a new sticker built from the new TextInfo; cancel
                // shows the old one again.
                if (sticker instanceof TextSticker) {
                    sticker.setVisible(false);
                    photoEditorView.setHandlingSticker(null);
                    textEditorDialog = TextEditorDialogFragment.show(EditImageActivity.this, ((TextSticker) sticker).getTextInfo());
                    textEditorListener = new TextEditorDialogFragment.TextEditorListener() {
                        @Override
                        public void onDone(TextInfo textInfo) {
                            // The sticker removed is whichever one the view reports as last
                            // handled.
                            photoEditorView.getStickers().remove(photoEditorView.getLastHandlingSticker());
                            TextSticker textSticker = new TextSticker(EditImageActivity.this, textInfo);
                            photoEditorView.addSticker(textSticker);
                        }

                        @Override
                        public void onCancel() {
                            photoEditorView.showLastHandlingSticker();
                            alphaSeekBar.setVisibility(View.GONE);
                        }
                    };
                    textEditorDialog.setOnTextEditorListener(textEditorListener);
                }

            }

            @Override
            public void onTouchMove(float f, float f1) {

            }

            @Override
            public void onStickerFlipped(@androidx.annotation.NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@androidx.annotation.NonNull Sticker sticker) {
                stickerOpacitySeekBar.setVisibility(View.GONE);
                if (sticker instanceof TextSticker) {
                    alphaSeekBar.setVisibility(View.GONE);
                }
                adjustSeekBar.setVisibility(View.GONE);
                lightRaySeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStickerZoomFinished(@androidx.annotation.NonNull Sticker sticker) {

            }

            @Override
            public void onTouchEnd(float f, float f1) {

            }

            @Override
            public void onStickerTouchedDown(@androidx.annotation.NonNull Sticker sticker) {

            }
        });
        filterIntensityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is read as a percentage: 70 sets an intensity of 0.7. When the blend
                // preview is visible, it fades by the same amount.
                photoEditorView.setFilterIntensity(progress / 100f);
                if (getCompareImage(EditImageActivity.this).getVisibility() == View.VISIBLE) {
                    getCompareImage(EditImageActivity.this).setAlpha(progress / 100f);
                }
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Overlay strength uses the same percentage scale, so 100 (the value ThumbnailTask
                // starts with) is full intensity.
                photoEditorView.setFilterIntensity(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        // Each pager gets its own adapter over one of the three lists that preInitStickerLists
        // filled. After a download, applyOverlayItem sets the same adapter again so the pages are
        // rebuilt.
        tattooAdapter = new StickerAdapter(tattooItems, this, this, StickerPanel.StickerCallback.TATTOO);
        tattooAdapter.setOnStickerClickListener(this);
        bottomPager.setAdapter(tattooAdapter);

        lightRayAdapter = new StickerAdapter(lightRayItems, this, this, StickerPanel.StickerCallback.lIGHTRAY);
        lightRayAdapter.setOnStickerClickListener(this);
        pager.setAdapter(lightRayAdapter);

        stickerAdapter = new StickerAdapter(stickers, this, this, StickerPanel.StickerCallback.STICKER);
        stickerAdapter.setOnStickerClickListener(this);
        middlePager.setAdapter(stickerAdapter);

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithAdapter(new StickerTabAdapter(middlePager, getApplicationContext()));
        recyclerTabLayout.setPositionThreshold(.5f);
        recyclerTabLayout.setBackgroundColor(AppConstants2.getAttrColor(activity, R.attr.colorFlipperBottom));

        RecyclerTabLayout tattooTabLayout = findViewById(R.id.recycler_tab_layout_tatoo);
        tattooTabLayout.setUpWithAdapter(new TattooTabAdapter(bottomPager, getApplicationContext()));
        tattooTabLayout.setPositionThreshold(.5f);
        tattooTabLayout.setBackgroundColor(AppConstants2.getAttrColor(activity, R.attr.colorFlipperBottom));

        new StringBuilder().append("initViews: arrStickerLightRay").append(lightRayItems.size());

        RecyclerTabLayout lightRayTabLayout = findViewById(R.id.recycler_tab_layout_light_ray);
        lightRayTabAdapter = new LightRayTabAdapter(pager, getApplicationContext());
        lightRayTabLayout.setUpWithAdapter(lightRayTabAdapter);
        lightRayTabLayout.setPositionThreshold(0.5f);
        lightRayTabLayout.setBackgroundColor(AppConstants2.getAttrColor(activity, R.attr.colorFlipperBottom));


    }

    /**
     * Magic-brush tab. It shows brush size and the magic effect list, selects the first magic
     * effect, switches the controller to brush mode 3 and scrolls the effect list back to the
     * start.
     */
    public void selectEraserTool() {
        brushSizeLayout.setVisibility(View.VISIBLE);
        colorBrushList.setVisibility(View.GONE);
        adjustLayout.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.VISIBLE);
        eraserIcon.setImageResource(R.drawable.ic_theme_function_eraser_unselected);
        magicBrushTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
        magicBrushTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        drawButton.setBackgroundResource(0);
        drawButton.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        softBrushTab.setBackgroundResource(0);
        softBrushTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        editorController.setMagic((MagicItem) BrushEffectAdapter.getTools(getApplicationContext()).get(0));
        editorController.setBrushMode(3);
        editorController.setVisible(true);
        // effectRecycler must hold a BrushEffectAdapter at this point, or the cast throws.
        BrushEffectAdapter toolAdapter = (BrushEffectAdapter) effectRecycler.getAdapter();
        toolAdapter.select(0);
        effectRecycler.scrollToPosition(0);
        toolAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the dialog reference, so onActivityResult no longer sends picked images to it.
     */
    @Override
    public void onDoubleExposureCancelled() {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onCancelDouble", null);
        editMode = EditMode.NONE;
        doubleExposureDialog = null;
    }

    @Override
    public void onAdjustItemSelected(AdjustAdapter.AdjustItem adjust) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onAdjustSelect", null);
        // Maps the value from [min, max] onto the seek bar's -50..50 range
        int seekValue = (int) ((adjust.currentValue - adjust.minValue) / ((adjust.maxValue - (adjust.minValue + adjust.maxValue) / 2.0F) / 50.0F));
        // Inverse of the onScroll mapping. Example for an item from -1 to 1 whose value is 0.5:
        // (0.5 + 1) / 0.02 = 75, so the slider is set to 75 - 50 = 25, which onScroll turns back
        // into 0.5.
        degreeSeekBar.setCurrentDegrees(seekValue - 50);
    }

    /**
     * Shows or hides the four brush tabs and the brush undo and redo icons together.
     */
    public final void setToolTabsVisible(boolean visible) {
        int visibility;
        if (!visible) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        drawButton.setVisibility(visibility);
        magicBrushTab.setVisibility(visibility);
        softBrushTab.setVisibility(visibility);
        eraserIcon.setVisibility(visibility);
        iconImage.setVisibility(visibility);
        cancelButton.setVisibility(visibility);
    }

    /**
     * Hides the global undo, redo and compare buttons while a tool panel owns the screen, so the
     * history cannot move under an unfinished edit.
     */
    public final void setHistoryToolsHidden(boolean hidden) {
        String log = "unVisibleTool: " + hidden;
        if (hidden) {
            undoButton.setVisibility(View.GONE);
            redoButton.setVisibility(View.GONE);
            mainCompareView.setVisibility(View.GONE);
        } else {
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            mainCompareView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMagicChanged(MagicItem item) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onMagicChanged", null);
        // Magic effect picked in the brush panel's effect list.
        editorController.setMagic(item);
    }

    /**
     * Runs after every history change, through updateUndoRedoButtons. The cached foreground is
     * dropped because it belongs to the previous image, and canExit is cleared so leaving asks to
     * save. The viewport is refit 300 ms later, after the new image has been set.
     */
    public void resetStateAndRefresh() {
        originalBitmap = null;
        canExit = false;
        photoEditorView.postDelayed(() -> adjustViewportLayout(), 300L);
    }

    @Override
    public void onScreenshotCaptured(Bitmap screenshot) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSavePortrait", null);
        dripSaved = true;
        pushHistory(screenshot);
        editMode = EditMode.NONE;
    }

    /**
     * The buttons are dimmed to half alpha rather than disabled, and onClick rechecks the same
     * bounds. Example with three entries: at index 0 undo is dimmed and redo active, at index 2
     * the reverse, and at index 1 both are active.
     */
    public final void updateUndoRedoButtons() {
        if (cachedBitmaps.size() > 1 && currentIndex > 0) {
            undoButton.setAlpha(1f);
        } else {
            undoButton.setAlpha(0.5f);
        }

        if (cachedBitmaps.size() > 1 && currentIndex < cachedBitmaps.size() - 1) {
            redoButton.setAlpha(1f);
        } else {
            redoButton.setAlpha(0.5f);
        }
        resetStateAndRefresh();
    }

    public void checkTokenAndPromptLogin() {
        // 168 hours is one week. A login runs when no token is stored or when the token is at
        // least a week old, measured from PrefsStore's update time in milliseconds.
        long interval = TimeUnit.HOURS.toMillis(168L);
        long currentTime = Calendar.getInstance().getTime().getTime();
        long tokenUpdatedTime = PrefsStore.getTokenUpdateTime();
        String token = MainApp.getComponent().getString("TOKEN_API", "");
        if (TextUtils.isEmpty(token) || currentTime - tokenUpdatedTime >= interval) {
            checkInternetAndLogin();
        }
    }

    @Override
    public void onFrameSaved(Bitmap frame) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveFrame", null);
        pushHistory(frame);
        editMode = EditMode.NONE;
    }

    /**
     * Opens a tool that needs a cut-out. It opens the mode's dialog at once with the cached
     * foreground when three things hold: a foreground is cached, the image is not being added as a
     * person (currentTool is not 2), and dripSaved is false. Otherwise the bitmap is segmented
     * first, and PortraitTask.applyResult opens the same dialog with the new foreground. A null
     * bitmap stops with an error toast.
     */
    public final void applyEditMode(EditMode history, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.txt_toast_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (originalBitmap != null && currentTool != 2) {
            if (dripSaved) {
                segmentWithLoading(bitmap, history);
            } else {
                // The ordinals here match the table in PortraitTask.applyResult; a mode added to
                // one needs the same case in the other.
                int ordinal = history.ordinal();
                switch (ordinal) {
                    case 4:
                        SpiralDialog.show(this, bitmap, originalBitmap, this);
                        break;
                    case 41:
                        CutOutDialog cutOutDialog = new CutOutDialog(this, bitmap, 3, originalBitmap);
                        cutOutDialog.setListener(new CutOutDialog.CutOutListener() {
                            @Override
                            public void onApply(Bitmap bitmap) {
                                Bitmap processed = BitmapUtils.cropToContent(bitmap);
                                EditImageActivity.showBitmap(EditImageActivity.this, processed);
                                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                EditImageActivity.setSkyDialog(EditImageActivity.this, null);
                                EditImageActivity.setDripSaved(EditImageActivity.this, true);
                            }

                            @Override
                            public void onPickImage() {

                            }

                            @Override
                            public void onAddSticker(Bitmap bitmap) {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        DialogUtils.showDialogSafely(getSupportFragmentManager(), cutOutDialog, "CutOutDialog");
                        break;
                    case 5:
                        DripDialog.show(this, originalBitmap, bitmap, this);
                        break;
                    case 6:
                        PortraitDialog.showPortraitDialog(this, originalBitmap, bitmap, this);
                        break;
                    case 48:
                        showResultDialog(bitmap, originalBitmap);
                        break;
                    case 50:
                        openSketchDialog(this, bitmap, originalBitmap);
                        break;
                    case 56:
                        showSketchImage(bitmap, originalBitmap);
                        break;
                    default:
                        switch (ordinal) {
                            case 33:
                                doubleExposureDialog = new DoubleExposureDialog(this, this, bitmap, originalBitmap);
                                doubleExposureDialog.setListener(this);
                                // Shown through InterstitialAdManager.showDialogFragment, while
                                // the spiral, drip and portrait dialogs above open directly.
                                InterstitialAdManager.showDialogFragment(activity, getSupportFragmentManager(), doubleExposureDialog, DoubleExposureDialog.TAG);
                                break;
                            case 32:
                                motionDialog = new MotionEffectDialog(this, this, bitmap, originalBitmap);
                                motionDialog.setListener(this);
                                InterstitialAdManager.showDialogFragment(activity, getSupportFragmentManager(), motionDialog, MotionEffectDialog.TAG);
                                break;
                            case 34:
                                // Ordinal 34 first fills bitmapCache with split-color thumbnails
                                // from a 150 x 150 center crop. If the crop fails, the cache stays
                                // empty and the dialog still opens.
                                bitmapCache.clear();
                                Bitmap smallBitmap = null;
                                try {
                                    smallBitmap = ThumbnailUtils.extractThumbnail(bitmap, 150, 150);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (smallBitmap != null) {
                                    List<Bitmap> hueBitmaps = ImageFilters.splitColors(smallBitmap);
                                    bitmapCache.addAll(hueBitmaps);
                                }
                                backgroundColorDialog = new ChangeBackgroundColor(bitmap, bitmapCache, originalBitmap);
                                backgroundColorDialog.setListener(new ChangeBackgroundColor.ColorCallback() {
                                    @Override
                                    public void onColorApplied(Bitmap result) {
                                        EditImageActivity.setDripSaved(EditImageActivity.this, true);
                                        EditImageActivity.showBitmap(EditImageActivity.this, result);
                                        EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                        EditImageActivity.setBackgroundDialog(EditImageActivity.this, null);
                                    }

                                    @Override
                                    public void onCancelled() {
                                        EditImageActivity.setBackgroundDialog(EditImageActivity.this, null);
                                    }
                                });
                                DialogUtils.showDialogSafely(getSupportFragmentManager(), backgroundColorDialog, "ChangeBackgroundColor");
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        } else {
            segmentWithLoading(bitmap, history);
        }
    }

    @Override
    public void onPixelSaved(Bitmap pixel) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSavePixel", null);
        pushHistory(pixel);
        editMode = EditMode.NONE;
    }

    /**
     * Makes the bitmap current and appends it as the newest history step, discarding redo steps
     * beyond currentIndex first. Example: with history A, B, C and currentIndex 0 after two undos,
     * pushing D keeps A, appends D and leaves currentIndex at 1. On the very first push
     * currentIndex goes from -1 to 0. An exception is printed, and the history keeps whatever
     * changes were made before it.
     */
    public final void pushHistory(Bitmap bitmap) {
        try {
            photoEditorView.setImageSource(bitmap);
            canExit = false;

            // Drop the redo steps beyond the current position
            if (cachedBitmaps.size() > 1 && currentIndex < cachedBitmaps.size() - 1) {
                // With one entry or none there is nothing past the index to drop, hence the size
                // check.
                List<Bitmap> temp = new ArrayList<>();
                for (int i = 0; i <= currentIndex; i++) {
                    temp.add(cachedBitmaps.get(i));
                }
                cachedBitmaps.clear();
                cachedBitmaps.addAll(temp);
            }

            currentIndex++;
            cachedBitmaps.add(bitmap);
            updateUndoRedoButtons();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMosaicSaved(Bitmap mosaic) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveMosaic", null);
        pushHistory(mosaic);
        editMode = EditMode.NONE;
    }

    /**
     * Hair-change entry point. It shows loading, builds an exact analyzer of type 2, and posts
     * SegmentationTask with the bitmap and analyzer to the main looper one second later. This
     * method does not hide the loading; a null bitmap returns before any of it.
     */
    public final void startDelayedSegmentation(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        showLoading(true);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(2)
                .create();
        MLImageSegmentationAnalyzer imageSegmentationAnalyzer = MLAnalyzerFactory.getInstance()
                .getImageSegmentationAnalyzer(setting);
        new Handler(Looper.getMainLooper())
                .postDelayed(new SegmentationTask(this, bitmap, imageSegmentationAnalyzer), 1000L);
    }

    @Override
    public void onMotionSaved(Bitmap motion) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveMotion", null);
        dripSaved = true;
        pushHistory(motion);
        editMode = EditMode.NONE;
        motionDialog = null;
    }

    /**
     * Position 0 is the origin entry and only hides the preview. Any other position builds the
     * blend filter for that entry's name, sets it on the shared GPUImage, shows the preview view
     * and, 500 ms later, draws the filtered result into it. highlightItem loads the current bitmap
     * into that GPUImage before calling here.
     */
    public final void applyBlendFilter(int position) {
        if (position == 0) {
            backgroundImageView.setVisibility(View.GONE);
        } else {
            GPUImageTwoInputFilter filter = currentEffect = getBlendFilter(filterItems.get(position).getName());
            gpuImageFilter.setFilter(filter);
            backgroundImageView.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditImageActivity.getCompareImage(EditImageActivity.this)
                            .setImageBitmap(EditImageActivity.getGpuFilter(EditImageActivity.this).getBitmapWithFilterApplied());
                }
            }, 500L);
        }
    }

    @Override
    public void showShareDialog(String name) {
        // Opens the share sheet for the saved file name through ShareHelper.
        ShareHelper helper = new ShareHelper(this, getClass(), name);
        helper.show();
    }

    /**
     * Renders the view at its measured size, so the view must already be measured, as onCreate
     * does for the shape image. A zero measured size makes createBitmap throw; the method then
     * builds a message and returns null.
     */
    public final Bitmap captureViewBitmap(View view) {
        Bitmap result = null;
        if (view != null) {
            try {
                result = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                view.draw(canvas);
            } catch (Exception e) {
                String log = "Failed to capture screenshot because:" + e.getMessage();
            }
        }
        return result;
    }

    /**
     * Called after a pack finishes downloading. The matching list entry gets the downloaded image
     * paths, the adapter is set again so the pager rebuilds its pages, and the pager jumps to the
     * pack. If the folder is still missing, the pager is rebuilt anyway with the entry unchanged.
     */
    @Override
    public void applyOverlayItem(String downloadToken, int position, StickerPanel.StickerCallback type) {
        switch (type) {
            case STICKER:
                ImageFolder stickerItem = findFolder(downloadToken, StickerKinds.STICKER_KEY);
                if (stickerItem != null) {
                    stickers.get(position).setImagePaths(stickerItem.getImagePaths());
                    stickers.get(position).setVisible(true);
                    stickers.get(position).setExpanded(false);
                }
                middlePager.setAdapter(stickerAdapter);
                middlePager.setCurrentItem(position);
                break;
            case TATTOO:
                ImageFolder tattooItem = findFolder(downloadToken, StickerKinds.TATTOO_KEY);
                if (tattooItem != null) {
                    tattooItems.get(position).setImagePaths(tattooItem.getImagePaths());
                    tattooItems.get(position).setVisible(true);
                    tattooItems.get(position).setExpanded(false);
                }
                bottomPager.setAdapter(tattooAdapter);
                bottomPager.setCurrentItem(position);
                break;
            case lIGHTRAY:
                ImageFolder lightRayItem = findFolder(downloadToken, StickerKinds.LIGHT_RAY_KEY);
                if (lightRayItem != null) {
                    lightRayItems.get(position).setImagePaths(lightRayItem.getImagePaths());
                    lightRayItems.get(position).setVisible(true);
                    lightRayItems.get(position).setExpanded(false);
                }
                pager.setAdapter(lightRayAdapter);
                pager.setCurrentItem(position);
                break;
            default:
                break;
        }
    }

    // Returns the bitmap's pixels with every pixel whose mask value matches replaced by the given color
    public final int[] replaceMaskColor(Bitmap bitmap, byte[] mask, int maskValue, int replacementColor) {
        // The output has one pixel per mask byte. Each byte equal to maskValue takes
        // replacementColor, and the rest keep the source pixel. Example with mask 0, 2, 1 and
        // maskValue 2: pixel 0 is kept, pixel 1 replaced, pixel 2 kept. The mask must not be
        // longer than width times height.
        int[] result = new int[mask.length];
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] == maskValue) {
                result[i] = replacementColor;
            } else {
                result[i] = pixels[i];
            }
        }
        return result;
    }

    @Override
    public void onColorChanged(String colorCode) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onColorChanged", null);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for
        // an unknown string, which is not caught here.
        editorController.setColor(Color.parseColor(colorCode));
    }

    public final void syncAdjustSeekBar(AdjustValues values) {
        // Mirrors the stored value for the current adjust kind onto adjustSeekBar; kinds outside 1
        // to 8 leave the bar as it was.
        int type = currentAdjustType;
        if (type == 1) {
            adjustSeekBar.setProgress(values.getBrightness());
        } else if (type == 2) {
            adjustSeekBar.setProgress(values.getContrast());
        } else if (type == 3) {
            adjustSeekBar.setProgress(values.getSaturation());
        } else if (type == 4) {
            adjustSeekBar.setProgress(values.getExposure());
        } else if (type == 5) {
            adjustSeekBar.setProgress(values.getHighlight());
        } else if (type == 6) {
            adjustSeekBar.setProgress(values.getShadow());
        } else if (type == 7) {
            adjustSeekBar.setProgress(values.getWarmth());
        } else if (type == 8) {
            adjustSeekBar.setProgress(values.getVignette());
        }
    }

    public void onPickPhoto(int position) {
        // Picker request for tools that need a second photo. The position goes to the picker as
        // its index and comes back to onActivityResult with the pick.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setShowGif(false).start(this, 233, position);
    }

    /**
     * First segmentation pass for most tools. It shows the loading dialog, then segments with an
     * analyzer of type 0; handleSegmentationResult or handleSegmentationError closes the dialog.
     */
    public final void segmentWithLoading(Bitmap bitmap, EditMode history) {
        loadingDialog.show();
        segmentImage(bitmap, new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create(), history);
    }

    /**
     * The sky tool's second pass, with a non-exact analyzer of type 1. Both callbacks capture the
     * analyzer, so whichever one runs can stop it.
     */
    public final void analyzeSegmentation(Bitmap bitmap) {
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setExact(false).setAnalyzerType(1)
                .create();
        MLImageSegmentationAnalyzer imageSegmentationAnalyzer = MLAnalyzerFactory.getInstance()
                .getImageSegmentationAnalyzer(setting);
        imageSegmentationAnalyzer.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(bitmap).create())
                .addOnSuccessListener(segmentation -> onSegmentationSuccess(bitmap, imageSegmentationAnalyzer, segmentation))
                .addOnFailureListener(e -> onSegmentationFailure(imageSegmentationAnalyzer, e));
    }

    @Override
    public void onSplashSaved(Bitmap splash) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveSplash", null);
        pushHistory(splash);
        editMode = EditMode.NONE;
    }

    /**
     * SKY entry. Without a cached foreground it first segments for one; with a foreground it goes
     * straight to the second pass. In both cases the view's bitmap is preferred over the one
     * passed in.
     */
    public final void applyBitmap(Bitmap processed, EditMode mode) {
        if (originalBitmap == null) {
            if (photoEditorView.getCurrentBitmap() != null) {
                segmentWithLoading(photoEditorView.getCurrentBitmap(), mode);
            } else {
                segmentWithLoading(processed, mode);
            }
        } else {
            if (photoEditorView.getCurrentBitmap() == null) {
                analyzeSegmentation(processed);
            } else {
                analyzeSegmentation(photoEditorView.getCurrentBitmap());
            }
        }
    }

    @Override
    public void onFilterApplied(String filterName) {
        // Called when a filter or overlay thumbnail is chosen. The controller gets the filter
        // name, the overlay bar goes back to full and the text-alpha bar to 70. For the overlay
        // tool the GL intensity is set to 0.7 to match. The blend list then starts again at its
        // origin entry.
        editorController.setFilterName(filterName);
        // Reset sliders
        opacitySeekBar.setProgress(100);
        alphaSeekBar.setProgress(70);
        if (editMode == EditMode.OVERLAY) {
            photoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        }
        currentPosition = 0;
        highlightItem(currentPosition);
        filterArtRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositionSelected(int position) {
        // A blend entry picked in filterArtRecycler becomes the highlighted item, is applied and
        // is scrolled into view.
        highlightItem(position);
        filterArtRecycler.scrollToPosition(position);
        currentPosition = position;
    }

    /**
     * Add-people. currentTool 2 tells onActivityResult to send the picked image through
     * segmentation and the people mask before it becomes a sticker.
     */
    public final void addPeopleImageFromPicker() {
        hideMenu();
        photoEditorView.setIcons(Arrays.asList(colorizeHelper, hairTool, enhanceController, iconFilter));
        currentTool = 2;
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .start(this, 233, EditMode.PICK_IMAGE_ADD_PEOPLE.ordinal());
    }

    /**
     * Add-image. currentTool 3 makes onActivityResult add the picked image as a plain sticker,
     * without segmentation.
     */
    public final void addImageFromPicker() {
        hideMenu();
        photoEditorView.setIcons(Arrays.asList(colorizeHelper, hairTool, enhanceController, iconFilter));
        currentTool = 3;
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .start(this, 233, EditMode.PICK_IMAGE_ADD_IMAGE_NORMAL.ordinal());
    }

    @Override
    public void onInstaSaved(Bitmap savedBitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveInsta", null);
        pushHistory(savedBitmap);
        editMode = EditMode.NONE;
    }

    /**
     * ADJUST panel. A fresh AdjustAdapter resets every item, its items are handed to the
     * controller, and the slider starts in the middle.
     */
    public final void showOverlayPanel() {
        hideMenu();
        iconImage.setVisibility(View.VISIBLE);
        degreeSeekBar.setCurrentDegrees(0);
        adjustData = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustData);
        editorController.setAdjustItems(adjustData.getItems());
        slideUp(adjustPanel);
        slideDown(toolRecycler);
    }

    @Override
    public void onRemoveAdsChoice(boolean isAdjustAdd) {
        // Both choices use rewardListener, which stores a one-use premium-sticker unlock; the flag
        // only chooses which ad format to show.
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
        dripSaved = true;
        pushHistory(bitmap);
        editMode = EditMode.NONE;
        doubleExposureDialog = null;
    }

    /**
     * Adds a picked pack image as a sticker and switches the panel from the pack list to the
     * sticker controls. Each type slides its pack list down, shows its add button and reveals its
     * mode tabs.
     */
    @Override
    public void onStickerAdded(Bitmap bitmap, StickerPanel.StickerCallback fragmentType) {
        new StringBuilder().append("addSticker ").append(fragmentType.name());
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_addSticker:" + fragmentType.name(), null);
        switch (fragmentType) {
            case STICKER:
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
                slideDown(bottomBar);
                // The opacity tab is highlighted only when opacity is already the active sticker
                // mode.
                if (heightAdjust == 1) {
                    hintTextView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
                    hintTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
                }
                addStickerButton.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                hintTextView.setVisibility(View.VISIBLE);
                stickerHueTab.setVisibility(View.VISIBLE);
                break;

            case TATTOO:
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
                slideDown(bottomBarLayout);
                if (adjustMode == 1) {
                    opacityTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
                    opacityTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
                }
                if (tattooAdapter == null) {
                    tattooAdapter = new StickerAdapter(stickers, this, this, StickerPanel.StickerCallback.TATTOO);
                    tattooAdapter.setOnStickerClickListener(this);
                    bottomPager.setAdapter(tattooAdapter);
                }
                addTattooButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                opacityTab.setVisibility(View.VISIBLE);
                textToolLabel.setVisibility(View.VISIBLE);
                break;
            case lIGHTRAY:
                Bitmap newAddBitmap = bitmap;
                // Scale to the size of the current image
                if (lightRayTabAdapter.getSelectedTab() >= 5) {
                    // Light-ray images from tab 5 onward are stretched without filtering to the
                    // full photo size, so they cover the whole image. Images from earlier tabs
                    // keep their own size.
                    newAddBitmap = Bitmap.createScaledBitmap(
                            newAddBitmap, photoEditorView.getCurrentBitmap().getWidth(),
                            photoEditorView.getCurrentBitmap().getHeight(), false);
                }
                slideDown(layoutLightRayPanel);
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), newAddBitmap)));
                // Set default seek bar value based on which light ray was added
                if (adjustType == 2) {
                    // Each light-ray mode gets its own starting thumb position. The bar's listener
                    // acts only on release, so these calls do not change the sticker. Mode 1 keeps
                    // the previous thumb.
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
                brushRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** A sticker from a premium pack is added like any other and marked premium. */
    @Override
    public void onStickerAdded(Bitmap bitmap, StickerPanel.StickerCallback fragmentType, boolean premium) {
        onStickerAdded(bitmap, fragmentType);
        photoEditorView.getHandlingSticker().setPremium(premium);
    }

    public final void runColorizeAfterAd() {
        // When PrefsStore allows it, colorize starts without an ad, and the flag is reset so the
        // next run shows one. Otherwise ColorizeTask starts when the interstitial closes.
        if (PrefsStore.isSaveAllowed()) {
            onColorizeSelected();
            PrefsStore.setFlagSaved(false);
        } else {
            InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdClosed() {
                    if (isFinishing() || isDestroyed()) return;
                    new ColorizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }

    /**
     * Pushes a mutable copy of the bitmap. When the shorter side exceeds 700 pixels, the copy is
     * rescaled so its height becomes 400. Example: 1200 x 900 gives a scale of 400 / 900, about
     * 0.444, so 533 x 400. The scale follows the height, so a tall 800 x 2000 image becomes 160 x
     * 400.
     */
    public final void loadBitmapToView(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        new StringBuilder().append("loadBitmapToView: h = ").append(height).append(", w = ").append(width);

        final float TARGET_SIZE = 400.0f;
        if (700 < Math.min(height, width)) {
            float scale = TARGET_SIZE / height;
            copy = Bitmap.createScaledBitmap(copy, (int) (width * scale), (int) (height * scale), true);
        }
        new StringBuilder().append("loadBitmapToView_resize: h = ").append(copy.getHeight()).append(", w = ").append(copy.getWidth());
        pushHistory(copy);
    }

    /**
     * Logs in with the stored AI credentials, or with AiConfig's defaults when none are stored.
     * Loading stays on until LoginTask reports success or failure; without a network it ends at
     * once with a toast.
     */
    public void checkInternetAndLogin() {
        showLoading(true);
        if (AiConfig.isNetworkAvailable(this)) {
            LoginTask.LoginCallback callback = new LoginTask.LoginCallback() {
                @Override
                public void loginFail() {
                    showLoading(false);

                }

                @Override
                public void loginFinish() {
                    showLoading(false);

                }
            };

            LoginTask loginTask = new LoginTask(this, callback);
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

    /**
     * Draws the view at its laid-out size into a new bitmap. The view needs a non-zero width and
     * height, or createBitmap throws.
     */
    public Bitmap captureView(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    /**
     * FILTER entry. The preview view is sized to the photo container before FilterTask builds the
     * filter thumbnails.
     */
    public final void startDownloadTask() {
        hideMenu();
        backgroundImageView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        containerLayout.getWidth(), containerLayout.getHeight()));
        new FilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * OVERLAY entry. ThumbnailTask builds the overlay thumbnails and then opens the overlay panel.
     */
    public final void startCartoonTask() {
        hideMenu();
        new ThumbnailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Closes the adjust panel and applies the adjustment to the current image
    public void applyAdjustAndClose() {
        // Closes the adjust panel and bakes the current adjust filter into a new history entry by
        // applying it to the current bitmap, then resets the controller and ends loading.
        editorController.setAdjustMode(false);
        brushIcon.setVisibility(View.GONE);
        eraserIcon.setVisibility(View.GONE);
        adjustCompareView.setVisibility(View.GONE);
        slideDown(adjustPanel);
        slideUp(toolRecycler);
        pushHistory(editorController.getAdjustFilter().apply(photoEditorView.getCurrentBitmap()));
        editorController.reset();
        showLoading(false);
    }

    /** Scale a bitmap so its longest side = 1000px. */
    public final Bitmap scaleBitmapToLimit(Bitmap original) {
        // The ratio follows the larger side: 2000 x 1500 gives 0.5 and so 1000 x 750. For a square
        // or tall image the height decides. Smaller images are scaled up, so 500 x 400 becomes
        // 1000 x 800.
        final int TARGET = 1000;
        float ratio = Math.max(original.getWidth(), original.getHeight()) > original.getHeight()
                ? (float) TARGET / original.getWidth()
                : (float) TARGET / original.getHeight();
        return Bitmap.createScaledBitmap(original,
                Math.round(original.getWidth() * ratio),
                Math.round(original.getHeight() * ratio),
                true);
    }

    /**
     * Opens the light-rays dialog on the current bitmap. Saving pushes the result and sets
     * dripSaved; cancelling only closes the tool.
     */
    public final void openLightRaysDialog() {
        DialogLightRays lightRaysDialog =
                new DialogLightRays(photoEditorView.getCurrentBitmap(), EditImageActivity.this, EditImageActivity.this);
        lightRaysDialog.setResultListener(
                new DialogLightRays.ResultListener() {
                    @Override
                    public void onCancel() {
                        setEditMode(EditImageActivity.this, EditMode.NONE);
                        setSkyDialog(EditImageActivity.this, null);
                    }

                    @Override
                    public void onSaved(Bitmap resultBitmap) {
                        applyBitmapResult(resultBitmap);
                        setEditMode(EditImageActivity.this, EditMode.NONE);
                        setSkyDialog(EditImageActivity.this, null);
                        setDripSaved(EditImageActivity.this, true);
                    }
                });
        DialogUtils.showDialogSafely(getSupportFragmentManager(), lightRaysDialog, "LIGHT_RAYS");
    }

    @Override
    public void onSkyChanged(Bitmap resultBitmap) {
        // Sky dialog result. dripSaved makes the next segmenting tool work on the changed image.
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveSky", null);
        pushHistory(resultBitmap);
        editMode = EditMode.NONE;
        skyDialog = null;
        dripSaved = true;
    }

    /**
     * Opens a blank text editor and attaches the listener that turns its TextInfo into a text
     * sticker.
     */
    public void openTextEditor() {
        textEditorDialog = TextEditorDialogFragment.showEditor(this);
        textEditorListener = new TextEditorDialogFragment.TextEditorListener()  {
            @Override
            public void onDone(TextInfo text) {
                photoEditorView.addSticker(new TextSticker(getApplicationContext(), text));
                // frameReady is set when the screen was opened straight into the text tool
                // (applyTextImage). Only then does finishing the text bring the text panel up in
                // place of the tool list.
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
                // Backing out of the editor leaves the text tool only when no sticker has been
                // placed; with stickers placed, the panel stays open for further editing.
                if (photoEditorView.getStickers().isEmpty()) {
                    onBackPressed();
                    if (isTextPanelOpen(EditImageActivity.this)) {
                        slideUp(getTextPanel(EditImageActivity.this));
                        slideDown(EditImageActivity.this.toolRecycler);
                    }
                }
            }
        };
        textEditorDialog.setOnTextEditorListener(textEditorListener);
    }

    @Override
    public void onCropFinished(Bitmap resultBitmap, CropDialogFragment.EffectMode effectMode) {
        // Crop result. For the CARTOON effect mode, the cropped image, now current, goes on to
        // CartoonTask.
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_finishCrop", null);
        pushHistory(resultBitmap);
        editMode = EditMode.NONE;
        if (effectMode == CropDialogFragment.EffectMode.CARTOON) {
            new CartoonTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Routes a picked image to the tool that asked for it. The extent fragment is checked on
        // its own. After it, the first non-null dialog in the order sky, double exposure, frame,
        // background color, cartoon wins, then currentTool 2 or 3, then cut-out and art image.
        // Each route loads the path extra with Glide and resizes it with BitmapScaler.resize. A
        // null data intent throws inside the try, and the pick is dropped.
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder()
                .append(requestCode)
                .append("               ")
                .append(resultCode)
                .append("tag");
        try {
            if (extentImageFragment != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("selectImageSky"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap loadedBitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        // Every picked image goes through BitmapScaler.resize
                                        // before a tool receives it.
                                        Bitmap bitmap = BitmapScaler.resize(loadedBitmap);
                                        getExtentFragment(EditImageActivity.this)
                                                .setSelectedImage(AppConstants2.fromBitmap(bitmap));
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            }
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
                                        Bitmap bitmap = BitmapScaler.resize(loadedBitmap);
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
                                        Bitmap resizedBitmap = BitmapScaler.resize(bitmap);
                                        getDoubleExposureDialog(EditImageActivity.this)
                                                .setBlendImage(resizedBitmap);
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
                                        Bitmap bitmap = BitmapScaler.resize(loadedBitmap);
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
                                        Bitmap bitmap = BitmapScaler.resize(loadedBitmap);
                                        if (getBackgroundDialog(EditImageActivity.this) != null) {
                                            getBackgroundDialog(EditImageActivity.this)
                                                    .setBackgroundImage(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            } else if (cartoonDialog != null) {
                // An empty cartoon background path loads nothing.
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
                                            Bitmap bitmap = BitmapScaler.resize(loadedBitmap);
                                            getCartoonDialog(EditImageActivity.this).setBackgroundImage(bitmap);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                                    });
                }

            } else if (currentTool == 2) {
                // Image picked for the "add people" tool
                if (data.getStringExtra("selectImageAddPeople") != null) {
                    // The picked person goes through applyEditMode as a STICKER. With currentTool
                    // 2 it is always segmented, and PortraitTask later places it as a sticker
                    // after the people-mask dialog.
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
                                            // error is shown and loading ends rather than
                                            // leaving the photo half changed.
                                            try {
                                                Bitmap bitmapNew = BitmapScaler.resize(loadedBitmap);
                                                applyOverlayBitmap(
                                                        EditImageActivity.this,
                                                        EditMode.STICKER,
                                                        bitmapNew);
                                            } catch (Exception e) {
                                                showSegmentationError(EditImageActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                                    });
                }
            } else if (currentTool == 3) {
                // Image picked to be added as a sticker
                if (data.getStringExtra("selectAddImage") != null) {
                    // Plain add-image: the picture is added as a sticker straight away and the
                    // sticker panel takes over the bottom of the screen.
                    editMode = EditMode.STICKER;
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
                                            Bitmap bitmap = BitmapScaler.resize(loadedBitmap);
                                            getMenuPanel(EditImageActivity.this)
                                                    .setVisibility(View.INVISIBLE);
                                            EditImageActivity.this.photoEditorView.setTouchEnabled(false);
                                            slideDown(EditImageActivity.this.toolRecycler);
                                            slideUp(getPanelLeft(EditImageActivity.this));
                                            getPanelLeft(EditImageActivity.this)
                                                    .setVisibility(View.VISIBLE);
                                            EditImageActivity.this.photoEditorView.addSticker(
                                                    new DrawableSticker(
                                                            new BitmapDrawable(
                                                                    getResources(), bitmap)));
                                            slideDown(EditImageActivity.this.bottomBar);
                                            addStickerButton.setVisibility(View.VISIBLE);
                                            showLoading(false);
                                            getOverlayLayout(EditImageActivity.this)
                                                    .setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                                    });
                }
            } else if (cutOutDialog != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(data.getStringExtra("selectImageCutout"))
                        .into(
                                new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(
                                            @NonNull Bitmap bitmap,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        Bitmap resizedBitmap = BitmapScaler.resize(bitmap);
                                        getCutOutDialog(EditImageActivity.this)
                                                .setSelectedImage(resizedBitmap);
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
                                        Bitmap resizedBitmap = BitmapScaler.resize(bitmap);
                                        artImageDialog.setSelectedImage(resizedBitmap);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the current tool. With no tool open, or in modes that exit through the save
        // prompt, confirmSavePhoto asks whether to save. Panel tools first show an interstitial
        // and undo their panel in onAdClosed. Any mode without a case finishes the screen after
        // the ad.
        new StringBuilder().append("onBackPressed: ").append(editMode);
        eraserActive = false;
        setHistoryToolsHidden(false);
        if (editMode == null || editMode == EditMode.NONE) {
            confirmSavePhoto();
            return;
        }

        // The modes are told apart by their position in EditMode
        switch (editMode.ordinal()) {
            // These ordinals, like 4, 15, 16 and 17 below, go to the save prompt without an ad.
            case 0:
            case 5:
            case 9:
            case 19:
            case 36:
                confirmSavePhoto();
                return;

            // Ordinal 45 handles the light-ray panel in three states. With no stickers, the panel
            // closes. With rays placed and the add button showing, the rays are cleared and the
            // panel closes. With the pack list open over placed rays, it returns to the rays
            // instead of closing.
            case 45:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                if (photoEditorView.getStickers().size() <= 0) {
                                    slideUp(layoutLightRayPanel);
                                    slideDown(getToolPanel(EditImageActivity.this));
                                    addLightRayButton.setVisibility(View.GONE);
                                    getNoteText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getLightRayRecycler(EditImageActivity.this).setVisibility(View.GONE);
                                    photoEditorView.setHandlingSticker(null);
                                    slideUp(toolRecycler);
                                    photoEditorView.setTouchEnabled(true);
                                    setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else if (addLightRayButton.getVisibility() == View.VISIBLE) {
                                    photoEditorView.getStickers().clear();
                                    addLightRayButton.setVisibility(View.GONE);
                                    getNoteText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getLightRayRecycler(EditImageActivity.this).setVisibility(View.GONE);
                                    photoEditorView.setHandlingSticker(null);
                                    slideUp(layoutLightRayPanel);
                                    slideDown(getToolPanel(EditImageActivity.this));
                                    slideUp(toolRecycler);
                                    setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else {
                                    slideDown(layoutLightRayPanel);
                                    addLightRayButton.setVisibility(View.VISIBLE);
                                    getNoteText(EditImageActivity.this).setVisibility(View.GONE);
                                    getLightRayRecycler(EditImageActivity.this).setVisibility(View.VISIBLE);
                                }
                                showMenuPanel();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });


                break;

            // Ordinal 10 is the same three-state exit for the tattoo panel, and it also clears the
            // cropped flag.
            case 10:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                if (photoEditorView.getStickers().size() <= 0) {
                                    slideUp(bottomBarLayout);
                                    slideDown(getRightPanel(EditImageActivity.this));
                                    addTattooButton.setVisibility(View.GONE);
                                    getLabelText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getSubtitleText(EditImageActivity.this).setVisibility(View.GONE);
                                    getTitleText(EditImageActivity.this).setVisibility(View.GONE);
                                    getStatusText(EditImageActivity.this).setVisibility(View.GONE);
                                    photoEditorView.setHandlingSticker(null);
                                    slideUp(toolRecycler);
                                    photoEditorView.setTouchEnabled(true);
                                    setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else if (addTattooButton.getVisibility() == View.VISIBLE) {
                                    photoEditorView.getStickers().clear();
                                    addTattooButton.setVisibility(View.GONE);
                                    getLabelText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getSubtitleText(EditImageActivity.this).setVisibility(View.GONE);
                                    getTitleText(EditImageActivity.this).setVisibility(View.GONE);
                                    getStatusText(EditImageActivity.this).setVisibility(View.GONE);
                                    photoEditorView.setHandlingSticker(null);
                                    slideUp(bottomBarLayout);
                                    slideDown(getRightPanel(EditImageActivity.this));
                                    slideUp(toolRecycler);
                                } else {
                                    slideDown(bottomBarLayout);
                                    addTattooButton.setVisibility(View.VISIBLE);
                                    getLabelText(EditImageActivity.this).setVisibility(View.GONE);
                                    getSubtitleText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getTitleText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getStatusText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                }
                                showMenuPanel();
                                setCropped(EditImageActivity.this, false);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });


                break;

            // Ordinal 11 is the sticker panel's version, and it clears cutOutFlag through
            // setReady.
            case 11:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                if (photoEditorView.getStickers().size() <= 0) {
                                    slideUp(bottomBar);
                                    slideDown(getLeftPanel(EditImageActivity.this));
                                    addStickerButton.setVisibility(View.GONE);
                                    getValueText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getCaptionText(EditImageActivity.this).setVisibility(View.GONE);
                                    getFooterText(EditImageActivity.this).setVisibility(View.GONE);
                                    getHintText(EditImageActivity.this).setVisibility(View.GONE);
                                    photoEditorView.setHandlingSticker(null);
                                    slideUp(toolRecycler);
                                    photoEditorView.setTouchEnabled(true);
                                } else if (addStickerButton.getVisibility() == View.VISIBLE) {
                                    photoEditorView.getStickers().clear();
                                    addStickerButton.setVisibility(View.GONE);
                                    getValueText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getCaptionText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getFooterText(EditImageActivity.this).setVisibility(View.GONE);
                                    getHintText(EditImageActivity.this).setVisibility(View.GONE);
                                    photoEditorView.setHandlingSticker(null);
                                    slideUp(bottomBar);
                                    slideDown(getLeftPanel(EditImageActivity.this));
                                    slideUp(toolRecycler);
                                } else {
                                    slideDown(bottomBar);
                                    addStickerButton.setVisibility(View.VISIBLE);
                                    getValueText(EditImageActivity.this).setVisibility(View.GONE);
                                    getCaptionText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getFooterText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                    getHintText(EditImageActivity.this).setVisibility(View.VISIBLE);
                                }
                                showMenuPanel();
                                setReady(EditImageActivity.this, false);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onAdShowed() {
                    }
                });


                break;

            // Ordinal 2 clears any stickers, closes the text panel and resets frameReady through
            // setBackgroundReady.
            case 2:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                if (!photoEditorView.getStickers().isEmpty()) {
                                    photoEditorView.getStickers().clear();
                                    photoEditorView.setHandlingSticker(null);
                                }
                                slideDown(getHeaderPanel(EditImageActivity.this));
                                getBackgroundPreview(EditImageActivity.this).setVisibility(View.GONE);
                                alphaSeekBar.setVisibility(View.GONE);
                                photoEditorView.setHandlingSticker(null);
                                slideUp(toolRecycler);
                                photoEditorView.setTouchEnabled(true);
                                showMenuPanel();
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                setBackgroundReady(EditImageActivity.this, false);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });


                break;

            // Ordinal 1 closes the brush panel and turns drawing off. Unlike the sticker branches,
            // it leaves stickers alone.
            case 1:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        try {
                            setProcessing(EditImageActivity.this, false);
                            slideDown(getBottomPanel(EditImageActivity.this));
                            slideUp(toolRecycler);
                            showMenuPanel();
                            getIconImage(EditImageActivity.this).setVisibility(View.GONE);
                            getIconBadge(EditImageActivity.this).setVisibility(View.GONE);
                            getLogoImage(EditImageActivity.this).setVisibility(View.GONE);
                            editorController.setBrushDrawingMode(false);
                            setEditMode(EditImageActivity.this, EditMode.NONE);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });
                break;


            // Ordinal 7 closes the filter panel, clears the filter name and drops the filter
            // thumbnails.
            case 7:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                slideUp(toolRecycler);
                                filterPanel.setVisibility(View.GONE);
                                showMenuPanel();
                                editorController.setFilterName("");
                                backgroundImage.setVisibility(View.GONE);
                                bitmapCache.clear();
                                cropRecycler.getAdapter().notifyDataSetChanged();
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });
                break;

            // Ordinal 12 closes the adjust panel without baking the adjustment into the image.
            case 12:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                editorController.setFilterName("");
                                getOverlayImage(EditImageActivity.this).setVisibility(View.GONE);
                                slideDown(getMainPanel(EditImageActivity.this));
                                slideUp(toolRecycler);
                                showMenuPanel();
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });
                break;

            // Ordinal 13 closes the overlay panel and drops the overlay thumbnails.
            case 13:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                editorController.setFilterName("");
                                overlayCompareView.setVisibility(View.GONE);
                                overlayBitmaps.clear();
                                slideUp(toolRecycler);
                                slideDown(filterPanelLayout);
                                showMenuPanel();
                                maskRecycler.getAdapter().notifyDataSetChanged();
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });
                break;

            case 4:
            case 15:
            case 16:
            case 17:
                confirmSavePhoto();
                return;

            default:
                // Modes with no case here finish the screen once the ad closes.
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                finish();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the buttons that initViews registered, telling them apart by id.
        int viewId = v.getId();
        if (viewId == R.id.imgCloseAdjust || viewId == R.id.imgCloseBrush || viewId == R.id.imgCloseFilter
                || viewId == R.id.imgCloseOverlay || viewId == R.id.imgCloseSticker || viewId == R.id.imgCloseStickerTatoo
                || viewId == R.id.imgCloseStickerLightRay || viewId == R.id.imgCloseText) {
            // Every close button leaves its panel the same way
            stickerSaveState = 1;
            // Close buttons reset the picker state and bring the menu and history buttons back.
            // They then call onBackPressed for the mode's own cleanup and reattach the photo to
            // the guideline.
            currentTool = 1;
            try {
                backgroundImageView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            alphaSeekBar.setVisibility(View.GONE);
            showMenuPanel();
            setHistoryToolsHidden(false);
            onBackPressed();
            alignToolsToGuideline();
        } else if (viewId == R.id.opacity) {
            // The tattoo tabs choose what adjustSeekBar edits: opacity 1, hue 2, contrast 3. Only
            // the highlight and the mode change; the sticker is untouched until the bar moves.
            adjustSeekBar.setVisibility(View.VISIBLE);
            adjustMode = 1;
            opacityTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            opacityTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
            titleText.setBackgroundResource(0);
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            contrastTab.setBackgroundResource(0);
            contrastTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        } else if (viewId == R.id.hue) {
            adjustSeekBar.setVisibility(View.VISIBLE);
            adjustMode = 2;
            opacityTab.setBackgroundResource(0);
            opacityTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            contrastTab.setBackgroundResource(0);
            contrastTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            titleText.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        } else if (viewId == R.id.opacity_sticker) {
            // The sticker tabs set heightAdjust the same way for stickerOpacitySeekBar: opacity 1,
            // contrast 3, hue 2.
            heightAdjust = 1;
            stickerOpacitySeekBar.setVisibility(View.VISIBLE);
            hintTextView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            hintTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
            stickerHueTab.setBackgroundResource(0);
            stickerHueTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            percentTextView.setBackgroundResource(0);
            percentTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        } else if (viewId == R.id.contrast) {
            adjustSeekBar.setVisibility(View.VISIBLE);
            adjustMode = 3;
            opacityTab.setBackgroundResource(0);
            opacityTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            titleText.setBackgroundResource(0);
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            contrastTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            contrastTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        } else if (viewId == R.id.contrast_sticker) {
            heightAdjust = 3;
            stickerOpacitySeekBar.setVisibility(View.VISIBLE);
            hintTextView.setBackgroundResource(0);
            hintTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            stickerHueTab.setBackgroundResource(0);
            stickerHueTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            percentTextView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            percentTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
} else if (viewId == R.id.hue_sticker) {
            heightAdjust = 2;
            stickerOpacitySeekBar.setVisibility(View.VISIBLE);
            hintTextView.setBackgroundResource(0);
            hintTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
            stickerHueTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            stickerHueTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
            percentTextView.setBackgroundResource(0);
            percentTextView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        } else if (viewId == R.id.img_undo_main) {
            // Undo moves one step back and shows that entry. It never removes entries, so redo can
            // return to them.
            if (cachedBitmaps.size() > 1) {
                if (currentIndex > 0) {
                    currentIndex--;
                    photoEditorView.setImageSource(cachedBitmaps.get(currentIndex));
                    updateUndoRedoButtons();
                    resetStateAndRefresh();
                }
            }
        } else if (viewId == R.id.img_redo_main) {
            if (cachedBitmaps.size() > 1 && currentIndex < cachedBitmaps.size() - 1) {
                currentIndex++;
                photoEditorView.setImageSource(cachedBitmaps.get(currentIndex));
                updateUndoRedoButtons();
                resetStateAndRefresh();
            }
        } else if (viewId == R.id.imgSaveStickerTatoo) {
            // Saving the tattoo panel locks the stickers and, when any exist, flattens them into
            // the photo through FetchEditedBitmapTask. An empty panel closes without a history
            // entry.
            setHistoryToolsHidden(false);
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setLocked(true);
            adjustSeekBar.setVisibility(View.GONE);
            addTattooButton.setVisibility(View.GONE);
            if (!photoEditorView.getStickers().isEmpty()) {
                new FetchEditedBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            slideUp(bottomBarLayout);
            slideDown(beautyPanel);
            slideUp(toolRecycler);
            showMenuPanel();
            editMode = EditMode.NONE;
        } else if (viewId == R.id.imgSaveStickerLightRay) {
            // The light-ray save flattens with DrawingCacheTask, which renders the photo, its
            // filter and the rays at the photo's size.
            setHistoryToolsHidden(false);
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
            setHistoryToolsHidden(false);
            stickerSaveState = 1;
            currentTool = 1;
            photoEditorView.setHandlingSticker(null);
            photoEditorView.setLocked(true);
            stickerOpacitySeekBar.setVisibility(View.GONE);
            alphaSeekBar.setVisibility(View.GONE);
            addStickerButton.setVisibility(View.GONE);
            if (!photoEditorView.getStickers().isEmpty()) {
                new FetchEditedBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            slideUp(bottomBar);
            slideDown(bottomToolsLayout);
            slideUp(toolRecycler);
            showMenuPanel();
            editMode = EditMode.NONE;
        } else if (viewId == R.id.imgSaveText) {
            try {
                setHistoryToolsHidden(false);
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                addTextButton.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new FetchEditedBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                slideDown(mainPanel);
                slideUp(toolRecycler);
                showMenuPanel();
                editMode = EditMode.NONE;
                alphaSeekBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.redo) {
            // The brush panel's undo and redo act on the controller's own stroke history, not on
            // cachedBitmaps.
            editorController.redo();
        } else if (viewId == R.id.undo) {
            editorController.undo();
        } else {
            // Only the save buttons of the adjust, brush, filter and overlay panels reach the ad
            // below; any other id is ignored.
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
                            if (!isFinishing() && !isDestroyed()) {
                                if (viewId == R.id.imgSaveAdjust) {
                                    // Adjust and overlay both bake the GL filter through
                                    // ResetFilterTask.
                                    new ResetFilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    getOverlayImage(EditImageActivity.this).setVisibility(View.GONE);
                                    slideDown(getMainPanel(EditImageActivity.this));
                                    slideUp(toolRecycler);
                                    showMenuPanel();
                                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else if (viewId == R.id.imgSaveBrush) {
                                    EditImageActivity.setProcessing(EditImageActivity.this, false);
                                    showLoading(true);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            hideEffectPanel();
                                        }
                                    });
                                    showMenuPanel();
                                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                } else if (viewId == R.id.imgSaveFilter) {
                                    // 0 is View.VISIBLE. When the blend preview is showing, the
                                    // composed photo_view is captured as the new image; otherwise
                                    // the GL filter is baked.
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
                                alignToolsToGuideline(EditImageActivity.this);
                            }
                        }
                    });
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // Startup order: log in if needed, inflate, find views, then build adapters, the editor
        // controller and the GPUImage before loading the launch image. Panels start transparent,
        // are slid down after the first layout, and become opaque a second later.
        super.onCreate(savedInstanceState);
        checkTokenAndPromptLogin();
        appContext = this;
        // Blocks screenshots unless the user is premium
        if (!PrefsStore.isPremium()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_edit_image);
        initViews();
        // Passes this activity twice, as the context and as the RewardCloseListener whose
        // onDismissed finishes a pending save.
        RewardAdManager.getInstance().init(this, this);
        backgroundImageView = findViewById(R.id.img_filter_advance_s);
        filterArtRecycler = findViewById(R.id.lv_filter_art);
        removeWatermarkView = findViewById(R.id.ic_remove_watermark);
        anchorView = findViewById(R.id.icWatermark);
        anchorView.setOnClickListener(v -> onRemoveAdsClick(v));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterArtRecycler.setLayoutManager(layoutManager);
        filterItems = createBlendItems();
        itemAdapter = new SelectionAdapter(filterItems, this);
        itemAdapter.setListener(this);
        filterArtRecycler.setAdapter(itemAdapter);
        filterAdapter = new ToolsAdapter(this, this);
        // Lets the CGE native library read images named in its filter configs from assets, through
        // loadImageCallback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        // Below API 26 the window does not resize or pan when the keyboard opens.
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        toolRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolRecycler.setAdapter(filterAdapter);
        brushRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        brushRecycler.setAdapter(bitmapLoader);
        bitmapLoader.setListener(this);
        cropRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cropRecycler.setHasFixedSize(true);
        maskRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        maskRecycler.setHasFixedSize(true);
        adjustRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adjustRecycler.setHasFixedSize(true);
        adjustData = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustData);
        colorBrushList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorBrushList.setHasFixedSize(true);
        colorBrushList.setAdapter(new BrushColorAdapter(getApplicationContext(), this));
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setHasFixedSize(true);
        effectRecycler.setAdapter(new BrushEffectAdapter(getApplicationContext(), this));
        // The controller wraps photoEditorView. It is built after initViews, whose listeners only
        // call it later, when they fire.
        editorController = new EditorController.Builder(this, photoEditorView)
                .setPinchTextScalable(true)
                .build();
        editorController.setListener(this);
        // The brush tabs start hidden until the brush tool opens.
        setToolTabsVisible(false);

        adjustPanel.setAlpha(0);
        mainPanel.setAlpha(0);
        filterPanel.setAlpha(0);
        bottomToolsLayout.setAlpha(0);
        beautyPanel.setAlpha(0);
        adjustPanelLayout.setAlpha(0);
        effectPanel.setAlpha(0);
        filterPanelLayout.setAlpha(0);
        gpuImageFilter = new GPUImage(this);
        slideUp(filterPanel);
        filterPanel.setVisibility(View.GONE);
        slideUp(adjustPanel);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.activitylayout).post(() -> slideDownPanels(this));
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            resetViewAlpha(this);
        }, 1000);
        EditPrefs.setCounter(getApplicationContext(), 0);
        toolbarController = new ToolbarController(this);
        // Toolbar selections feed adjustEditorOffset, which moves the text editor.
        toolbarController.setOnItemSelected(index -> adjustEditorOffset(this, index));
        instance = this;
        // With the 12345 marker, the bitmap already held in App.sharedBitmap is loaded instead of
        // a file.
        if (getIntent().getIntExtra("TYPE_SELECT_SKY", 1) == 12345) {
            Bitmap sharedBitmap = App.sharedBitmap;
            if (sharedBitmap != null) {
                loadBitmapToView(sharedBitmap);
            }
        }

        currentImagePath = getIntent().getStringExtra("SELECTED_PHOTOS");
        // Loads the chosen file, resizes it, pushes it as the first history entry and opens the
        // tool named by TYPE_FEATURE. A feature value that matches no branch leaves the plain
        // editor, unless the shape extra asks for a shaped image.
        if (!TextUtils.isEmpty(currentImagePath)) {
            showLoading(true);
            Glide.with(this).asBitmap().load(currentImagePath).into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                    if (bitmap == null) {
                        EditImageActivity.this.finish();
                        EditImageActivity.this.showLoading(false);
                        return;
                    }

                    Bitmap resized = BitmapScaler.resize(bitmap);
                    new StringBuilder().append("onResourceReady: size ").append(resized.getWidth());
                    EditImageActivity.showBitmap(EditImageActivity.this, resized);
                    int typeFeature = EditImageActivity.this.getIntent().getIntExtra("TYPE_FEATURE", 0);
                    FirebaseAnalytics.getInstance(EditImageActivity.this.activity)
                            .logEvent("EditImageActivity_Splash_Index:_" + typeFeature, null);
                    // Panel tools need the photo above the tool view before their panel appears.
                    if (typeFeature == EditMode.FILTER.ordinal()
                            || typeFeature == EditMode.ADJUST.ordinal()
                            || typeFeature == EditMode.OVERLAY.ordinal()
                            || typeFeature == EditMode.BRUSH.ordinal()) {
                        EditImageActivity.this.alignToolsToToolView();
                    }
                    // Sky launched directly: without a cached foreground it runs the two-pass
                    // flow; with one, only the second pass.
                    if (typeFeature == EditMode.SKY.ordinal()) {
                        if (EditImageActivity.getWorkingBitmap(EditImageActivity.this) == null) {
                            EditImageActivity.this.applyBitmap(resized, EditMode.SKY);
                        } else {
                            EditImageActivity.this.analyzeSegmentation(resized);
                        }
                    } else if (typeFeature == EditMode.SPIRAL.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.SPIRAL, resized);
                    } else if (typeFeature == EditMode.PORT_TRAIT.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.PORT_TRAIT, resized);
                    } else if (typeFeature == EditMode.FILTER.ordinal()) {
                        // The filter start is posted to the view's queue, so it runs after this
                        // callback and startDownloadTask sizes the preview from the container as
                        // it is then.
                        EditImageActivity.this.showLoading(true);
                        EditImageActivity.this.photoEditorView.post(new Runnable() {
                            @Override
                            public void run() {
                                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.FILTER);
                                EditImageActivity.startDownloadTask(EditImageActivity.this);
                            }
                        });
                    } else if (typeFeature == EditMode.SPLASH.ordinal()) {
                        // Color splash gets the resized photo and its grayscale copy. The blur
                        // branch below passes a radius-3 blur in the other slot.
                        try {
                            if (resized.getWidth() > 0 && resized.getHeight() > 0) {
                                ArrayList<Bitmap> bitmaps = new ArrayList();
                                bitmaps.add(resized);
                                bitmaps.add(ImageFilters.grayscale(resized));
                                if (bitmaps.get(0) != null) {
                                    SplashDialog.show(EditImageActivity.this, bitmaps.get(0), null, bitmaps.get(1), EditImageActivity.this, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            EditImageActivity.this.showLoading(false);
                        }
                    } else if (typeFeature == EditMode.DOUBLE.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.DOUBLE, resized);
                    } else if (typeFeature == EditMode.SKETCH_OUTLINE_IMAGE.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.SKETCH_OUTLINE_IMAGE, resized);
                    } else if (typeFeature == EditMode.MOTION.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.MOTION, resized);
                    } else if (typeFeature == EditMode.BLUR.ordinal()) {
                        ArrayList<Bitmap> bitmaps = new ArrayList();
                        bitmaps.add(resized);
                        bitmaps.add(ImageFilters.blur(resized, 3f));
                        if (bitmaps.get(0) != null) {
                            SplashDialog.show(EditImageActivity.this, bitmaps.get(0), bitmaps.get(1), null, EditImageActivity.this, false);
                        }
                        EditImageActivity.this.showLoading(false);
                    } else if (typeFeature == EditMode.DRIP.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.DRIP, resized);
                    }else if (typeFeature == EditMode.MIRROR.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.MIRROR);
                    }else if (typeFeature == EditMode.BACKGROUND_CHANGER.ordinal()) {
                        EditImageActivity.getOverlayLayout(EditImageActivity.this).setVisibility(View.VISIBLE);
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.BACKGROUND_CHANGER, resized);
                    } else if (typeFeature == EditMode.FRAMES.ordinal()) {
                        EditImageActivity.this.showLoading(false);
                        EditImageActivity.setFrameActivity(EditImageActivity.this,
                                new AddFrameImageActivity(resized, resized, EditImageActivity.this));
                        EditImageActivity.getFrameActivity(EditImageActivity.this).setFrameListener(EditImageActivity.this);
                        DialogUtils.showDialogSafely(getSupportFragmentManager(),
                                EditImageActivity.getFrameActivity(EditImageActivity.this), "AddFrameImageActivity");
                    } else if (typeFeature == EditMode.BEAUTY.ordinal()) {
                        BeautyDialog.show(EditImageActivity.this, resized, EditImageActivity.this);
                        EditImageActivity.this.showLoading(false);
                    } else if (typeFeature == EditMode.TEXT.ordinal()) {
                        // Text, tattoo, sticker and brush start 500 ms later on the main thread,
                        // after the image has already been pushed.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> applyTextImage(resized), 500);
                    } else if (typeFeature == EditMode.STICKER_TATTOO.ordinal()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(this::applyTattooSticker, 500);
                    } else if (typeFeature == EditMode.STICKER.ordinal()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> applyStickerImage(resized), 500);
                    } else if (typeFeature == EditMode.CROP.ordinal()) {
                        CropDialogFragment.showCropDialog(EditImageActivity.this, EditImageActivity.this, resized, CropDialogFragment.EffectMode.NORMAL);
                    } else if (typeFeature == EditMode.INSTA.ordinal()) {
                        Bitmap blured = ImageFilters.blur(resized, 5f);
                        InstaDialog.show(EditImageActivity.this, EditImageActivity.this, resized, blured);
                    } else if (typeFeature == EditMode.MOSAIC.ordinal()) {
                        List<Bitmap> bitmaps = new ArrayList();
                        bitmaps.add(ImageFilters.mosaic(resized));
                        bitmaps.add(ImageFilters.blur(resized, 8f));
                        MosaicDialog.show(EditImageActivity.this, bitmaps.get(0), bitmaps.get(1), EditImageActivity.this);
                    } else if (typeFeature == EditMode.BRUSH.ordinal()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> applyBrushImage(resized), 500);
                    } else if (typeFeature == EditMode.GLITCH.ordinal()) {
                        PictureEffectActivity dialog = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, resized);
                        dialog.setListener(new PictureEffectActivity.Listener() {
                          }
                        );
                        InterstitialAdManager.showDialogFragment(EditImageActivity.this.activity, getSupportFragmentManager(), dialog, "glitchImage");
                    } else if (typeFeature == EditMode.SKETCH.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.SKETCH, resized);
                    } else if (typeFeature == EditMode.ART_IMAGE.ordinal()) {
                        // The art tool also sets MainApp.launchBitmap, and onResume pushes it as a
                        // history entry if the screen resumes with it still set.
                        MainApp.launchBitmap = resized;
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.ART_IMAGE, resized);
                    } else if (typeFeature == EditMode.CARTOON_EFFECT.ordinal()) {
                        CropDialogFragment.showCropDialog(EditImageActivity.this, EditImageActivity.this, resized, CropDialogFragment.EffectMode.CARTOON);
                    } else if (typeFeature == EditMode.REMOVE_BACKGROUND.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.REMOVE_BACKGROUND);
                    } else if (typeFeature == EditMode.OVERLAY.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.OVERLAY);
                    }
                    else if (typeFeature == EditMode.CHANGE_HAIR.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.CHANGE_HAIR);
                    }  else if (typeFeature == EditMode.ERASER.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.ERASER);
                    } else if (typeFeature == EditMode.SMOOTHER.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.SMOOTHER);
                    } else if (typeFeature == EditMode.LIGHT_RAY.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.LIGHT_RAY);
                    }else if (typeFeature == EditMode.CUT_OUT.ordinal()) {
                        EditImageActivity.this.onToolSelected(EditMode.CUT_OUT);
                    }
                    else if (typeFeature == EditMode.REMOVE_TEXT.ordinal()) {
                        FragmentRemoveText fragmentRemoveText = new FragmentRemoveText(resized);
                        fragmentRemoveText.setCallBackGetBitmapRemoveText(newBitmap -> applyRemoveResult(newBitmap));
                        fragmentRemoveText.show(getSupportFragmentManager(), "REMOVE_TEXT");

                    } else if (typeFeature == EditMode.REMOVE_OFJECT.ordinal()) {
                        RemoveProjectNew removeProjectNew = new RemoveProjectNew(resized, EditImageActivity.this);
                        removeProjectNew.setCallBack(newBitmap -> applyRemoveResult(newBitmap));
                        InterstitialAdManager.showDialogFragment(EditImageActivity.this.activity, getSupportFragmentManager(), removeProjectNew, "RemoveProjectNew33");
                        EditImageActivity.this.showLoading(false);
                    } else if (typeFeature == EditMode.COLORIZE.ordinal()) {
                        EditImageActivity.runColorizeAfterAd(EditImageActivity.this);
                    } else if (typeFeature == EditMode.ENHANCER.ordinal()) {
                        EditImageActivity.startEnhanceWithAd(EditImageActivity.this);
                    } else if (typeFeature == EditMode.REPAIR_IMAGE.ordinal()) {
                        EditImageActivity.startSuperTaskWithAd(EditImageActivity.this);
                    } else if (typeFeature == EditMode.SCALE_UP.ordinal()) {
                        EditImageActivity.startSuperEnhanceWithAd(EditImageActivity.this);
                    } else if (typeFeature == EditMode.EXTENT_IMAGE.ordinal()) {
                        EditImageActivity.startProcessTaskWithAd(EditImageActivity.this);
                    } else if (typeFeature == EditMode.MAGIC_IMAGE.ordinal()) {
                        EditImageActivity.startMagicImageWithAd(EditImageActivity.this);
                    } else if (typeFeature == EditMode.AI_AVATAR.ordinal()) {
                        EditImageActivity.triggerRewardAd(EditImageActivity.this);
                    }
                    else if (typeFeature == EditMode.CHANGE_CLOTHES_AI.ordinal()) {
                        EditImageActivity.startChangeClothesWithAd(EditImageActivity.this);
                    }

                    else if (typeFeature == EditMode.DISPERSION.ordinal()) {
                        EditImageActivity.startDispersionWithAd(EditImageActivity.this);
                    } else if (EditImageActivity.this.getIntent().getIntExtra("type_shape_image", 1) == 2) {
                        ShapeItem shapeBitmap = (ShapeItem) EditImageActivity.this.getIntent().getSerializableExtra("shape_bitmap");
                        String pathImage = shapeBitmap.getImagePath();
                        int res = shapeBitmap.getShapeRes();
                        ShapesImage shapesImage = new ShapesImage(EditImageActivity.this.activity);
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                        params.setMargins(5, 5, 5, 5);
                        shapesImage.setLayoutParams(params);
                        shapesImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        shapesImage.setImageURI(Uri.parse(pathImage));
                        shapesImage.setShapeDrawable(res);
                        // Laid out at the photo's size, so the capture below has that size.
                        shapesImage.measure(View.MeasureSpec.makeMeasureSpec(resized.getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(resized.getHeight(), View.MeasureSpec.EXACTLY));
                        shapesImage.layout(0, 0, resized.getWidth(), resized.getHeight());
                        EditImageActivity.this.photoEditorView.setImageSource(
                                EditImageActivity.this.captureViewBitmap(shapesImage));
                        EditImageActivity.this.resetStateAndRefresh();
                    }
                }

                // Opens straight into the text tool. frameReady is set so finishing the text
                // returns to the text panel, the menu is hidden, and the editor opens at once.
                private void applyTextImage(Bitmap resized) {
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.TEXT);
                    EditImageActivity.this.photoEditorView.setImageSource(resized);
                    EditImageActivity.setReadyFlag(EditImageActivity.this, true);
                    EditImageActivity.this.slideDown(EditImageActivity.this.toolRecycler);
                    EditImageActivity.this.slideUp(EditImageActivity.getPanelHeader(EditImageActivity.this));
                    EditImageActivity.this.photoEditorView.setTouchEnabled(false);
                    EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    EditImageActivity.this.openTextEditor();
                    EditImageActivity.getBackgroundImage(EditImageActivity.this).setVisibility(View.VISIBLE);
                }

                // Opens straight into the tattoo panel, with touch on the photo disabled until a
                // tattoo is added.
                private void applyTattooSticker() {
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.STICKER_TATTOO);
                    EditImageActivity.setCropped(EditImageActivity.this, true);
                    EditImageActivity.this.slideDown(EditImageActivity.this.toolRecycler);
                    EditImageActivity.this.slideUp(EditImageActivity.getPanelRight(EditImageActivity.this));
                    EditImageActivity.getPanelRight(EditImageActivity.this).setVisibility(View.VISIBLE);
                    EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    EditImageActivity.this.photoEditorView.setTouchEnabled(false);
                    EditImageActivity.this.photoEditorView.setHandlingSticker(null);
                }

                // Opens straight into the sticker panel, with touch on the photo disabled and no
                // sticker selected.
                private void applyStickerImage(Bitmap resized) {
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.STICKER);
                    EditImageActivity.this.photoEditorView.setImageSource(resized);
                    EditImageActivity.this.slideDown(EditImageActivity.this.toolRecycler);
                    EditImageActivity.this.slideUp(EditImageActivity.getPanelLeft(EditImageActivity.this));
                    EditImageActivity.getPanelLeft(EditImageActivity.this).setVisibility(View.VISIBLE);
                    EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    EditImageActivity.this.photoEditorView.setTouchEnabled(false);
                    EditImageActivity.this.photoEditorView.setHandlingSticker(null);
                }

                // Opens straight into the brush panel with drawing on, the first tab selected and
                // brush mode 1.
                private void applyBrushImage(Bitmap resized) {
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.BRUSH);
                    EditImageActivity.this.photoEditorView.setImageSource(resized);
                    EditImageActivity.this.slideDown(EditImageActivity.this.toolRecycler);
                    EditImageActivity.this.slideUp(EditImageActivity.getBottomPanel(EditImageActivity.this));
                    EditImageActivity.setBusy(EditImageActivity.this, true);
                    EditImageActivity.this.hideMenu();
                    EditImageActivity.this.showFirstTabPanel();
                    EditImageActivity.this.editorController.setBrushDrawingMode(true);
                    EditImageActivity.setLoadingState(EditImageActivity.this, true);
                    EditImageActivity.this.alignToolsToToolView();
                    EditImageActivity.this.editorController.setBrushMode(1);
                    EditImageActivity.setProcessing(EditImageActivity.this, true);
                }

                // Result of remove text or remove object when launched directly: pushed as
                // history, and the tool closed.
                private void applyRemoveResult(Bitmap newBitmap) {
                    EditImageActivity.showBitmap(EditImageActivity.this, newBitmap);
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                    EditImageActivity.setSkyDialog(EditImageActivity.this, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        testImage1 = findViewById(R.id.img_test_1);
        testImage2 = findViewById(R.id.img_test_2);
        testImage3 = findViewById(R.id.img_test_3);

        // Half a second after creation the photo is attached to the guideline and refit.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EditImageActivity.alignToolsToGuideline(EditImageActivity.this);
            }
        }, 500);
    }

    /**
     * BRUSH panel. History buttons are hidden, the plain color tab is selected, drawing is turned
     * on, and the brush panel replaces the tool list.
     */
    public final void showMainToolPanel() {
        setHistoryToolsHidden(true);
        showFirstTabPanel();
        editorController.setBrushDrawingMode(true);
        hideMenu();
        slideDown(toolRecycler);
        slideUp(effectPanel);
        setToolTabsVisible(true);
        alignToolsToToolView();
        new StringBuilder().append("onToolSelected: check visi ").append(layoutFilterPanel.getVisibility());
    }

    /**
     * A null result is ignored before showLoading(false), so the loading state stays as it was.
     */
    public final void showResultDialog(final Bitmap bitmap, final Bitmap originalBitmap) {
        if (bitmap == null) {
            return;
        }

        final Bitmap displayBitmap;
        final Bitmap previewBitmap;

        // Narrow images are scaled up to a width of 1080 pixels
        if (bitmap.getWidth() < 1080) {
            // Example: 720 x 960 scales by 1.5 to 1080 x 1440, and the original is forced to the
            // same size so the two line up. Images 1080 pixels wide or wider pass through
            // unchanged.
            float scale = 1080f / bitmap.getWidth();
            int scaledHeight = (int) (bitmap.getHeight() * scale);

            displayBitmap = Bitmap.createScaledBitmap(bitmap, 1080, scaledHeight, false);

            if (originalBitmap != null) {
                previewBitmap = Bitmap.createScaledBitmap(originalBitmap, 1080, scaledHeight, false);
            } else {
                previewBitmap = null;
            }
        } else {
            displayBitmap = bitmap;
            previewBitmap = originalBitmap;
        }

        showLoading(false);
        BitmapCache.clear();
        // BitmapCache holds only the display copy. The dialog itself gets the unscaled result
        // together with the scaled original.
        BitmapCache.put(displayBitmap);

        artImageDialog = new ShowImageDialog(this, this, previewBitmap, bitmap);

        artImageDialog.setListener(new ShowImageDialog.Listener() {
            @Override
            public void onOpenEditor(Bitmap bitmap2) {
                // Opening the editor from the result goes to the sketch dialog at index 2, with
                // the cached foreground.
                openSketchDialogIndexed(EditImageActivity.this, bitmap2, getWorkingBitmap(EditImageActivity.this), 2);
            }

            @Override
            public void onSave(Bitmap bitmap2) {
                showBitmap(EditImageActivity.this, bitmap2);
                setEditMode(EditImageActivity.this, EditMode.NONE);
                setSkyDialog(EditImageActivity.this, null);
                setDripSaved(EditImageActivity.this, true);
                // artImageDialog is cleared on save and on dismiss, so onActivityResult stops
                // routing images to it.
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
        // Segmentation failures end here: only the loading dialog closes, and the built message is
        // not shown.
        new StringBuilder().append("displayFailure: ").append(message);
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watermark button shows again on every resume, since SaveImageTask hides it while
        // saving. A pending launchBitmap is pushed half a second later.
        dividerView.setVisibility(View.VISIBLE);
        toolbarController.resume();
        if (MainApp.launchBitmap != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> restoreMainBitmap(), 500);
        }
    }

    /**
     * STICKER_TATTOO panel. The pack list is visible, and the opacity, hue and contrast tabs stay
     * hidden until a tattoo is added.
     */
    public final void showBeautyPanel() {
        setHistoryToolsHidden(true);
        layoutFilterPanel.setVisibility(View.INVISIBLE);
        photoEditorView.setTouchEnabled(false);
        slideDown(toolRecycler);
        slideUp(beautyPanel);
        hideMenu();
        beautyPanel.setVisibility(View.VISIBLE);
        opacityTab.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contrastTab.setVisibility(View.GONE);
    }

    /**
     * STICKER panel. Stickers get the delete, zoom, flip and align icons, and the mode tabs stay
     * hidden until the first sticker.
     */
    public final void showAdjustToolbar() {
        photoEditorView.setIcons(Arrays.asList(new StickerIcon[]{colorizeHelper, hairTool, enhanceController, iconFilter}));
        setHistoryToolsHidden(true);
        bottomBar.setVisibility(View.VISIBLE);
        layoutFilterPanel.setVisibility(View.INVISIBLE);
        photoEditorView.setTouchEnabled(false);
        slideDown(toolRecycler);
        slideUp(bottomToolsLayout);
        hideMenu();
        bottomToolsLayout.setVisibility(View.VISIBLE);
        hintTextView.setVisibility(View.GONE);
        stickerHueTab.setVisibility(View.GONE);
        percentTextView.setVisibility(View.GONE);
    }

    /**
     * TEXT panel. Text stickers get the edit icon in place of align, and the editor opens
     * immediately.
     */
    public final void showBottomPanel() {
        setHistoryToolsHidden(true);
        photoEditorView.setIcons(Arrays.asList(new StickerIcon[]{colorizeHelper, brushController, enhanceController, hairTool}));
        layoutFilterPanel.setVisibility(View.INVISIBLE);
        photoEditorView.setTouchEnabled(false);
        openTextEditor();
        slideDown(toolRecycler);
        slideUp(mainPanel);
        addTextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Plain brush tab: first color, brush mode 1, and a size of 20, which the size listener turns
     * into 30.
     */
    public void showFirstTabPanel() {
        brushSizeLayout.setVisibility(View.VISIBLE);
        colorBrushList.setVisibility(View.VISIBLE);
        colorBrushList.scrollToPosition(0);
        BrushColorAdapter colorAdapter = (BrushColorAdapter) colorBrushList.getAdapter();
        colorAdapter.setSelectedPosition(0);
        colorAdapter.notifyDataSetChanged();
        adjustLayout.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.GONE);
        eraserIcon.setImageResource(R.drawable.ic_theme_function_eraser_unselected);
        magicBrushTab.setBackgroundResource(0);
        magicBrushTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        drawButton.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
        drawButton.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        softBrushTab.setBackgroundResource(0);
        softBrushTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        editorController.setBrushMode(1);
        editorController.setBrushDrawingMode(true);
        brushSizeBar.setProgress(20);
    }

    /**
     * Blur brush tab: the same setup, with brush mode 2.
     */
    public void showEraserPanel() {
        brushSizeLayout.setVisibility(View.VISIBLE);
        colorBrushList.setVisibility(View.VISIBLE);
        BrushColorAdapter colorAdapter = (BrushColorAdapter) colorBrushList.getAdapter();
        colorAdapter.setSelectedPosition(0);
        colorBrushList.scrollToPosition(0);
        colorAdapter.notifyDataSetChanged();
        adjustLayout.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.GONE);
        eraserIcon.setImageResource(R.drawable.ic_theme_function_eraser_unselected);
        magicBrushTab.setBackgroundResource(0);
        magicBrushTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        drawButton.setBackgroundResource(0);
        drawButton.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        softBrushTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
        softBrushTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        editorController.setBrushMode(2);
        editorController.setBrushDrawingMode(true);
        brushSizeBar.setProgress(20);
    }

    /**
     * Exactly one blend entry is marked selected. The shared GPUImage is given the current bitmap
     * each time, so the blend previews the image as it is now, and the preview view is sized to
     * the photo.
     */
    public final void highlightItem(int index) {
        for (int i = 0; i < filterItems.size(); i++) {
            if (index == i) {
                filterItems.get(i).setSelected(true);
            } else {
                filterItems.get(i).setSelected(false);
            }
        }
        itemAdapter.notifyDataSetChanged();
        gpuImageFilter.setImage(photoEditorView.getCurrentBitmap());
        backgroundImageView.setLayoutParams(new RelativeLayout.LayoutParams(photoEditorView.getWidth(), photoEditorView.getHeight()));
        itemAdapter.notifyDataSetChanged();
        applyBlendFilter(index);
    }

    public final void confirmSavePhoto() {
        Dalrezo_PhotoDialogSavePhoto dialog;
        // Exit path for unsaved work: asks whether to save or discard. canExit, set after a save,
        // skips the question.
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
        // Hands the activity, its class and the method name continueAfterRefusingDownload to
        // MethodInvoker.
        new MethodInvoker(this, getClass(), "continueAfterRefusingDownload").invoke();
    }

    /**
     * Glitch: the current bitmap goes to the picture-effect dialog, whose save pushes a history
     * entry and sets dripSaved.
     */
    public class GlitchImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            return EditImageActivity.this.photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (!EditImageActivity.this.isFinishing() && !EditImageActivity.this.isDestroyed()) {
                EditImageActivity.this.showLoading(false);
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

    /**
     * Colorize: the AI fragment's result goes through showResultDialog, which shows the processed
     * image next to the original.
     */
    public class ColorizeTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            return EditImageActivity.this.photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (!EditImageActivity.this.isFinishing() && !EditImageActivity.this.isDestroyed()) {
                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                EditImageActivity.this.showLoading(false);
                if (bitmap != null) {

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

    /**
     * Enhance: the same flow as ColorizeTask, with the enhance dialog.
     */
    public class EnhanceImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            return EditImageActivity.this.photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (!EditImageActivity.this.isFinishing() && !EditImageActivity.this.isDestroyed()) {
                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                EditImageActivity.this.showLoading(false);
                if (bitmap != null) {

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

    /**
     * Dismisses the segmentation loading dialog and commits an empty transaction with
     * commitAllowingStateLoss. Errors, such as a dismissal after the state is saved, are printed
     * rather than thrown.
     */
    public final void dismissLoadingDialog() {
        FragmentTransaction transaction;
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
        // Cancelling the sky tool still sets dripSaved, so the next segmenting tool segments
        // again.
        editMode = EditMode.NONE;
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onCancelSky", null);
        skyDialog = null;
        dripSaved = true;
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
        dripSaved = true;
        pushHistory(bitmap);
        editMode = EditMode.NONE;
    }

    /**
     * Runs the analyzer on the bitmap. Success and failure go to handleSegmentationResult and
     * handleSegmentationError, and both stop the analyzer. A null bitmap starts nothing, so
     * neither callback runs.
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
        // The static references are cleared only while they still point here, so a newer instance
        // created before this one's destruction keeps its own.
        super.onDestroy();
        RewardAdManager.getInstance().clearAds();
        if (instance == this) instance = null;
        if (appContext == this) appContext = null;
    }

    /**
     * Makes the view visible and animates it up from one view-height below into place. A view not
     * yet laid out has height 0 and simply appears.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f).start();
    }

    /**
     * Hides the view at once and sets its translation to one view-height down, where it stays;
     * slideUp later starts from that height.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight()).start();
    }

    /**
     * Called through RewardAdManager's close listener. A save waiting from saveWithAd runs here
     * once: at high quality only if the reward was earned, and at normal quality if the ad was
     * closed without a reward.
     */
    @Override
    public void onDismissed() {
        if (savePending) {
            savePending = false;
            if (isHighQuality) {
                new SaveImageTask(ImageSaver.Quality.HIGH_QUALITY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new SaveImageTask(ImageSaver.Quality.NORMAL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onDismissReward", null);
    }

    /**
     * Hair tool. Pixels whose mask byte is 15 are blanked only to test that the segmentation found
     * something; the fragment receives the original bitmap and the raw mask. A missing mask or
     * bitmap only shows the connection-error toast.
     */
    public final void applyHairChange(MLImageSegmentation segmentation, Bitmap originalBitmap) {
        if (segmentation.getMasks() != null && originalBitmap != null) {
            // Render the mask to check that the segmentation found a subject
            Bitmap resultBitmap = Bitmap.createBitmap(replaceMaskColor(originalBitmap, segmentation.getMasks(), 15, 0), 0, originalBitmap.getWidth(), originalBitmap.getWidth(),
                    originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            if (resultBitmap != null && BitmapUtils.hasContent(resultBitmap)) {

                FragmentChangeHairAi fragment = new FragmentChangeHairAi(originalBitmap, segmentation.getMasks(), this, new HairChangeListener() {
                    @Override
                    public void onHairChanged(Bitmap bitmap) {
                        showBitmap(EditImageActivity.this, bitmap);
                        setEditMode(EditImageActivity.this, EditMode.NONE);
                        setSkyDialog(EditImageActivity.this, null);
                        setDripSaved(EditImageActivity.this, true);
                    }
                });
                if (!isFinishing() && !isDestroyed()) {
                    fragment.show(getSupportFragmentManager(), "change_hair_ai");
                }
            } else {
                BitmapUtils.showSegmentationError(this);
            }
            dismissLoadingDialog();
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        toolbarController.pause();
    }

    /**
     * Premium users save at high quality straight away. Everyone else gets a quality dialog with
     * savePending set. Normal saves immediately and clears the flag. High shows a rewarded ad
     * whose payout sets isHighQuality, and onDismissed then performs the save.
     */
    public final void saveWithAd() {
        if (PrefsStore.isPremium()) {
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_DSaveNew_pro", null);
            new SaveImageTask(ImageSaver.Quality.HIGH_QUALITY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_DSaveNew", null);
        isHighQuality = false;
        savePending = true;
        MakeDialogQualityAds qualityDialog = new MakeDialogQualityAds(this);
        qualityDialog.setListener(new MakeDialogQualityAds.Listener() {

            @Override
            public void onNormalQuality() {
                FirebaseAnalytics.getInstance(EditImageActivity.this.activity).logEvent("EditImageActivity_DSaveNew_NORMAL", null);
                if (EditImageActivity.this.savePending) {
                    EditImageActivity.setEraserActive(EditImageActivity.this, false);
                    EditImageActivity.setPendingFlag(EditImageActivity.this, false);
                    new SaveImageTask(ImageSaver.Quality.NORMAL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            @Override
            public void onHighQuality(boolean showRewardedInterstitial) {
                if (showRewardedInterstitial) {
                    FirebaseAnalytics.getInstance(EditImageActivity.this.activity).logEvent("EditImageActivity_DSaveNew_showRI", null);
                    RewardAdManager.getInstance().showRewardedInterstitial(EditImageActivity.this.activity, EditImageActivity.this.rewardListener2);
                    return;
                }
                FirebaseAnalytics.getInstance(EditImageActivity.this.activity).logEvent("EditImageActivity_DSaveNew_showVideo", null);
                RewardAdManager.getInstance().showVideoReward(EditImageActivity.this.activity, EditImageActivity.this.rewardListener2);
            }
        });
        qualityDialog.show(getSupportFragmentManager(), MakeDialogQualityAds.TAG);
    }

    public final void showNoPeopleDialog() {
        // Simple notice dialog whose close button dismisses it.
        Dialog dialog = new CustomDialog(this);
        dialog.setContentView(R.layout.dialog_none_people);
        ((TextView) dialog.findViewById(R.id.tv_close_dialog_people)).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onViewAdded(ViewType addType, int numberOfAddedViews) {
        // Builds a debug message that is never logged.
        new StringBuilder().append("onAddViewListener() called with: viewType = [").append(addType)
                .append("], numberOfAddedViews = [").append(numberOfAddedViews).append("]");
    }

    @Override
    public void onViewRemoved(int numberOfAddedViews) {
        // Builds a debug message that is never logged.
        new StringBuilder().append("onRemoveViewListener() called with: numberOfAddedViews = [")
                .append(numberOfAddedViews).append("]");
    }

    /**
     * Scale up refuses images with either side of 1100 pixels or more: 1200 x 800 only gets the
     * big-photo toast.
     */
    public class ScaleUpTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) return;
            if (bitmap.getWidth() >= 1100 || bitmap.getHeight() >= 1100) {
                Toast.makeText(activity, getResources().getString(R.string.big_photo), Toast.LENGTH_SHORT).show();
                return;
            }
            FragmentScaleUp fFScaleUp = new FragmentScaleUp(bitmap, new FragmentScaleUp.Callback() {
            });
            if (!fFScaleUp.isDetached())
                fFScaleUp.show(getSupportFragmentManager(), "show_scale_up_image");
        }
    }

    /**
     * Dispersion. currentTool is set to 2 before applyEditMode, so any cached foreground is
     * ignored and the bitmap is segmented; handleSegmentationResult then opens DispersionFragment.
     */
    public class DispersionTask extends AsyncTask<Void, Void, Bitmap> {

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

            if (isFinishing() || isDestroyed()) return;
            EditImageActivity.setSelectedIndex(EditImageActivity.this, 2);
            showLoading(false);
            if (bitmap == null) return;
            EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.DISPERSION, bitmap);
            // Index 2 only forced a fresh segmentation above; later cut-outs are not stickers.
            EditImageActivity.setSelectedIndex(EditImageActivity.this, 1);
        }
    }

    /**
     * Flattens light-ray stickers into the photo. The GL surface is hidden while rendering; then
     * the result is pushed, the stickers cleared and the surface shown again.
     */
    public class DrawingCacheTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0f);
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // The photo, its filter and the light rays rendered at the photo's size (a drawing
            // cache would have to be built on the UI thread).
            Bitmap cache = photoEditorView.renderAll();
            return cache;
        }

        @Override
        public void onPostExecute(Bitmap result) {

            if (isFinishing() || isDestroyed()) return;

            showLoading(false);
            if (result == null) return;
            EditImageActivity.showBitmap(EditImageActivity.this, result);
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1f);
            adjustViewportLayout();
        }
    }

    /**
     * Saves the current bitmap at the chosen quality in the background, asks the media scanner to
     * index the file, and opens the share screen with its path.
     */
    public class SaveImageTask extends AsyncTask<Void, String, String> {

        public ImageSaver.Quality quality;

        public SaveImageTask(ImageSaver.Quality quality) {
            this.quality = quality;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
            EditImageActivity.getDividerView(EditImageActivity.this).setVisibility(View.GONE);
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_Save_start", null);
        }

        @Override
        public String doInBackground(Void... voids) {
            String pathAddress = null;
            try {
                File file = ImageSaver.save(photoEditorView.getCurrentBitmap(),
                        quality);
                // A null file leaves the path null, and onPostExecute shows the save error.
                if (file == null) return null;
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.MediaScannerConnectionClient() {

                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                pathAddress = file.getAbsolutePath();
            } catch (Exception e) {
            }
            return pathAddress;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String path) {
            if (isFinishing() || isDestroyed()) return;
            // A finished save clears savePending and sets canExit, so leaving now skips the save
            // prompt until the next edit.
            EditImageActivity.setPendingFlag(EditImageActivity.this, false);
            EditImageActivity.setSaveDoneFlag(EditImageActivity.this, true);
            showLoading(false);
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(activity, R.string.txt_save_error, Toast.LENGTH_SHORT).show();
                return;
            }
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_Save_Done" + quality, null);
            Intent intent = new Intent(EditImageActivity.this, SaveAndShareActivity.class);
            intent.putExtra("path", path);
            // High-quality saves open the share screen at once; normal saves wait for an
            // interstitial to close first.
            if (quality == ImageSaver.Quality.HIGH_QUALITY) {
                startActivity(intent);
            } else {
                InterstitialAdManager.startActivityWhenClosed(EditImageActivity.this, intent);
            }
        }
    }

    /**
     * Attaches the photo container's bottom to the guideline's top, the layout used when no tool
     * panel is open, and refits the photo.
     */
    public final void alignToolsToGuideline() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a debug message that is never logged.
                new StringBuilder().append("run: visi ")
                        .append(EditImageActivity.getMenuPanel(EditImageActivity.this).getVisibility());
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(EditImageActivity.getContainerLayout(EditImageActivity.this));
                if (!ScreenUtils.isNavigationBarHidden(getApplicationContext())) {
                    int navigationHeight = SizeUtils.dpToPx(getApplicationContext(), 0);
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, navigationHeight);
                } else {
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
                }
                constraintSet.applyTo(EditImageActivity.getContainerLayout(EditImageActivity.this));
                adjustViewportLayout();
            }
        });
    }

    /**
     * Same as alignToolsToGuideline, but against tool_view, for tools with a panel under the
     * photo.
     */
    public final void alignToolsToToolView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(EditImageActivity.getContainerLayout(EditImageActivity.this));
                if (!ScreenUtils.isNavigationBarHidden(getApplicationContext())) {
                    int navigationHeight = SizeUtils.dpToPx(getApplicationContext(), 0);
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.tool_view, ConstraintSet.TOP, navigationHeight);
                } else {
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.tool_view, ConstraintSet.TOP, 0);
                }
                constraintSet.applyTo(EditImageActivity.getContainerLayout(EditImageActivity.this));
                adjustViewportLayout();
            }
        });
    }

    /**
     * Flattens stickers or brush strokes by asking the controller for a bitmap and waiting for its
     * callback.
     */
    public class FetchEditedBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0f);
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {

            // A one-element array lets the callback hand back the result. The inner loop polls
            // every 100 ms until it is set, and the outer loop calls saveAsBitmap again if the
            // call throws.
            final Bitmap[] bitmap = {null};
            do {
                try {
                    editorController.saveAsBitmap(new OnBitmapReadyListener() {
                        @Override
                        public void onBitmapReady(Bitmap data) {
                            bitmap[0] = data;
                        }
                    });
                    while (bitmap[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            } while (bitmap[0] == null);

            return bitmap[0];
        }

        @Override
        public void onPostExecute(Bitmap result) {
            if (isFinishing() || isDestroyed()) return;

            if (result == null) return;
            EditImageActivity.showBitmap(EditImageActivity.this, result);
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1f);
            showLoading(false);
            adjustViewportLayout();
        }
    }

    /**
     * Magic image: the AI fragment opens on the current bitmap.
     */
    public class MagicImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (isFinishing() || isDestroyed()) return;
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) return;

            FragmentMagicAiImage magicAiImage =
                    new FragmentMagicAiImage(bitmap, new FragmentMagicAiImage.Callback() {
                    });
            magicAiImage.show(getSupportFragmentManager(), magicAiImage.getTag());
        }
    }

    /**
     * Change clothes: the same pattern, with the clothes fragment.
     */
    public class ChangeClothesTask extends AsyncTask<Void, Void, Bitmap> {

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

            if (isFinishing() || isDestroyed()) return;
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) return;

            FragmentChangeClothesAi dialogChangeClothesNetCopy =
                    new FragmentChangeClothesAi(bitmap, EditImageActivity.this,
                            new ChangeClothesListener() {
                            });
            dialogChangeClothesNetCopy.show(getSupportFragmentManager(), dialogChangeClothesNetCopy.getTag());
        }
    }

    /**
     * Each start-with-ad method shows an interstitial and starts its task only after the ad closes
     * and only while the activity is still alive.
     */
    public final void startEnhanceWithAd() {
        InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isFinishing() || isDestroyed()) return;
                new EnhanceImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAdShowed() {
            }
        });
    }

    public final void startProcessTaskWithAd() {
        InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isFinishing() || isDestroyed()) return;
                new ExtentImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAdShowed() {

            }
        });
    }

    public final void startSuperTaskWithAd() {
        InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isFinishing() || isDestroyed()) return;
                new AiRepairTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAdShowed() {

            }
        });
    }

    public final void startDispersionWithAd() {
        InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isFinishing() || isDestroyed()) return;
                new DispersionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAdShowed() {

            }
        });
    }

    public final void startChangeClothesWithAd() {
        InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isFinishing() || isDestroyed()) return;
                new ChangeClothesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAdShowed() {

            }
        });
    }

    public final void startMagicImageWithAd() {

        InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isFinishing() || isDestroyed()) return;
                new MagicImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAdShowed() {

            }
        });
    }

    /**
     * Scale up. The previous ScaleUpTask is cancelled before a new one starts, and loading is
     * shown even before the task's own onPreExecute.
     */
    public final void startSuperEnhanceWithAd() {

        InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isFinishing() || isDestroyed()) return;
                showLoading(true);
                // Builds a debug message that is never logged.
                new StringBuilder().append("onAdClosed: dialogSuperEnhance ")
                        .append(EditImageActivity.getBitmapTask(EditImageActivity.this) != null);

                if (EditImageActivity.getBitmapTask(EditImageActivity.this) != null)
                    EditImageActivity.getBitmapTask(EditImageActivity.this).cancel(true);
                EditImageActivity.setBitmapTask(EditImageActivity.this, new ScaleUpTask());
                EditImageActivity.getBitmapTask(EditImageActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAdShowed() {

            }
        });
    }

    @Override
    public void onColorizeSelected() {
        // Colorize picked elsewhere starts without an ad.
        new ColorizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void doNothing() {
    }

    public final void setCurrentBitmap(Bitmap bitmap) {
        // Hair change entry from onToolSelected.
        startDelayedSegmentation(bitmap);
    }

    @Override
    public void onPermissionResult(boolean permissionGranted, String threeThing) {
        // Saves once the storage permission arrives granted; a denial does nothing.
        if (permissionGranted) {
            saveWithAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Remove text: the fragment's result is pushed as history.
     */
    public class RemoveTextTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            FragmentRemoveText fragmentRemoveText = new FragmentRemoveText(bitmap);
            fragmentRemoveText.setCallBackGetBitmapRemoveText(
                    new FragmentRemoveText.CallBackGetBitmapRemoveText() {
                        @Override
                        public void getBitmapRemoveText(Bitmap bitmapRemoveText) {
                            EditImageActivity.showBitmap(EditImageActivity.this, bitmapRemoveText);
                            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                        }
                    });
            fragmentRemoveText.show(getSupportFragmentManager(), "REMOVE_TEXT");
        }
    }

    /**
     * Remove object: the same flow, with RemoveProjectNew.
     */
    public class RemoveProjectTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            RemoveProjectNew removeProjectNew = new RemoveProjectNew(bitmap, EditImageActivity.this);
            removeProjectNew.setCallBack(this::applyBitmap);

            FragmentManager fragmentManager = getSupportFragmentManager();
            removeProjectNew.show(fragmentManager, removeProjectNew.getTag());
        }

        private void applyBitmap(Bitmap bitmap) {
            EditImageActivity.showBitmap(EditImageActivity.this, bitmap);
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
        }
    }

    /**
     * Builds the mosaic version and a radius-8 blur of the current bitmap for the mosaic dialog.
     * The list always holds both entries, in that order.
     */
    public class MosaicTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {

            List<Bitmap> listBitmap = new ArrayList<>();
            listBitmap.add(ImageFilters.mosaic(photoEditorView.getCurrentBitmap()));
            listBitmap.add(ImageFilters.blur(photoEditorView.getCurrentBitmap(), 8.0F));
            return listBitmap;
        }

        @Override
        public void onPostExecute(List<Bitmap> bitmap) {
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap.isEmpty()) return;
            MosaicDialog.show(EditImageActivity.this, bitmap.get(0), bitmap.get(1), EditImageActivity.this);
        }
    }

    /**
     * Beauty: the dialog opens on the current bitmap, and onBeautySave pushes its result.
     */
    public class BeautyTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            BeautyDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this);
        }
    }

    /**
     * The frame dialog gets the current bitmap twice and is stored, so onActivityResult can send
     * it a frame image.
     */
    public class FrameImageTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            EditImageActivity.setFrameActivity(EditImageActivity.this,
                    new AddFrameImageActivity(bitmap, bitmap, EditImageActivity.this));
            EditImageActivity.getFrameActivity(EditImageActivity.this).setFrameListener(EditImageActivity.this);
            DialogUtils.showDialogSafely(getSupportFragmentManager(),
                    EditImageActivity.getFrameActivity(EditImageActivity.this), "FrameImageActivity");
        }
    }

    /**
     * Opens the cut-out dialog at the given level with the cached foreground. Apply pushes the
     * trimmed result. Add-sticker trims the result and places it as a sticker in the sticker
     * panel. Dismiss clears the dialog reference.
     */
    public class CutOutTask extends AsyncTask<Void, Void, Bitmap> {

        public int level;

        public CutOutTask(int level) {
            this.level = level;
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
        public void onPostExecute(Bitmap bitmap) {
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            EditImageActivity.setCutOutDialog(EditImageActivity.this,
                    new CutOutDialog(EditImageActivity.this, bitmap, level,
                            EditImageActivity.getWorkingBitmap(EditImageActivity.this)));
            EditImageActivity.getCutOutDialog(EditImageActivity.this).setListener(
                new CutOutDialog.CutOutListener() {
                    @Override
                    public void onPickImage() {
                        // 233 is the request code of the picker for a cut-out source image
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setPreviewEnabled(false)
                                .start(EditImageActivity.this, 233, EditMode.PICK_IMAGE_CUTOUT.ordinal());
                    }

                    @Override
                    public void onApply(Bitmap bitmap) {
                        EditImageActivity.setProcessing(EditImageActivity.this, false);
                        bitmap = BitmapUtils.cropToContent(bitmap);
                        EditImageActivity.showBitmap(EditImageActivity.this, bitmap);
                        EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                        EditImageActivity.setDripSaved(EditImageActivity.this, true);
                    }

                    @Override
                    public void onAddSticker(Bitmap bitmap) {
                        EditImageActivity.setProcessing(EditImageActivity.this, false);
                        bitmap = BitmapUtils.cropToContent(bitmap);
                        EditImageActivity.setEditMode(EditImageActivity.this, EditMode.STICKER);
                        EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);

                        photoEditorView.setTouchEnabled(false);
                        slideDown(toolRecycler);
                        slideUp(EditImageActivity.getPanelLeft(EditImageActivity.this));

                        photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
                        slideDown(bottomBar);
                        addStickerButton.setVisibility(View.VISIBLE);
                        EditImageActivity.setDripSaved(EditImageActivity.this, true);
                    }

                    @Override
                    public void onDismiss() {
                        EditImageActivity.setCutOutDialog(EditImageActivity.this, null);
                        EditImageActivity.setProcessing(EditImageActivity.this, false);
                    }
                });

            InterstitialAdManager.showDialogFragment(
                    activity, getSupportFragmentManager(),
                    EditImageActivity.getCutOutDialog(EditImageActivity.this), CutOutDialog.TAG);
        }
    }

    /**
     * Prepares splash or blur. The list holds the photo plus, for color splash, a grayscale copy,
     * or otherwise a radius-3 blur. A missing or zero-size bitmap yields an empty list and nothing
     * opens.
     */
    public class SplashTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {
        public boolean colorSplash;

        public SplashTask(boolean b) {
            colorSplash = b;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            Bitmap bitmap = photoEditorView.getCurrentBitmap();
            List<Bitmap> lisP = new ArrayList<>();
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                lisP.add(bitmap);
                if (colorSplash) lisP.add(ImageFilters.grayscale(bitmap));
                else lisP.add(ImageFilters.blur(bitmap, 3.0F));
            }
            return lisP;
        }

        @Override
        public void onPostExecute(List<Bitmap> lisP) {
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (lisP.isEmpty()) return;
            if (lisP.get(0) == null) return;
            // SplashDialog takes the blur in its second argument and the grayscale copy in its
            // third, so the one not used is null.
            if (colorSplash) SplashDialog.show(EditImageActivity.this, lisP.get(0), null, lisP.get(1), EditImageActivity.this, true);
            else SplashDialog.show(EditImageActivity.this, lisP.get(0), lisP.get(1), null, EditImageActivity.this, false);
        }
    }

    /**
     * Pixel: the dialog opens on the current bitmap, and onPixelSaved pushes its result.
     */
    public class PixelTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            PixelDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
        }
    }

    /**
     * Whiten and smooth share the dialog; the type picks the effect, and applying pushes the
     * result.
     */
    public class SmootherTask extends AsyncTask<Void, Void, Bitmap> {
        public SmootherDialog.Type settings;

        public SmootherTask(SmootherDialog.Type s) {
            settings = s;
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
        public void onPostExecute(final Bitmap bitmap) {
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            SmootherDialog dialog = new SmootherDialog(bitmap, settings);
            dialog.setCallback(
                    new SmootherDialog.SmootherCallback() {
                        @Override
                        public void onCancel() {}

                        @Override
                        public void onApply(Bitmap result) {
                            EditImageActivity.showBitmap(EditImageActivity.this, result);
                            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                            EditImageActivity.setSkyDialog(EditImageActivity.this, null);
                        }
                    });
            InterstitialAdManager.showDialogFragment(
                    activity, getSupportFragmentManager(), dialog, SmootherDialog.TAG);
        }
    }

    /**
     * Photo in motion. A radius-4 blur of the current bitmap goes into MainApp.launchBitmap, the
     * sharp image into App.motionBitmap, and the motion screen opens after an ad. When this screen
     * resumes with launchBitmap still set, onResume pushes it as a history entry.
     */
    public class MotionImageTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            MainApp.launchBitmap = EditImageActivity.applyFilterToBitmap(EditImageActivity.this,
                    photoEditorView.getCurrentBitmap());
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void aVoid) {
            if (isFinishing() || isDestroyed()) return;
            Intent intent = new Intent(EditImageActivity.this, EditMotionImageActivity.class);
            App.motionBitmap = photoEditorView.getCurrentBitmap();
            if (App.motionBitmap == null) return;
            intent.putExtra("image_motion_effect", R.drawable.logo);
            InterstitialAdManager.startActivityAfterLoadingAd(EditImageActivity.this, intent);
        }
    }

    /**
     * Mirror: the dialog opens on the current bitmap, and onMirrorSaved pushes its result.
     */
    public class MirrorImageTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            MirrorImageDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
        }
    }

    /**
     * Cartoon after crop: the dialog gets the original file path and the cropped bitmap, and is
     * stored so onActivityResult can give it a background.
     */
    public class CartoonTask extends AsyncTask<Void, Void, Bitmap> {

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
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;
            EditImageActivity.setCartoonDialog(EditImageActivity.this,
                    new DialogPhotoToAICartoon(EditImageActivity.getPendingPath(EditImageActivity.this), bitmap,
                            activity));
            EditImageActivity.getCartoonDialog(EditImageActivity.this).setCallback(
                    new DialogPhotoToAICartoon.CartoonCallback() {
                    });
            EditImageActivity.getCartoonDialog(EditImageActivity.this)
                    .show(EditImageActivity.this.getSupportFragmentManager(), "CARTOON_AI");
        }
    }

    /**
     * Overlay previews are built from a 150 x 150 center crop. A failure leaves the previous list
     * in place, and the panel still opens.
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
                Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(source, width, height);
                if (thumbnailBitmap != null) {
                    List<Bitmap> list = ImageFilters.createOverlayBitmaps(thumbnailBitmap);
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
            if (!isFinishing() && !isDestroyed()) {
                maskRecycler.setAdapter(new FilterAdapter(overlayBitmaps, EditImageActivity.this,
                        getApplicationContext(), Arrays.asList(ImageFilters.OVERLAYS), FilterAdapter.TYPE_OVERLAY));
                slideDown(toolRecycler);
                slideUp(filterPanelLayout);
                overlayCompareView.setVisibility(View.VISIBLE);
                opacitySeekBar.setProgress(100);
                showLoading(false);
            }

        }
    }

    /**
     * Filter previews come from a thumbnail at the view's size, so photoEditorView must be laid
     * out first. The same list also supplies getBlendFilter's second input. If no thumbnail is
     * made, the panel stays closed and only the loading ends.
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
                    if (bitmapCache != null && bitmapCache.size() > 0) {
                        cropRecycler.setAdapter(new FilterAdapter(bitmapCache, EditImageActivity.this,
                                getApplicationContext(), ImageFilters.getFilters(), FilterAdapter.TYPE_FILTER));
                        slideDown(toolRecycler);
                        slideUp(filterPanel);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("onPostExecute: check filter ").append(filterPanel.getVisibility());
                        filterPanel.setVisibility(View.VISIBLE);
                        backgroundImage.setVisibility(View.VISIBLE);
                        filterIntensityBar.setProgress(100);
                    }
                    showLoading(false);
                } catch (Exception e) {
                }
            }

        }
    }

    public class PortraitTask extends AsyncTask<Void, Void, Boolean> {
        public EditMode type;
        public Bitmap sourceBitmap;
        public Bitmap workBitmap;

        /**
         * sourceBitmap is the segmented foreground, and workBitmap is the image it was cut from.
         */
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
            if (sourceBitmap == null) {
                return false;
            }
            try {
                // The background changer also needs filter previews, built into bitmapCache from a
                // 150 x 150 crop of the image.
                if (sourceBitmap != null && type == EditMode.BACKGROUND_CHANGER) {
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
                            List<Bitmap> list = ImageFilters.createFilterBitmaps(thumbnailBitmap);
                            bitmapCache.clear();
                            bitmapCache.addAll(list);
                        }
                    }
                }
                // hasContent decides success, so an empty foreground goes to the failure branch.
                return BitmapUtils.hasContent(sourceBitmap);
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
                FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_PORTRAIT_DONE1_" + aBoolean, bundle);
                try {
                    // On success the foreground becomes originalBitmap. Add-image style modes
                    // first let the user refine it in the people-mask dialog, and both done and
                    // cancel there continue to applyResult.
                    if (aBoolean && sourceBitmap != null) {
                        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_PORTRAIT_DONE_true", bundle);
                        setWorkingBitmap(EditImageActivity.this, sourceBitmap);
                        dismissLoadingDialog(EditImageActivity.this);
                        StringBuilder sb = new StringBuilder();
                        sb.append("onPostExecute: type ").append(type.name());
                        if (type == EditMode.ADDIMAGE || type == EditMode.ART_IMAGE || type == EditMode.ADDPEOPLE || type == EditMode.STICKER) {
                            if (getWorkingBitmap(EditImageActivity.this) != null && workBitmap != null) {
                                MaskPeopleDialog dialog = new MaskPeopleDialog(EditImageActivity.this, getWorkingBitmap(EditImageActivity.this), workBitmap, MaskPeopleDialog.Mode.RESIZE);
                                dialog.setOnMaskListener(new MaskPeopleDialog.OnMaskListener() {
                                    @Override
                                    public void onMaskDone(Bitmap bitmap) {
                                        setWorkingBitmap(EditImageActivity.this, bitmap);
                                        applyResult();
                                    }

                                    @Override
                                    public void onMaskCancel() {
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
                        dismissLoadingDialog(EditImageActivity.this);
                        setDripSaved(EditImageActivity.this, false);
                        // Sketch and art image carry on without a cut-out; every other mode shows
                        // the segmentation error.
                        if (type == EditMode.SKETCH) {
                            openSketchDialog(EditImageActivity.this, workBitmap, null);
                        } else if (type == EditMode.ART_IMAGE) {
                            showResultDialog(workBitmap, null);
                        } else {
                            BitmapUtils.showSegmentationError(EditImageActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * With currentTool 2, set for add-people and dispersion, the trimmed foreground becomes a
         * sticker. Otherwise the mode's ordinal opens the same dialog that applyEditMode would
         * open with a cached foreground.
         */
        public void applyResult() {
            setDripSaved(EditImageActivity.this, false);
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_processFinalAnalyze", null);
            if (getWorkingBitmap(EditImageActivity.this) != null && workBitmap != null) {

                if (getSelectedIndex(EditImageActivity.this) == 2 && getWorkingBitmap(EditImageActivity.this) != null) {
                    Bitmap bitmapSource = BitmapUtils.cropToContent(getWorkingBitmap(EditImageActivity.this));
                    getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    photoEditorView.setTouchEnabled(false);
                    slideDown(toolRecycler);
                    slideUp(getPanelLeft(EditImageActivity.this));
                    photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmapSource)));
                    slideDown(bottomBar);
                    addStickerButton.setVisibility(View.VISIBLE);
                    setDripSaved(EditImageActivity.this, true);
                } else
                    // Cases are EditMode ordinals
                    switch (type.ordinal()) {
                        case 4:
                            SpiralDialog.show(EditImageActivity.this, workBitmap,
                                    getWorkingBitmap(EditImageActivity.this), EditImageActivity.this);
                            break;
                        case 41:
                            CutOutDialog dialog = new CutOutDialog(EditImageActivity.this, workBitmap, 3, getWorkingBitmap(EditImageActivity.this));
                            dialog.setListener(new CutOutDialog.CutOutListener() {
                                @Override
                                public void onApply(Bitmap bitmap) {
                                    Bitmap bitmapSourceTmp = BitmapUtils.cropToContent(bitmap);
                                    showBitmap(EditImageActivity.this, bitmapSourceTmp);
                                    setEditMode(EditImageActivity.this, EditMode.NONE);
                                    setSkyDialog(EditImageActivity.this, null);
                                    setDripSaved(EditImageActivity.this, true);
                                }

                                @Override
                                public void onPickImage() {

                                }

                                @Override
                                public void onAddSticker(Bitmap bitmap) {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            DialogUtils.showDialogSafely(getSupportFragmentManager(), dialog, "cutOutDialog");
                            break;
                        case 5:
                            DripDialog.show(EditImageActivity.this,
                                    getWorkingBitmap(EditImageActivity.this),
                                    workBitmap, EditImageActivity.this);
                            break;
                        case 6:
                            PortraitDialog.showPortraitDialog(EditImageActivity.this,
                                    getWorkingBitmap(EditImageActivity.this),
                                    workBitmap, EditImageActivity.this);
                            break;
                        case 48:
                            showResultDialog(workBitmap, getWorkingBitmap(EditImageActivity.this));
                            break;
                        case 50:
                            openSketchDialog(EditImageActivity.this, workBitmap, getWorkingBitmap(EditImageActivity.this));
                            break;
                        case 56:
                            showSketchImage(workBitmap, getWorkingBitmap(EditImageActivity.this));
                            break;
                        case 33:
                            setDoubleExposureDialog(EditImageActivity.this, new DoubleExposureDialog(EditImageActivity.this, EditImageActivity.this,
                                    workBitmap, getWorkingBitmap(EditImageActivity.this)));
                            getDoubleExposureDialog(EditImageActivity.this).setListener(EditImageActivity.this);
                            DialogUtils.showDialogSafely(getSupportFragmentManager(), getDoubleExposureDialog(EditImageActivity.this), "DoubleExposureDialog");
                            break;
                        case 32:
                            setMotionDialog(EditImageActivity.this, new MotionEffectDialog(EditImageActivity.this, EditImageActivity.this, workBitmap, getWorkingBitmap(EditImageActivity.this)));
                            getMotionDialog(EditImageActivity.this).setListener(EditImageActivity.this);
                            DialogUtils.showDialogSafely(getSupportFragmentManager(), getMotionDialog(EditImageActivity.this), "MotionEffectDialog");
                            break;
                        case 34:
                            setBackgroundDialog(EditImageActivity.this, new ChangeBackgroundColor(workBitmap, bitmapCache, getWorkingBitmap(EditImageActivity.this)));
                            getBackgroundDialog(EditImageActivity.this).setListener(new ChangeBackgroundColor.ColorCallback() {
                                @Override
                                public void onColorApplied(Bitmap bitmap) {
                                    setDripSaved(EditImageActivity.this, true);
                                    showBitmap(EditImageActivity.this, bitmap);
                                    setEditMode(EditImageActivity.this, EditMode.NONE);
                                    setBackgroundDialog(EditImageActivity.this, null);

                                }

                                @Override
                                public void onCancelled() {
                                    setBackgroundDialog(EditImageActivity.this, null);
                                }
                            });
                            InterstitialAdManager.showDialogFragment(activity, getSupportFragmentManager(), getBackgroundDialog(EditImageActivity.this),
                                    ChangeBackgroundColor.TAG);

                            break;
                        default:
                            break;
                    }
            } else {
                Toast.makeText(EditImageActivity.this, getResources().getString(R.string.txt_toast_error), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Opens the sky dialog with the current bitmap, the masked bitmap from onSegmentationSuccess
     * and the foreground from the first pass.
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
                    setDripSaved(EditImageActivity.this, true);
                    showLoading(false);
                    if (aBoolean == null) {
                        return;
                    }
                    setSkyDialog(EditImageActivity.this, new ChangeSkyeNewDialog(EditImageActivity.this, aBoolean, EditImageActivity.this,
                            sourceBitmap, getWorkingBitmap(EditImageActivity.this)));
                    getSkyDialog(EditImageActivity.this).setListener(EditImageActivity.this);
                    InterstitialAdManager.showDialogFragment(activity, getSupportFragmentManager(), getSkyDialog(EditImageActivity.this), "ChangeSkyeDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Bakes the GL filter. The view is asked for its filtered bitmap, and the worker polls every
     * 100 ms until it arrives. The result is then pushed, the preview view resized to the photo
     * and the view's filter effect cleared.
     */
    public class ResetFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap[] result = {null};

            photoEditorView.saveFilterAsBitmap(new OnBitmapReadyListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    result[0] = bitmap;
                }
            });

            // Wait until the view delivers the bitmap
            while (result[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result[0];
        }

        @Override
        public void onPostExecute(Bitmap newBitmap) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            showLoading(false);
            if (newBitmap != null) {
                showBitmap(EditImageActivity.this, newBitmap);
            }
            getCompareImage(EditImageActivity.this).setLayoutParams(new RelativeLayout.LayoutParams(photoEditorView.getWidth(), photoEditorView.getHeight()));
            photoEditorView.setFilterEffect("");
        }
    }

    /**
     * Repair: the flag from startSuperTaskWithAd, always true there, goes to the repair fragment.
     */
    public class AiRepairTask extends AsyncTask<Void, Void, Bitmap> {
        public boolean isFaceRepair;

        public AiRepairTask(boolean isFaceRepair) {
            this.isFaceRepair = isFaceRepair;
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
        public void onPostExecute(Bitmap newBitmap) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (newBitmap == null) {
                return;
            }
            FragmentAiRepairImage bottomFragment = new FragmentAiRepairImage(newBitmap, new FragmentAiRepairImage.Callback() {
            }, isFaceRepair);
            bottomFragment.show(EditImageActivity.this.getSupportFragmentManager(), bottomFragment.getTag());
        }
    }


    /**
     * Extend image: the fragment is stored, so onActivityResult can hand it a picked image.
     */
    public class ExtentImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap newBitmap) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (newBitmap == null) {
                return;
            }
            setExtentFragment(EditImageActivity.this, new FragmentExtentImage(newBitmap, new FragmentExtentImage.Callback() {
            }));
            getExtentFragment(EditImageActivity.this).show(EditImageActivity.this.getSupportFragmentManager(), getExtentFragment(EditImageActivity.this).getTag());
        }
    }

    /**
     * Fills the three sticker lists: the sticker packs (with their downloaded images, see
     * loadStickerFolders), then the tattoo and light-ray packs that ship with the app.
     */
    public final void preInitStickerLists() {
        loadStickerFolders();
        tattooItems.clear();
        tattooItems.addAll(FolderManager.getAll(StickerKinds.TATTOO_KEY));
        lightRayItems.clear();
        lightRayItems.addAll(FolderManager.getAll(StickerKinds.LIGHT_RAY_KEY));
    }

    /** The main menu comes back when a tool panel closes. */
    public final void showMenuPanel() {
        layoutFilterPanel.setVisibility(View.VISIBLE);
    }

    /** The main menu steps aside while a tool panel is open. */
    public final void hideMenu() {
        layoutFilterPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves the brush: drawing stops, the strokes are baked into the photo as a history entry and
     * the brush panel gives way to the tool list.
     */
    public final void hideEffectPanel() {
        editorController.setBrushDrawingMode(false);
        slideDown(effectPanel);
        slideUp(toolRecycler);
        setToolTabsVisible(false);
        new FetchEditedBitmapTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** AI avatar needs a watched reward ad first. */
    public final void showRewardAd() {
        RewardAdManager.getInstance().showVideoReward(activity,
                rewardItem -> new AiAvatarTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    /** Offers the unlock of a premium sticker: a reward ad or premium. */
    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds dialog = new MakeDialogCheckRemoveAds(this);
        dialog.setRemoveAdsChoiceListener(this);
        DialogUtils.showDialogSafely(getSupportFragmentManager(), dialog, "MakeDialogCheckRemoveAds");
    }

    @Override
    public void onSubToolSelected(int type) {
        // Chooses what the light-ray slider edits and where its thumb starts for the next ray.
        adjustType = type;
    }

    @Override
    public void onColorPicked(int color) {
        // Picked color goes straight to the brush.
        editorController.setColor(color);
    }

    @Override
    public void onDripSaved(Bitmap bitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveDrip", null);
        // Drip result; dripSaved makes the next segmenting tool cut out the new image.
        dripSaved = true;
        pushHistory(bitmap);
        editMode = EditMode.NONE;
    }

    @Override
    public void onMirrorSaved(Bitmap bitmap) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveMirror", null);
        pushHistory(bitmap);
        editMode = EditMode.NONE;
    }

    @Override
    public void onSavePhoto() {
        // The save choice from the save prompt takes the same path as the save button.
        onSkySelectionDone(saveButton);
    }

    @Override
    public void onDiscardPhoto() {
        // Discard leaves without saving.
        finish();
    }

    // Accessors the tasks, listeners and segmentation callbacks use.

    public static void setEditMode(EditImageActivity a, EditMode mode) {
        // These static helpers let inner classes and listeners read and write the activity's
        // state. Several of them reach a field under a different name, as noted below.
        a.editMode = mode;
    }

    public static GPUImage getGpuFilter(EditImageActivity a) {
        return a.gpuImageFilter;
    }

    public static int getHeightAdjust(EditImageActivity a) {
        return a.heightAdjust;
    }

    public static int getWidthAdjust(EditImageActivity a) {
        // Returns adjustMode, the tattoo slider's mode.
        return a.adjustMode;
    }

    public static void setSelectedItem(EditImageActivity a, Sticker sticker) {
        a.selectedSticker = sticker;
    }

    public static Sticker getSelectedItem(EditImageActivity a) {
        return a.selectedSticker;
    }

    public static void setSliderValue(EditImageActivity a, Sticker sticker) {
        // Writes selectedSticker, the same field as setSelectedItem.
        a.selectedSticker = sticker;
    }

    public static int getSliderValue(EditImageActivity a) {
        // Returns adjustType, the light-ray slider's mode.
        return a.adjustType;
    }

    public static ImageView getMaskImage(EditImageActivity a) {
        return a.maskImage;
    }

    public static ImageView getPreviewImage(EditImageActivity a) {
        return a.previewImage;
    }

    public static ImageView getCompareImage(EditImageActivity a) {
        // Returns backgroundImageView, the blend preview view.
        return a.backgroundImageView;
    }

    public static void showBitmap(EditImageActivity a, Bitmap bitmap) {
        // Same as pushHistory.
        a.pushHistory(bitmap);
    }

    public static void setSkyDialog(EditImageActivity a, ChangeSkyeNewDialog dialog) {
        a.skyDialog = dialog;
    }

    public static ChangeSkyeNewDialog getSkyDialog(EditImageActivity a) {
        return a.skyDialog;
    }

    public static void setDripSaved(EditImageActivity a, boolean dripSaved) {
        a.dripSaved = dripSaved;
    }

    public static void setBackgroundDialog(EditImageActivity a, ChangeBackgroundColor dialog) {
        a.backgroundColorDialog = dialog;
    }

    public static ChangeBackgroundColor getBackgroundDialog(EditImageActivity a) {
        return a.backgroundColorDialog;
    }

    public static boolean isTextPanelOpen(EditImageActivity a) {
        // Returns frameReady.
        return a.frameReady;
    }

    public static void setReadyFlag(EditImageActivity a, boolean open) {
        // Writes frameReady, the same field as setBackgroundReady.
        a.frameReady = open;
    }

    public static void setBackgroundReady(EditImageActivity a, boolean open) {
        a.frameReady = open;
    }

    public static ConstraintLayout getTextPanel(EditImageActivity a) {
        // getTextPanel, getHeaderPanel and getPanelHeader all return mainPanel, the text panel.
        return a.mainPanel;
    }

    public static ConstraintLayout getHeaderPanel(EditImageActivity a) {
        return a.mainPanel;
    }

    public static ConstraintLayout getPanelHeader(EditImageActivity a) {
        return a.mainPanel;
    }

    public static FragmentExtentImage getExtentFragment(EditImageActivity a) {
        return a.extentImageFragment;
    }

    public static void setExtentFragment(EditImageActivity a, FragmentExtentImage fragment) {
        a.extentImageFragment = fragment;
    }

    public static DoubleExposureDialog getDoubleExposureDialog(EditImageActivity a) {
        return a.doubleExposureDialog;
    }

    public static void setDoubleExposureDialog(EditImageActivity a, DoubleExposureDialog dialog) {
        a.doubleExposureDialog = dialog;
    }

    public static DialogPhotoToAICartoon getCartoonDialog(EditImageActivity a) {
        return a.cartoonDialog;
    }

    public static void setCartoonDialog(EditImageActivity a, DialogPhotoToAICartoon dialog) {
        a.cartoonDialog = dialog;
    }

    public static CutOutDialog getCutOutDialog(EditImageActivity a) {
        return a.cutOutDialog;
    }

    public static void setCutOutDialog(EditImageActivity a, CutOutDialog dialog) {
        a.cutOutDialog = dialog;
    }

    public static MotionEffectDialog getMotionDialog(EditImageActivity a) {
        return a.motionDialog;
    }

    public static void setMotionDialog(EditImageActivity a, MotionEffectDialog dialog) {
        a.motionDialog = dialog;
    }

    public static AddFrameImageActivity getFrameActivity(EditImageActivity a) {
        return a.addFrameActivity;
    }

    public static void setFrameActivity(EditImageActivity a, AddFrameImageActivity frame) {
        a.addFrameActivity = frame;
    }

    public static void applyOverlayBitmap(EditImageActivity a, EditMode mode, Bitmap bitmap) {
        // Routes to applyEditMode.
        a.applyEditMode(mode, bitmap);
    }

    public static void showSegmentationError(EditImageActivity a) {
        // Shows the error and also ends the loading screen, which the plain BitmapUtils call
        // leaves on.
        BitmapUtils.showSegmentationError(a);
        a.showLoading(false);
    }

    public static ConstraintLayout getMenuPanel(EditImageActivity a) {
        return a.layoutFilterPanel;
    }

    public static ConstraintLayout getPanelLeft(EditImageActivity a) {
        // getPanelLeft and getLeftPanel both return bottomToolsLayout, the sticker panel.
        return a.bottomToolsLayout;
    }

    public static ConstraintLayout getLeftPanel(EditImageActivity a) {
        return a.bottomToolsLayout;
    }

    public static ConstraintLayout getPanelRight(EditImageActivity a) {
        // getPanelRight and getRightPanel both return beautyPanel, the tattoo panel.
        return a.beautyPanel;
    }

    public static ConstraintLayout getRightPanel(EditImageActivity a) {
        return a.beautyPanel;
    }

    public static ConstraintLayout getOverlayLayout(EditImageActivity a) {
        return a.overlayEditor;
    }

    public static void setProcessing(EditImageActivity a, boolean processing) {
        // Writes brushEnabled.
        a.brushEnabled = processing;
    }

    public static void setBusy(EditImageActivity a, boolean busy) {
        a.busy = busy;
    }

    public static void setLoadingState(EditImageActivity a, boolean loading) {
        // Writes sketchMode.
        a.sketchMode = loading;
    }

    public static void setReady(EditImageActivity a, boolean ready) {
        // Writes cutOutFlag.
        a.cutOutFlag = ready;
    }

    public static void setCropped(EditImageActivity a, boolean cropped) {
        a.cropped = cropped;
    }

    public static ConstraintLayout getToolPanel(EditImageActivity a) {
        // Returns adjustPanelLayout, the light-ray panel.
        return a.adjustPanelLayout;
    }

    public static TextView getNoteText(EditImageActivity a) {
        return a.counterTextView;
    }

    public static RecyclerView getLightRayRecycler(EditImageActivity a) {
        return a.brushRecycler;
    }

    public static TextView getLabelText(EditImageActivity a) {
        return a.textToolLabel;
    }

    public static TextView getSubtitleText(EditImageActivity a) {
        return a.opacityTab;
    }

    public static TextView getTitleText(EditImageActivity a) {
        return a.titleText;
    }

    public static TextView getStatusText(EditImageActivity a) {
        return a.contrastTab;
    }

    public static TextView getValueText(EditImageActivity a) {
        return a.hintText;
    }

    public static TextView getCaptionText(EditImageActivity a) {
        return a.hintTextView;
    }

    public static TextView getFooterText(EditImageActivity a) {
        return a.stickerHueTab;
    }

    public static TextView getHintText(EditImageActivity a) {
        return a.percentTextView;
    }

    public static ImageView getBackgroundPreview(EditImageActivity a) {
        // getBackgroundPreview and getBackgroundImage both return addTextButton.
        return a.addTextButton;
    }

    public static ImageView getBackgroundImage(EditImageActivity a) {
        return a.addTextButton;
    }

    public static ConstraintLayout getBottomPanel(EditImageActivity a) {
        return a.effectPanel;
    }

    public static ImageView getIconImage(EditImageActivity a) {
        // Returns iconImage, which initViews sets to the brush undo icon; getOverlayImage returns
        // the same view.
        return a.iconImage;
    }

    public static ImageView getIconBadge(EditImageActivity a) {
        // Returns cancelButton, the brush redo icon.
        return a.cancelButton;
    }

    public static ImageView getLogoImage(EditImageActivity a) {
        // Returns eraserIcon.
        return a.eraserIcon;
    }

    public static ImageView getOverlayImage(EditImageActivity a) {
        return a.iconImage;
    }

    public static ConstraintLayout getMainPanel(EditImageActivity a) {
        // Returns adjustPanel, the adjust panel.
        return a.adjustPanel;
    }

    public static ConstraintLayout getContainerLayout(EditImageActivity a) {
        // Returns rootLayout, the constraint layout the align methods clone and update.
        return a.rootLayout;
    }

    public static View getDividerView(EditImageActivity a) {
        return a.dividerView;
    }

    public static void setPendingFlag(EditImageActivity a, boolean pending) {
        a.savePending = pending;
    }

    public static void setEraserActive(EditImageActivity a, boolean active) {
        a.eraserActive = active;
    }

    public static void setSaveDoneFlag(EditImageActivity a, boolean saved) {
        // Writes canExit.
        a.canExit = saved;
    }

    public static int getSelectedIndex(EditImageActivity a) {
        // getSelectedIndex and setSelectedIndex read and write currentTool.
        return a.currentTool;
    }

    public static void setSelectedIndex(EditImageActivity a, int tool) {
        a.currentTool = tool;
    }

    public static String getPendingPath(EditImageActivity a) {
        return a.currentImagePath;
    }

    public static Bitmap getWorkingBitmap(EditImageActivity a) {
        // Returns originalBitmap, the cached foreground.
        return a.originalBitmap;
    }

    public static void setWorkingBitmap(EditImageActivity a, Bitmap bitmap) {
        a.originalBitmap = bitmap;
    }

    public static ScaleUpTask getBitmapTask(EditImageActivity a) {
        return a.bitmapTask;
    }

    public static void setBitmapTask(EditImageActivity a, ScaleUpTask task) {
        a.bitmapTask = task;
    }

    public static void startDownloadTask(EditImageActivity a) {
        a.startDownloadTask();
    }

    public static void runColorizeAfterAd(EditImageActivity a) {
        a.runColorizeAfterAd();
    }

    public static void startEnhanceWithAd(EditImageActivity a) {
        a.startEnhanceWithAd();
    }

    public static void startSuperTaskWithAd(EditImageActivity a) {
        a.startSuperTaskWithAd();
    }

    public static void startSuperEnhanceWithAd(EditImageActivity a) {
        a.startSuperEnhanceWithAd();
    }

    public static void startProcessTaskWithAd(EditImageActivity a) {
        a.startProcessTaskWithAd();
    }

    public static void startMagicImageWithAd(EditImageActivity a) {
        a.startMagicImageWithAd();
    }

    public static void startChangeClothesWithAd(EditImageActivity a) {
        a.startChangeClothesWithAd();
    }

    public static void startDispersionWithAd(EditImageActivity a) {
        a.startDispersionWithAd();
    }

    public static void triggerRewardAd(EditImageActivity a) {
        a.showRewardAd();
    }

    public static void alignToolsToGuideline(EditImageActivity a) {
        a.alignToolsToGuideline();
    }

    public static void openSketchDialog(EditImageActivity a, Bitmap bitmap, Bitmap cutout) {
        // Opens the sketch dialog with the image and its cut-out.
        SketchDialog.showInActivity(a, bitmap, a, cutout);
    }

    public static void openSketchDialogIndexed(EditImageActivity a, Bitmap bitmap, Bitmap cutout, int index) {
        // Same as openSketchDialog, with an index passed on to the dialog.
        SketchDialog.showDialog(a, bitmap, a, cutout, index);
    }

    public static void dismissLoadingDialog(EditImageActivity a) {
        a.dismissLoadingDialog();
    }

    /** The frame the photo-in-motion screen moves towards: the photo softened. */
    public static Bitmap applyFilterToBitmap(EditImageActivity a, Bitmap bitmap) {
        return bitmap == null ? null : ImageFilters.blur(bitmap, 4f);
    }

    public static void displayFailure(EditImageActivity a, String message) {
        a.displayFailure(message);
    }

    public static void processSegmentation(EditImageActivity a, MLImageSegmentation segmentation, Bitmap bitmap) {
        // Routes a hair segmentation result to applyHairChange.
        a.applyHairChange(segmentation, bitmap);
    }
}
