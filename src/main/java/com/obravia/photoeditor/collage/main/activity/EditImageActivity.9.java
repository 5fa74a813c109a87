package com.obravia.photoeditor.collage.main.activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adjust.AdjustAdapter;
import adjust.AdjustListener;
import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;
import brush.BrushColorAdapter;
import brush.BrushColorListener;
import brush.BrushEffectAdapter;
import brush.BrushEffectListener;
import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.App;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
import com.obravia.lib.shape.image.ShapesImage;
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
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerAdapter;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.PhotoEditor;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.tokuda.fragment.FragmentRemoveText;
import com.obravia.tokuda.fragment.RemoveProjectNew;

import ads.config.PrefsStore;
import dialog.OptionDialog;
import effects.EffectController;
import effects.EffectGroup;
import imaging.ImageFilters;
import imaging.ImageProcessListener;
import app.selection.SelectableItem;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialog;

import org.wysaid.nativePort.CGENativeLibrary;

import scaling.BitmapScaler;
import selection.SelectionAdapter;
import shape.ShapeItem;
import storage.EditPrefs;
import toolbar.FilterToolbar;
import tools.EditMode;
import tools.SubToolsAdapter;
import tools.ToolsAdapter;
import app.util.DialogUtils;

/**
 * Editor screen for a single photo. It implements the result callbacks of each tool dialog it
 * opens, so every tool hands its output back through this activity.
 */
public class EditImageActivity extends BaseActivity
        implements RewardAdManager.RewardCloseListener,
        PhotoEditorListener,
        CropDialogFragment.CropResultListener,
        BrushColorListener,
        BrushEffectListener,
        InstaDialog.InstaListener,
        SplashDialog.SplashListener,
        BeautyDialog.BeautyListener,
        MosaicDialog.MosaicListener,
        ToolsAdapter.OnToolSelected,
        ImageProcessListener,
        AdjustListener,
        SpiralDialog.SpiralListener,
        DripDialog.DripListener,
        ChangeSkyeNewDialog.SkyListener,
        MotionEffectDialog.MotionListener,
        DoubleExposureDialog.DoubleExposureListener,
        AddFrameImageActivity.FrameListener,
        Dalrezo_PhotoDialogSavePhoto.SaveListener,
        PortraitDialog.ScreenshotCallback,
        MirrorImageDialog.MirrorListener,
        OptionDialog.OptionListener,
        FilterDialogFragment.FilterListener,
        MakeDialogCheckRemoveAds.RemoveAdsListener,
        SubToolsAdapter.OnSubToolSelected,
        PixelDialog.PixelListener,
        SketchDialog.ResultListener,
        SelectionAdapter.SelectionListener,
        Dalrezo_PhotoDialogDownload.DownloadListener, EditorActions.Callback {
    /**
     * Assigned only near the end of onCreate. Code that reads it earlier in onCreate sees null or
     * the previous activity.
     */
    public static EditImageActivity instance;
    /**
     * Holds the activity itself, not the application context, from the start of onCreate onwards.
     */
    public static Context appContext;
    public ImageView backgroundImageView;
    public String currentImagePath;
    public ConstraintLayout bottomToolsLayout;
    public ConstraintLayout beautyPanel;
    public View anchorView;
    public ConstraintLayout adjustPanelLayout;
    public View removeWatermarkView;
    public SeekBar seekBar;
    public SelectionAdapter itemAdapter;
    public ConstraintLayout effectPanel;
    public RecyclerView filterArtRecycler;
    public ConstraintLayout filterPanel;
    public FilterToolbar toolbarController;
    public LinearLayout bottomBar, bottomBarLayout;
    public AdjustAdapter adjustData;
    public RecyclerView colorBrushList;
    public ToolsAdapter filterAdapter;
    public TextView titleText, contrastTab, hintText, stickerHueTab, percentTextView, hintTextView,
            counterTextView;
    public RecyclerView effectRecycler;
    public PhotoEditor editorController;
    public PhotoEditorView photoEditorView;
    public RecyclerView adjustRecycler;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImageFilter;
    public RecyclerView cropRecycler, maskRecycler;
    public ImageView testImage1, testImage2, testImage3;
    public RecyclerView toolRecycler;
    public StickerAdapter stickerAdapter;
    public ViewPager stickerViewPager, tattooViewPager;
    public ImageView undoButton, redoButton;
    public EffectController effectController;
    public ConstraintLayout filterPanelLayout;
    public RecyclerView brushRecycler;
    public SubToolsAdapter bitmapLoader;
    public ImageView addTextButton, addStickerButton, addTattooButton, addLightRayButton;
    public EffectGroup colorizeHelper, enhanceController;
    public ConstraintLayout contentPanel;
    public ChangeSkyeNewDialog skyDialog;
    public ConstraintLayout mainPanel;
    public EffectGroup filterItemC, brushController;
    public TextView toolTitleText;
    public LoadingDialog loadingDialog;
    public ConstraintLayout adjustPanel;
    public ImageView adjustCompareView;
    public int currentPosition = 0;
    public int currentIndex = -1;
    public int adjustMode, heightAdjust, adjustType;
    public boolean canExit;
    public ArrayList<SelectableItem> filterItems;
    public OnUserEarnedRewardListener rewardListener;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkTokenAndPromptLogin();
        appContext = this;
        // Blocks screenshots unless the user is premium
        if (!PrefsStore.isPremium()) {
            // Applied before setContentView, so the window is already secure when its first frame
            // is drawn. FLAG_SECURE also blanks the recents thumbnail.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_edit_image);
        // Later lines use toolRecycler, brushRecycler, bitmapLoader, filterItems and the panel
        // fields without assigning them in this method. They must be non-null by the time
        // initViews returns.
        initViews();
        RewardAdManager.getInstance().init(this, this);
        adjustCompareView = findViewById(R.id.img_filter_advance_s);
        filterArtRecycler = findViewById(R.id.lv_filter_art);
        removeWatermarkView = findViewById(R.id.ic_remove_watermark);
        anchorView = findViewById(R.id.icWatermark);
        anchorView.setOnClickListener(v -> onRemoveAdsClick(v));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterArtRecycler.setLayoutManager(layoutManager);
        filterItems.clear();
        filterItems = createFilterItems();
        itemAdapter = new SelectionAdapter(filterItems, this);
        itemAdapter.setListener(this);
        filterArtRecycler.setAdapter(itemAdapter);
        filterAdapter = new ToolsAdapter(this, this);
        // Registered before any CGE filter runs, so native filter code can load the images it asks
        // for. The null is the extra argument passed back to the callback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        // Below API 26 the window is told not to resize or pan when the keyboard opens. On 26 and
        // above the default soft-input mode is kept.
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        toolRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolRecycler.setAdapter(filterAdapter);
        brushRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        brushRecycler.setAdapter(bitmapLoader);
        bitmapLoader.setListener(this);
        cropRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter's contents never change the recycler's own size, so item updates do not
        // force a relayout of the parent.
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
        editorController = new PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true)
                .build();
        editorController.setListener(this);
        // All panels start fully transparent, and the tool panels stay hidden until a tool shows
        // them.
        setToolsVisible(false);

        adjustPanel.setAlpha(0);
        mainPanel.setAlpha(0);
        filterPanel.setAlpha(0);
        bottomToolsLayout.setAlpha(0);
        beautyPanel.setAlpha(0);
        adjustPanelLayout.setAlpha(0);
        effectPanel.setAlpha(0);
        filterPanelLayout.setAlpha(0);
        gpuImageFilter = new jp.co.cyberagent.android.gpuimage.a_2(this);
        // The filter panel is slid and then removed from layout, while the adjust panel stays in
        // place at alpha 0.
        slideUp(filterPanel);
        filterPanel.setVisibility(View.GONE);
        slideUp(adjustPanel);
        loadingDialog = new LoadingDialog(this);
        // Posted to the root view, so onUndoClick runs after the first layout pass. onRedoClick
        // follows about one second later on the same looper.
        findViewById(R.id.activitylayout).post(() -> onUndoClick());
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            onRedoClick();
        }, 1000);
        // The counter is reset to 0 for every new editor session.
        EditPrefs.setCounter(getApplicationContext(), 0);
        toolbarController = new FilterToolbar(this);
        toolbarController.setOnItemSelected(index -> onSelectionChanged(index));
        instance = this;
        // Only the exact value 12345 takes this path. A missing extra defaults to 1 and skips it.
        // The shared bitmap is shown synchronously, before any Glide result below arrives.
        if (getIntent().getIntExtra("TYPE_SELECT_SKY", 1) == 12345) {
            Bitmap sharedBitmap = App.sharedBitmap;
            if (sharedBitmap != null) {
                loadBitmapToView(sharedBitmap);
            }
        }

        // A null or empty path skips loading entirely, so only the shared bitmap (if any) appears.
        currentImagePath = getIntent().getStringExtra("SELECTED_PHOTOS");
        if (!TextUtils.isEmpty(currentImagePath)) {
            setLoading(true);
            Glide.with(this).asBitmap().load(currentImagePath).into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                    // The bitmap is checked for null even though it is annotated @NonNull. On null
                    // the activity closes and the loading state is cleared.
                    if (bitmap == null) {
                        EditImageActivity.this.finish();
                        EditImageActivity.this.setLoading(false);
                        return;
                    }

                    // Every branch below works on this scaled copy, never on the bitmap Glide
                    // delivered.
                    Bitmap resized = BitmapScaler.resize(bitmap);
                    new StringBuilder().append("onResourceReady: size ").append(resized.getWidth());
                    EditImageActivity.showBitmap(EditImageActivity.this, resized);
                    // TYPE_FEATURE is compared against EditMode ordinals. Reordering or inserting
                    // EditMode constants changes which tool a given intent opens. A missing extra
                    // is 0, which is the first EditMode constant.
                    int typeFeature = EditImageActivity.this.getIntent().getIntExtra("TYPE_FEATURE", 0);
                    FirebaseAnalytics.getInstance(EditImageActivity.this.activity)
                            .logEvent("EditImageActivity_Splash_Index:_" + typeFeature, null);
                    // These four modes refresh the editor first and then still go through the
                    // chain below. Only one branch of that chain runs.
                    if (typeFeature == EditMode.FILTER.ordinal()
                            || typeFeature == EditMode.ADJUST.ordinal()
                            || typeFeature == EditMode.OVERLAY.ordinal()
                            || typeFeature == EditMode.BRUSH.ordinal()) {
                        EditImageActivity.refreshEditor(EditImageActivity.this);
                    }
                    // When no working bitmap exists yet, the scaled image becomes the sky input.
                    // Otherwise it is stored as a result.
                    if (typeFeature == EditMode.SKY.ordinal()) {
                        if (EditImageActivity.getWorkingBitmap(EditImageActivity.this) == null) {
                            EditImageActivity.applyBitmapWithMode(EditImageActivity.this, resized, EditMode.SKY);
                        } else {
                            EditImageActivity.saveBitmapResult(EditImageActivity.this, resized);
                        }
                    } else if (typeFeature == EditMode.SPIRAL.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.SPIRAL, resized);
                    } else if (typeFeature == EditMode.PORT_TRAIT.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.PORT_TRAIT, resized);
                    } else if (typeFeature == EditMode.FILTER.ordinal()) {
                        EditImageActivity.this.setLoading(true);
                        // Posted so the mode change and reset run after photoEditorView has been
                        // laid out. The mode must be set before the reset.
                        EditImageActivity.this.photoEditorView.post(new Runnable() {
                            @Override
                            public void run() {
                                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.FILTER);
                                EditImageActivity.onResetClick(EditImageActivity.this);
                            }
                        });
                    } else if (typeFeature == EditMode.SPLASH.ordinal()) {
                        // Zero-sized images are skipped. The finally block clears the loading
                        // state even if the grayscale conversion throws.
                        try {
                            if (resized.getWidth() > 0 && resized.getHeight() > 0) {
                                ArrayList<Bitmap> bitmaps = new ArrayList();
                                bitmaps.add(resized);
                                // Splash passes (original, null, grayscale, true). Blur passes
                                // (original, blurred, null, false). The dialog tells the two uses
                                // apart by which slot is filled and by the flag.
                                bitmaps.add(ImageFilters.toGrayscale(resized));
                                if (bitmaps.get(0) != null) {
                                    SplashDialog.show(EditImageActivity.this, bitmaps.get(0), null, bitmaps.get(1), EditImageActivity.this, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            EditImageActivity.this.setLoading(false);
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
                        // Blur radii differ per tool: 3 here, 5 for Insta and 8 for Mosaic.
                        bitmaps.add(ImageFilters.blur(resized, 3f));
                        if (bitmaps.get(0) != null) {
                            SplashDialog.show(EditImageActivity.this, bitmaps.get(0), bitmaps.get(1), null, EditImageActivity.this, false);
                        }
                        EditImageActivity.this.setLoading(false);
                    } else if (typeFeature == EditMode.DRIP.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.DRIP, resized);
                    }else if (typeFeature == EditMode.MIRROR.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.MIRROR);
                    }else if (typeFeature == EditMode.BACKGROUND_CHANGER.ordinal()) {
                        // The overlay layout is made visible before the bitmap is applied to it.
                        EditImageActivity.getOverlayLayout(EditImageActivity.this).setVisibility(View.VISIBLE);
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.BACKGROUND_CHANGER, resized);
                    } else if (typeFeature == EditMode.FRAMES.ordinal()) {
                        // Loading is cleared before the frame dialog opens. The same scaled bitmap
                        // is passed as both constructor arguments.
                        EditImageActivity.this.setLoading(false);
                        EditImageActivity.setFrameActivity(EditImageActivity.this,
                                new AddFrameImageActivity(resized, resized, EditImageActivity.this));
                        EditImageActivity.getFrameActivity(EditImageActivity.this).setFrameListener(EditImageActivity.this);
                        DialogUtils.showDialogSafely(getSupportFragmentManager(),
                                EditImageActivity.getFrameActivity(EditImageActivity.this), "AddFrameImageActivity");
                    } else if (typeFeature == EditMode.BEAUTY.ordinal()) {
                        BeautyDialog.show(EditImageActivity.this, resized, EditImageActivity.this);
                        EditImageActivity.this.setLoading(false);
                    } else if (typeFeature == EditMode.TEXT.ordinal()) {
                        // Text, sticker, tattoo and brush setup all wait 500 ms on the main looper
                        // before touching the editor.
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
                        // Mosaic receives the pixelated version first and the blurred version
                        // second. Swapping them swaps the two brushes.
                        bitmaps.add(ImageFilters.pixelate(resized));
                        bitmaps.add(ImageFilters.blur(resized, 8f));
                        MosaicDialog.show(EditImageActivity.this, bitmaps.get(0), bitmaps.get(1), EditImageActivity.this);
                    } else if (typeFeature == EditMode.BRUSH.ordinal()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> applyBrushImage(resized), 500);
                    } else if (typeFeature == EditMode.GLITCH.ordinal()) {
                        PictureEffectActivity dialog = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, resized);
                        dialog.setListener(new PictureEffectActivity.EffectListener() {
                          }
                        );
                        InterstitialAdManager.showDialogFragment(EditImageActivity.this.activity, getSupportFragmentManager(), dialog, "glitchImage");
                    } else if (typeFeature == EditMode.SKETCH.ordinal()) {
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.SKETCH, resized);
                    } else if (typeFeature == EditMode.ART_IMAGE.ordinal()) {
                        // The scaled bitmap is published through a static field before the art
                        // tool starts, so that field keeps a reference to it.
                        MainApp.launchBitmap = resized;
                        EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.ART_IMAGE, resized);
                    } else if (typeFeature == EditMode.CARTOON_EFFECT.ordinal()) {
                        CropDialogFragment.showCropDialog(EditImageActivity.this, EditImageActivity.this, resized, CropDialogFragment.EffectMode.CARTOON);
                    } else if (typeFeature == EditMode.REMOVE_BACKGROUND.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.REMOVE_BACKGROUND);
                    } else if (typeFeature == EditMode.OVERLAY.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.OVERLAY);
                    }
                    else if (typeFeature == EditMode.CHANGE_HAIR.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.CHANGE_HAIR);
                    }  else if (typeFeature == EditMode.ERASER.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.ERASER);
                    } else if (typeFeature == EditMode.SMOOTHER.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.SMOOTHER);
                    } else if (typeFeature == EditMode.LIGHT_RAY.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.LIGHT_RAY);
                    }else if (typeFeature == EditMode.CUT_OUT.ordinal()) {
                        EditImageActivity.this.startMode(EditMode.CUT_OUT);
                    }
                    else if (typeFeature == EditMode.REMOVE_TEXT.ordinal()) {
                        // Shown directly, without changing the loading state.
                        FragmentRemoveText fragmentRemoveText = new FragmentRemoveText(resized);
                        fragmentRemoveText.show(getSupportFragmentManager(), "REMOVE_TEXT");

                    } else if (typeFeature == EditMode.REMOVE_OFJECT.ordinal()) {
                        RemoveProjectNew removeProjectNew = new RemoveProjectNew(resized, EditImageActivity.this);
                        // The returned bitmap replaces the displayed image, and the callback then
                        // returns the editor to mode NONE.
                        removeProjectNew.setCallBack(newBitmap -> applyRemoveResult(newBitmap));
                        InterstitialAdManager.showDialogFragment(EditImageActivity.this.activity, getSupportFragmentManager(), removeProjectNew, "RemoveProjectNew33");
                        EditImageActivity.this.setLoading(false);
                    } else if (typeFeature == EditMode.COLORIZE.ordinal()) {
                        EditImageActivity.resetEditor(EditImageActivity.this);
                    } else if (typeFeature == EditMode.ENHANCER.ordinal()) {
                        EditImageActivity.hideFooter(EditImageActivity.this);
                    } else if (typeFeature == EditMode.REPAIR_IMAGE.ordinal()) {
                        EditImageActivity.showLoading2(EditImageActivity.this);
                    } else if (typeFeature == EditMode.SCALE_UP.ordinal()) {
                        EditImageActivity.hideLoading(EditImageActivity.this);
                    } else if (typeFeature == EditMode.EXTENT_IMAGE.ordinal()) {
                        EditImageActivity.clearCache(EditImageActivity.this);
                    } else if (typeFeature == EditMode.MAGIC_IMAGE.ordinal()) {
                        EditImageActivity.resetSliders(EditImageActivity.this);
                    } else if (typeFeature == EditMode.AI_AVATAR.ordinal()) {
                        EditImageActivity.triggerRewardAd(EditImageActivity.this);
                    }
                    else if (typeFeature == EditMode.CHANGE_CLOTHES_AI.ordinal()) {
                        EditImageActivity.onCancelClick(EditImageActivity.this);
                    }

                    else if (typeFeature == EditMode.DISPERSION.ordinal()) {
                        EditImageActivity.updateToolbar(EditImageActivity.this);
                    } else if (EditImageActivity.this.getIntent().getIntExtra("type_shape_image", 1) == 2) {
                        ShapeItem shapeBitmap = (ShapeItem) EditImageActivity.this.getIntent().getSerializableExtra("shape_bitmap");
                        String pathImage = shapeBitmap.getImagePath();
                        int res = shapeBitmap.getShapeRes();
                        ShapesImage shapesImage = new ShapesImage(EditImageActivity.this.activity);
                        // -1 is MATCH_PARENT for both dimensions. The margins are 5 raw pixels,
                        // not dp.
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                        params.setMargins(5, 5, 5, 5);
                        shapesImage.setLayoutParams(params);
                        shapesImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        shapesImage.setImageURI(Uri.parse(pathImage));
                        shapesImage.setShapeDrawable(res);
                        // The editor shows a bitmap rendered from the shaped view, built from the
                        // shape's own image path. The scaled Glide bitmap is not used in this
                        // branch.
                        EditImageActivity.this.photoEditorView.setImageSource(
                                EditImageActivity.createViewBitmap(EditImageActivity.this, shapesImage));
                        EditImageActivity.this.resetStateAndRefresh();
                    }
                }

                // Sets TEXT mode before the image is placed, then swaps the tool strip for the
                // text header and opens the text editor with preview turned off.
                private void applyTextImage(Bitmap resized) {
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.TEXT);
                    EditImageActivity.this.photoEditorView.setImageSource(resized);
                    EditImageActivity.setReadyFlag(EditImageActivity.this, true);
                    EditImageActivity.this.slideDown(EditImageActivity.this.toolRecycler);
                    EditImageActivity.this.slideUp(EditImageActivity.getPanelHeader(EditImageActivity.this));
                    EditImageActivity.this.photoEditorView.setPreviewEnabled(false);
                    EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    EditImageActivity.this.openTextEditor();
                    EditImageActivity.getBackgroundImage(EditImageActivity.this).setVisibility(View.VISIBLE);
                }

                // Does not set an image source. The tattoo tool works on whatever the editor
                // already shows, and any selected sticker is cleared.
                private void applyTattooSticker() {
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.STICKER_TATTOO);
                    EditImageActivity.setCropped(EditImageActivity.this, true);
                    EditImageActivity.this.slideDown(EditImageActivity.this.toolRecycler);
                    EditImageActivity.this.slideUp(EditImageActivity.getPanelRight(EditImageActivity.this));
                    EditImageActivity.getPanelRight(EditImageActivity.this).setVisibility(View.VISIBLE);
                    EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    EditImageActivity.this.photoEditorView.setPreviewEnabled(false);
                    EditImageActivity.this.photoEditorView.setHandlingSticker(null);
                }

                // Same panel swap as text, but opens the left sticker panel and clears the
                // selected sticker.
                private void applyStickerImage(Bitmap resized) {
                    EditImageActivity.setEditMode(EditImageActivity.this, EditMode.STICKER);
                    EditImageActivity.this.photoEditorView.setImageSource(resized);
                    EditImageActivity.this.slideDown(EditImageActivity.this.toolRecycler);
                    EditImageActivity.this.slideUp(EditImageActivity.getPanelLeft(EditImageActivity.this));
                    EditImageActivity.getPanelLeft(EditImageActivity.this).setVisibility(View.VISIBLE);
                    EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    EditImageActivity.this.photoEditorView.setPreviewEnabled(false);
                    EditImageActivity.this.photoEditorView.setHandlingSticker(null);
                }

                // Brush drawing mode must be on before the refresh. The brush mode is set to 1
                // only after the refresh.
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
                    EditImageActivity.refreshEditor(EditImageActivity.this);
                    EditImageActivity.this.editorController.setBrushMode(1);
                    EditImageActivity.setProcessing(EditImageActivity.this, true);
                }

                // Shows the result, leaves any tool mode and drops the sky dialog reference.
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

        // Runs 500 ms after onCreate, whether or not the Glide load has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EditImageActivity.applyPendingEdit(EditImageActivity.this);
            }
        }, 500);
    }

    /**
     * Captures the current editor bitmap on a worker thread, then opens the colorize fragment with
     * it. As an inner class it holds the activity until the task ends.
     */
    public class ColorizeTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap origin) {

            // Showing a fragment after the activity is finishing or destroyed would throw, so the
            // result is dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The mode and loading state are reset before the null check, so a failed capture
            // still leaves the editor in mode NONE with loading off.
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            setLoading(false);

            if (origin == null) {
                return;
            }
            FragmentAiColorize dialog = new FragmentAiColorize(origin, new FragmentAiColorize.ColorizeListener() {
                    }
            );
            dialog.show(getSupportFragmentManager(), "show_colorize");
        }
    }
    /**
     * Same flow as ColorizeTask, but opens the enhance dialog.
     */
    public class EnhanceImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap origin) {

            if (isFinishing() || isDestroyed()) {
                return;
            }
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            setLoading(false);

            if (origin == null) {
                return;
            }
            DialogEnhanceNews dialog = new DialogEnhanceNews(origin, new DialogEnhanceNews.EnhanceListener() {
                    }
            );
            dialog.show(getSupportFragmentManager(), "enhance_image");
        }
    }
    /**
     * Unlike the colorize and enhance tasks, this task leaves the edit mode unchanged and shows
     * its dialog through DialogUtils.showDialogSafely.
     */
    public class GlitchEffectTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap originalBitmap) {

            // Showing a fragment after the activity is finishing or destroyed would throw, so the
            // result is dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            setLoading(false);

            // Loading has already been cleared here, so a null capture just ends the task with
            // nothing shown.
            if (originalBitmap == null) {
                return;
            }

            PictureEffectActivity dialog = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, originalBitmap);
            dialog.setListener(new PictureEffectActivity.EffectListener() {
                    }
            );
            DialogUtils.showDialogSafely(getSupportFragmentManager(), dialog, "glitchImage");
        }
    }

}
