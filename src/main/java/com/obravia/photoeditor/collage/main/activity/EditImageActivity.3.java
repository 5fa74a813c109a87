package com.obravia.photoeditor.collage.main.activity;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import addons.EditorAddon;
import ads.reward.RewardAdManager;
import adjust.AdjustAdapter;
import adjust.AdjustListener;
import appprefs.PremiumHelper;
import ads.config.PrefsStore;
import com.ai.photo.libextentimage.ui.FragmentExtentImage;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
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
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.LightRayTabAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.RecyclerTabLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerTabAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TattooTabAdapter;
import com.obravia.photoeditor.collage.editor.sticker.StickerView;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.photoeditor.collage.view.PhotoEditorCallback;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import editing.BitmapLoader;
import editing.EditMode;
import editing.ToolAdapter;

import filters.BaseImageFilter;
import filters.ColorBurnBlend;
import filters.ContrastFilter;
import filters.GammaFilter;
import filters.HueFilter;
import filters.SaturationFilter;
import filters.SharpnessFilter;
import filters.WhiteBalanceFilter;

import iconevents.AlignIconEvent;
import iconevents.DeleteIconEvent;
import iconevents.EditIconEvent;
import iconevents.FlipIconEvent;
import iconevents.ZoomIconEvent;

import imagedata.ImageItem;
import imageprocess.ImageProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.EffectListener;

import stickerdata.StickerItem;
import stickerpager.StickerAdapter;
import stickerpager.StickerCategory;
import stickers.Sticker;
import stickers.StickerIcon;
import stickers.TextSticker;

import textdata.TextInfo;

import toollisteners.ActionListener;
import toollisteners.ToolListener;

import app.util.AppConstants2;
import app.util.DialogUtils;

public class EditImageActivity extends BaseActivity implements RewardAdManager.RewardCloseListener,
        PhotoEditorCallback, CropDialogFragment.CropResultListener, ToolListener, ActionListener, InstaDialog.Listener,
        SplashDialog.Listener, BeautyDialog.Listener, MosaicDialog.Listener, ToolAdapter.OnToolClickListener,
        EffectListener, AdjustListener, SpiralDialog.Listener, DripDialog.Listener,
        ChangeSkyeNewDialog.Listener, MotionEffectDialog.Listener, DoubleExposureDialog.Listener,
        AddFrameImageActivity.Listener, Dalrezo_PhotoDialogSavePhoto.Listener, PortraitDialog.Listener,
        MirrorImageDialog.Listener, StickerAdapter.OnStickerClickListener, FilterDialogFragment.Listener,
        MakeDialogCheckRemoveAds.Listener, BitmapLoader.Listener, PixelDialog.Listener, SketchDialog.Listener,
        ImageProcessor.Listener, Dalrezo_PhotoDialogDownload.Listener, ToolMenu.Listener {
    public static EditImageActivity instance;
    public ImageView adjustCompareView;
    public SeekBar alphaSeekBar;
    public ImageView backgroundImage;
    public ConstraintLayout bottomToolsLayout;
    public Guideline guideline;
    public ImageView overlayCompareView;
    public ConstraintLayout beautyPanel;
    public View anchorView;
    public ConstraintLayout adjustPanelLayout;
    public View dividerView;
    public ImageView eraserIcon;
    public TextEditorDialogFragment.TextEditorListener textEditorListener;
    public ToolState toolState;
    public SeekBar eraseSizeBar;
    public ImageProcessor imageProcessor;
    public LinearLayout eraseSizeLayout;
    public TextEditorDialogFragment textEditorDialog;
    public SeekBar filterIntensityBar;
    public ConstraintLayout textControl;
    public RecyclerView optionRecycler;
    public ImageView mainCompareView;
    public ImageView undoIcon;
    public ConstraintLayout filterPanel;
    public RelativeLayout wrapPhotoView;
    public ShowImageDialog artImageDialog;
    public EditorAddon editorAddon;
    public LinearLayout stickerAdapterLayout;
    public RelativeLayout loadingView;
    public LinearLayout bottomBar;
    public StickerAdapter stickerAdapter;
    public LinearLayout layoutLightRayPanel;
    public StickerAdapter tattooAdapter;
    public StickerAdapter lightRayAdapter;
    public AdjustAdapter adjustData;
    public RecyclerView colorRecycler;
    public TextView textToolLabel;
    public TextView hueTab;
    public LottieAnimationView animationView;
    public TextView contrastTab;
    public FragmentExtentImage extentImageFragment;
    public TextView opacityTab;
    public TextView titleText;
    public RecyclerView magicRecycler;
    public TextView stickerHueTab;
    public EditorController editorController;
    public TextView stickerContrastTab;
    public PhotoEditorView photoEditorView;
    public TextView opacityStickerTab;
    public ConstraintLayout containerLayout;
    public TextView titleLightRay;
    public RecyclerView adjustRecycler;
    public RecyclerView filterRecycler;
    public ImageView headerIcon;
    public RecyclerView overlayRecycler;
    public ImageView toolbarIcon;
    public RecyclerView toolRecycler;
    public LightRayTabAdapter stickerAdapter2;
    public ImageView actionIcon;
    public TextView brushMagicLabel;
    public ViewPager pager;
    public ViewPager bottomPager;
    public ImageView undoButton;
    public ViewPager middlePager;
    public ImageView redoButton;
    public SeekBar opacitySeekBar;
    public ConstraintLayout overlayPanel;
    public RecyclerView lightRayRecycler;
    public ImageView addStickerButton;
    public ImageView redoIcon;
    public BitmapLoader bitmapLoader;
    public ImageView addTattooButton;
    public ImageView saveButton;
    public StickerIcon colorizeHelper;
    public ImageView addLightRayButton;
    public ConstraintLayout rootSaveLayout;
    public StickerIcon hairTool;
    public ImageView addTextButton;
    public StickerIcon enhanceController;
    public ConstraintLayout adjustLayout;
    public StickerIcon filterItemC;
    public DegreeSeekBar degreeSeekBar;
    public StickerIcon brushController;
    public TextView drawButton;
    public StickerIcon alignIcon;
    public TextView brushBlurLabel;
    public ConstraintLayout brushLayout;
    public SeekBar stickerOpacitySeekBar;
    public SeekBar brushSizeBar;
    public SeekBar stickerTatooAlphaBar;
    public LinearLayout brushSizeLayout;
    public SeekBar lightRaySeekBar;
    public int currentPosition = 0;
    public int currentIndex = -1;
    public EditMode adjustMode = EditMode.NONE;
    public List<Bitmap> colorBrushList = new ArrayList<>();
    public final ArrayList<StickerItem> stickers = new ArrayList<>();
    public final ArrayList<StickerItem> tattooItems = new ArrayList<>();
    public final ArrayList<StickerItem> lightRayItems = new ArrayList<>();
    public List<Bitmap> primaryItems = new ArrayList<>();
    public ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    public View.OnTouchListener compareTouchListener;
    public int widthAdjust;
    public int heightAdjust;
    public ArrayList<ImageItem> selectedItems;
    public OnUserEarnedRewardListener rewardListener2;
    public BaseImageFilter gpuImageFilter;


    /**
     * Fetches the edited bitmap in the background and opens the glitch effect dialog with it. The
     * loading view is shown while the bitmap is fetched.
     */
    public class GlitchImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // The current bitmap is read off the UI thread, and the result comes back to
            // onPostExecute on the UI thread.
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // onPostExecute can run after the activity has been closed. Returning here keeps it
            // from touching views or committing a dialog on a finishing or destroyed activity. In
            // that case the loading state is left as it is.
            if (isFinishing() || isDestroyed()) return;
            setLoading(false);

            // The loading view is already hidden by this point, so a null bitmap ends the task
            // quietly with no dialog.
            if (bitmap == null) return;

            PictureEffectActivity photoProcessFragment = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, bitmap);
            photoProcessFragment.setOnEffectListener(new PictureEffectActivity.OnEffectListener() {
            });

            DialogUtils.show(getSupportFragmentManager(), photoProcessFragment, "glitchImage");
        }
    }

    /**
     * Looks up all editor views and wires their listeners. The three pre-init calls run first,
     * before any lookup and before the adapters below are built from stickers, tattooItems and
     * lightRayItems.
     */
    public final void initViews() {
        preInitViews();
        preInitResources();
        preInitStickerLists();

        // Khởi tạo các View
        animationView = findViewById(R.id.animation_view);
        mainCompareView = findViewById(R.id.img_compare_main);
        mainCompareView.setOnTouchListener((v, event) -> onImageCompareTouch(v, event));

        redoButton = findViewById(R.id.img_redo_main);
        redoButton.setOnClickListener(this);

        undoButton = findViewById(R.id.img_undo_main);
        undoButton.setOnClickListener(this);

        guideline = findViewById(R.id.guideline);
        stickerAdapterLayout = findViewById(R.id.wrapStickerList);
        bottomBar = findViewById(R.id.wrapStickerListTatoo);
        layoutLightRayPanel = findViewById(R.id.wrapStickerListLightRay);
        photoEditorView = findViewById(R.id.photoEditorView);
        // The editor starts hidden, and the loading view is made visible further down.
        photoEditorView.setVisibility(View.INVISIBLE);

        toolRecycler = findViewById(R.id.rvConstraintTools);
        filterRecycler = findViewById(R.id.rvFilterView);
        overlayRecycler = findViewById(R.id.rvOverlayView);
        adjustRecycler = findViewById(R.id.rvAdjustView);
        containerLayout = findViewById(R.id.rootView);
        filterPanel = findViewById(R.id.filterLayout);
        overlayPanel = findViewById(R.id.overlayLayout);
        adjustLayout = findViewById(R.id.adjustLayout);
        bottomToolsLayout = findViewById(R.id.stickerLayout);
        beautyPanel = findViewById(R.id.stickerTatooLayout);
        adjustPanelLayout = findViewById(R.id.stickerLightRayLayout);
        textControl = findViewById(R.id.textControl);

        middlePager = findViewById(R.id.sticker_viewpaper);
        bottomPager = findViewById(R.id.sticker_viewpaper_tatoo);
        pager = findViewById(R.id.sticker_viewpaper_light_ray);

        filterIntensityBar = findViewById(R.id.filterIntensity);
        opacitySeekBar = findViewById(R.id.overlayIntensity);
        stickerOpacitySeekBar = findViewById(R.id.stickerAlpha);
        stickerOpacitySeekBar.setVisibility(View.GONE);
        alphaSeekBar = findViewById(R.id.textAlpha);
        // 255 is the top of an 8-bit alpha range. The progress goes straight to sticker.setAlpha,
        // so the bar spans 0 (transparent) to 255 (opaque).
        alphaSeekBar.setMax(255);
        alphaSeekBar.setVisibility(View.GONE);
        stickerTatooAlphaBar = findViewById(R.id.stickerTatooAlpha);
        stickerTatooAlphaBar.setVisibility(View.GONE);
        lightRaySeekBar = findViewById(R.id.stickerLightRayAlpha);
        lightRaySeekBar.setVisibility(View.GONE);

        //brush
        brushLayout = findViewById(R.id.brushLayout);
        colorRecycler = findViewById(R.id.rvColorBush);
        magicRecycler = findViewById(R.id.rvMagicBush);
        wrapPhotoView = findViewById(R.id.wrap_photo_view);

        drawButton = findViewById(R.id.draw);
        brushMagicLabel = findViewById(R.id.brush_magic);
        eraserIcon = findViewById(R.id.erase);
        undoIcon = findViewById(R.id.undo);
        undoIcon.setVisibility(View.GONE);
        redoIcon = findViewById(R.id.redo);
        redoIcon.setVisibility(View.GONE);
        brushBlurLabel = findViewById(R.id.brush_blur);
        brushSizeBar = findViewById(R.id.brushSize);
        brushSizeLayout = findViewById(R.id.llBrushSize);
        eraseSizeBar = findViewById(R.id.eraseSize);
        eraseSizeLayout = findViewById(R.id.ll_eraser_size);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        saveButton = findViewById(R.id.save);

        opacityTab = findViewById(R.id.opacity);
        opacityTab.setOnClickListener(this);

        textToolLabel = findViewById(R.id.title_Tattoo);

        hueTab = findViewById(R.id.hue);
        hueTab.setOnClickListener(this);

        contrastTab = findViewById(R.id.contrast);
        contrastTab.setOnClickListener(this);

        opacityStickerTab = findViewById(R.id.opacity_sticker);
        opacityStickerTab.setOnClickListener(this);

        titleText = findViewById(R.id.title_sticker);

        stickerHueTab = findViewById(R.id.hue_sticker);
        stickerHueTab.setOnClickListener(this);

        stickerContrastTab = findViewById(R.id.contrast_sticker);
        stickerContrastTab.setOnClickListener(this);

        //light ray

        titleLightRay = findViewById(R.id.title_light_ray);
        lightRayRecycler = findViewById(R.id.rv_filter_light_ray);

        bitmapLoader = new BitmapLoader(this, this);
        rootSaveLayout = findViewById(R.id.saveControl);

        saveButton.setOnClickListener((View v) -> onSaveClick(v));
        adjustCompareView = findViewById(R.id.compareAdjust);
        // The field is read at this moment. A listener assigned to compareTouchListener later does
        // not reach these three views, and a null here leaves them with no touch listener.
        adjustCompareView.setOnTouchListener(compareTouchListener);
        adjustCompareView.setVisibility(View.GONE);
        backgroundImage = findViewById(R.id.compareFilter);
        backgroundImage.setOnTouchListener(compareTouchListener);
        backgroundImage.setVisibility(View.GONE);
        overlayCompareView = findViewById(R.id.compareOverlay);
        overlayCompareView.setOnTouchListener(compareTouchListener);
        overlayCompareView.setVisibility(View.GONE);

        //Menu
        findViewById(R.id.exitEditMode).setOnClickListener((View v) -> onBackClick(v));
        eraserIcon.setOnClickListener((View v) -> onShareClick(v));
        drawButton.setOnClickListener((View v) -> onAddImageClick(v));

        brushMagicLabel.setOnClickListener((View v) -> onPanelOneClick(v));
        brushBlurLabel.setOnClickListener((View v) -> onPanelTwoClick(v));

        eraseSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The eraser size is set on every move but applied only when the drag ends.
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
                // Adding 10 keeps the brush from getting smaller than 10: progress 0 gives 10 and
                // progress 40 gives 50.
                editorController.setBrushSize(progress + 10);
            }
        });


        int maxValue = 0;

        // heightAdjust is read once, while the views are built, and changing it later does not
        // resize the bar. Unless the mode is 2 or 3 here, the bar keeps the SeekBar default max of
        // 100.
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
                try {
                    Sticker sticker = photoEditorView.getCurrentSticker();
                    if (sticker == null) return;

                    // A sticker whose drawable is not a BitmapDrawable throws ClassCastException
                    // here. The catch below only prints it, so the bar has no effect on such a
                    // sticker.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) sticker.getDrawable();
                    if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null)
                        return;

                    if (getGpuFilter(EditImageActivity.this) != null)
                        getGpuFilter(EditImageActivity.this).p(bitmapDrawable.getBitmap());

                    // getHeightAdjust selects what this bar edits: 1 sets alpha directly, 2
                    // applies hue and 3 applies contrast. Any other value leaves the sticker
                    // unchanged.
                    if (getHeightAdjust(EditImageActivity.this) == 1)
                        sticker.setAlpha(progress);

                    // For hue and contrast the order is fixed: p gets the current drawable's
                    // bitmap, then n gets the new filter. The bitmap from h replaces the sticker
                    // drawable only when it is non-null. The drawable fed in here is the one set
                    // by the previous move.
                    if (getHeightAdjust(EditImageActivity.this) == 2) {
                        // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                        getGpuFilter(EditImageActivity.this).p(bitmapDrawable.getBitmap());
                        HueFilter h = new HueFilter(90f);
                        h.setHueLevel(progress);
                        getGpuFilter(EditImageActivity.this).n(h);
                        Bitmap b = getGpuFilter(EditImageActivity.this).h();
                        if (b != null) {
                            photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                        }
                    } else if (getHeightAdjust(EditImageActivity.this) == 3) {
                        // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                        getGpuFilter(EditImageActivity.this).p(bitmapDrawable.getBitmap());
                        ContrastFilter f = new ContrastFilter(2.0f);
                        f.setContrastLevel(progress);
                        getGpuFilter(EditImageActivity.this).n(f);
                        Bitmap b = getGpuFilter(EditImageActivity.this).h();
                        if (b != null) {

                            photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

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
        // The same holds for widthAdjust: the 0..256 range is set only if the mode is 2 or 3 at
        // this moment.
        if (widthAdjust == 2 || widthAdjust == 3) {
            stickerTatooAlphaBar.setMax(256);
        }
        stickerTatooAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

                BitmapDrawable bitmapDrawable = (BitmapDrawable) sticker.getDrawable();
                if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null)
                    return;

                getGpuFilter(EditImageActivity.this).p(bitmapDrawable.getBitmap());
                // getWidthAdjust picks the mode for this bar with the same meaning: 1 alpha, 2
                // hue, 3 contrast.
                if (getWidthAdjust(EditImageActivity.this) == 1)
                    sticker.setAlpha(progress);
                if (getWidthAdjust(EditImageActivity.this) == 2) {
                    // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                    getGpuFilter(EditImageActivity.this).p(sticker.getOriginalBitmap());
                    HueFilter h = new HueFilter(90.0f);
                    h.setHueLevel(progress);
                    getGpuFilter(EditImageActivity.this).n(h);
                    Bitmap b = getGpuFilter(EditImageActivity.this).h();
                    if (b != null) {
                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                    }
                } else if (getWidthAdjust(EditImageActivity.this) == 3) {
                    // drawable đang lưu giá trị lần trước -> reset về filter rỗng
                    getGpuFilter(EditImageActivity.this).p(sticker.getOriginalBitmap());
                    ContrastFilter f = new ContrastFilter(2.0f);
                    f.setContrastLevel(progress);
                    getGpuFilter(EditImageActivity.this).n(f);
                    Bitmap b = getGpuFilter(EditImageActivity.this).h();
                    if (b != null) {
                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), b));
                    }
                }
            }
        });

        // apply filter and adjust to light ray
        lightRaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // All light-ray work runs once, when the finger lifts, not on each progress tick.
                // That keeps it to one filter pass per drag.
                int value = seekbar.getProgress();
                try {
                    // The selected item is refreshed from the current sticker on every release.
                    // With no current sticker, or one without an original bitmap, the method
                    // returns before any filter work.
                    setSelectedItem(EditImageActivity.this, photoEditorView.getCurrentSticker());
                    if (getSelectedItem(EditImageActivity.this) == null) return;
                    if (getSelectedItem(EditImageActivity.this) == null || getSelectedItem(EditImageActivity.this).getOriginalBitmap() == null) {
                        return;
                    }
                    // getSliderValue chooses the property: 1 alpha, 2 hue, 3 contrast, 4
                    // saturation, 5 color burn, 6 gamma, 7 white balance, 8 sharpness. Alpha is
                    // applied directly. Every other mode first sets the mask image and the filter
                    // input to the original bitmap.
                    if (getSliderValue(EditImageActivity.this) == 1) {
                        if (getSelectedItem(EditImageActivity.this) != null) {
                            getSelectedItem(EditImageActivity.this).setAlpha(value);
                        }
                    } else {
                        getMaskImage(EditImageActivity.this).setImageBitmap(getSelectedItem(EditImageActivity.this).getOriginalBitmap());

                        getGpuFilter(EditImageActivity.this).p(getSelectedItem(EditImageActivity.this).getOriginalBitmap());
                        if (getSliderValue(EditImageActivity.this) == 2) {
                            HueFilter h = new HueFilter(90f);

                            h.setHueLevel(getSelectedItem(EditImageActivity.this).getHue());
                            getGpuFilter(EditImageActivity.this).n(h);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).h();
                            getPreviewImage(EditImageActivity.this).setImageBitmap(bitmap2);
                            // Only the hue mode clears the sticker's filters and refreshes the
                            // view, and it does so before the new drawable is set.
                            getGpuFilter(EditImageActivity.this).g();
                            photoEditorView.getCurrentSticker().clearFilters();
                            photoEditorView.refreshView();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setHue(value);
                            // The hue and contrast filters are released with destroy() once their
                            // bitmap has been read.
                            h.destroy();
                        } else if (getSliderValue(EditImageActivity.this) == 3) {
                            // Stored contrast is divided by 130, so a stored 130 gives a contrast
                            // of 1.0 and 65 gives 0.5.
                            BaseImageFilter contrast = new ContrastFilter(getSelectedItem(EditImageActivity.this).getContrast() / 130.0f);
                            getGpuFilter(EditImageActivity.this).n(contrast);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).h();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setContrast(value);
                            contrast.destroy();
                        } else if (getSliderValue(EditImageActivity.this) == 4) {
                            // Saturation uses the same divisor: 130 gives 1.0 and 260 gives 2.0.
                            SaturationFilter saturationFilter = new SaturationFilter(getSelectedItem(EditImageActivity.this).getSaturation() / 130.0f);
                            getGpuFilter(EditImageActivity.this).n(saturationFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).h();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setSaturation(value);
                        } else if (getSliderValue(EditImageActivity.this) == 5) {
                            // Color burn is scaled much lower: a stored 1700 gives 1.0 and 170
                            // gives 0.1.
                            ColorBurnBlend colorBurnBlend = new ColorBurnBlend(getSelectedItem(EditImageActivity.this).getColorBurn() / 1700.0f);

                            getGpuFilter(EditImageActivity.this).n(colorBurnBlend);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).h();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setColorBurn(value);
                        } else if (getSliderValue(EditImageActivity.this) == 6) {
                            // Gamma divides by 100: a stored 100 gives 1.0 and 150 gives 1.5.
                            GammaFilter gammaFilter = new GammaFilter(getSelectedItem(EditImageActivity.this).getGamma() / 100.0f);

                            getGpuFilter(EditImageActivity.this).n(gammaFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).h();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setGamma(value);


                        } else if (getSliderValue(EditImageActivity.this) == 7) {
                            // White balance divides by 100 and passes a fixed second argument of
                            // 1.0, so a stored 50 gives 0.5.
                            WhiteBalanceFilter whiteBalanceFilter = new WhiteBalanceFilter(getSelectedItem(EditImageActivity.this).getWhiteBalance() / 100.0f, 1.0f);
                            getGpuFilter(EditImageActivity.this).n(whiteBalanceFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).h();
                            if (bitmap2 != null) {
                                photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), bitmap2));
                            }
                            getSelectedItem(EditImageActivity.this).setWhiteBalance(value);
                        } else if (getSliderValue(EditImageActivity.this) == 8) {
                            // Sharpness also divides by 100: a stored 25 gives 0.25.
                            SharpnessFilter sharpnessFilter = new SharpnessFilter(getSelectedItem(EditImageActivity.this).getSharpness() / 100.0f);
                            getGpuFilter(EditImageActivity.this).n(sharpnessFilter);
                            Bitmap bitmap2 = getGpuFilter(EditImageActivity.this).h();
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


        addStickerButton = findViewById(R.id.addNewSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener((View v) -> onAddStickerClick(v));

        addTattooButton = findViewById(R.id.addNewStickerTatoo);
        addTattooButton.setVisibility(View.GONE);
        addTattooButton.setOnClickListener((View v) -> onAddTattooClick(v));

        addTattooButton = findViewById(R.id.addNewStickerTatoo);
        addTattooButton.setVisibility(View.GONE);
        addTattooButton.setOnClickListener((View v) -> onAddLightRayClick(v));

        addLightRayButton = findViewById(R.id.addNewStickerLightRay);
        addLightRayButton.setVisibility(View.GONE);
        addLightRayButton.setOnClickListener((View v) -> onAddLightRayPanelClick(v));

        addTextButton = findViewById(R.id.addNewText);
        addTextButton.setVisibility(View.GONE);
        alphaSeekBar.setVisibility(View.GONE);
        addTextButton.setOnClickListener((View v) -> onAddTextClick(v));

        degreeSeekBar = findViewById(R.id.adjustLevel);
        // onScroll's mapping below depends on this -50..50 range.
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
                AdjustAdapter.AdjustValues adjustValues = adjustData.getCurrentAdjust();
                // Within the -50..50 range set on the bar, value + 50 stays in 0..100 and is never
                // negative, so Math.abs leaves it unchanged.
                float adjustedValue = Math.abs(value + 50);
                // maps the -50..50 range onto minValue..maxValue
                adjustValues.currentValue = ((adjustValues.maxValue - (adjustValues.maxValue + adjustValues.minValue) / 2f) / 50) * adjustedValue + adjustValues.minValue;
                editorController.setAdjustFilter(adjustData.getCurrentFilter());
            }
        });

        // icon
        //trong sticker function
        colorizeHelper = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0, "REMOVE");
        colorizeHelper.setIconEvent(new DeleteIconEvent());

        hairTool = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3, "ZOOM");
        hairTool.setIconEvent(new ZoomIconEvent());

        enhanceController = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1, "FLIP");
        enhanceController.setIconEvent(new FlipIconEvent());

        //trong text function
        filterItemC = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.icon_rotate), 3, "ROTATE");
        filterItemC.setIconEvent(new ZoomIconEvent());
        brushController = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.icon_edit), 2, "EDIT");
        brushController.setIconEvent(new EditIconEvent());

        //  trong position function
        alignIcon = new StickerIcon(AppCompatResources.getDrawable(this, R.drawable.icon_center), 2, "ALIGN_HORIZONTALLY");
        alignIcon.setIconEvent(new AlignIconEvent());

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
                // Clearing all stickers hides every sticker slider, the same as a delete does.
                stickerOpacitySeekBar.setVisibility(View.GONE);
                alphaSeekBar.setVisibility(View.GONE);
                stickerTatooAlphaBar.setVisibility(View.GONE);
                lightRaySeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStickerSelected(@androidx.annotation.NonNull Sticker sticker) {
                stickerOpacitySeekBar.setVisibility(View.VISIBLE);
                // SeekBar.setProgress calls the change listener with fromUser false whenever the
                // value actually changes. The handler above never checks fromUser, so selecting a
                // sticker runs the opacity handler with the sticker's alpha as progress. In mode 2
                // or 3 that means a hue or contrast pass at that level.
                stickerOpacitySeekBar.setProgress(sticker.getAlpha());
                // The text-alpha bar is shown on selection only when the last handled sticker is a
                // TextSticker and the selected sticker is not premium.
                if (photoEditorView.getLastHandlingSticker() != null && photoEditorView.getLastHandlingSticker() instanceof TextSticker && !sticker.isPremium()) {
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    alphaSeekBar.setProgress(sticker.getAlpha());
                }
                stickerTatooAlphaBar.setVisibility(View.VISIBLE);
                // The tattoo bar's handler runs the same way, with the sticker's alpha as
                // progress. In modes 2 and 3 that re-applies hue or contrast on selection.
                stickerTatooAlphaBar.setProgress(sticker.getAlpha());
                lightRaySeekBar.setVisibility(View.VISIBLE);
                // The light-ray listener does nothing in onProgressChanged, so this call only
                // moves the thumb. Its filters run on release.
                lightRaySeekBar.setProgress(sticker.getAlpha());
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onStickerClicked(@androidx.annotation.NonNull Sticker sticker) {
                // A premium sticker returns early, so no slider is shown for it. Without
                // PrefsStore availability the premium screen opens; otherwise showLoading2 runs.
                if (photoEditorView.getHandlingSticker() != null && photoEditorView.getHandlingSticker().isPremium()) {
                    if (!PrefsStore.isAvailable()) {
                        PremiumHelper.showPremium(EditImageActivity.this);
                    } else {
                        showLoading2(EditImageActivity.this);
                    }
                    return;
                }

                // Every click on a text sticker recolors it red and redraws it, then shows the
                // text-alpha bar.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTextColor(Color.RED);
                    photoEditorView.updateSticker(sticker);
                    photoEditorView.invalidate();
                    alphaSeekBar.setVisibility(View.VISIBLE);
                    alphaSeekBar.setProgress(sticker.getAlpha());
                }
                stickerOpacitySeekBar.setVisibility(View.VISIBLE);
                stickerOpacitySeekBar.setProgress(sticker.getAlpha());
                stickerTatooAlphaBar.setVisibility(View.VISIBLE);
                stickerTatooAlphaBar.setProgress(sticker.getAlpha());
                lightRaySeekBar.setVisibility(View.VISIBLE);
                setSliderValue(EditImageActivity.this, sticker);

            }

            @Override
            public void onStickerDragFinished(@androidx.annotation.NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@androidx.annotation.NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    // The sticker is hidden and released from handling before the editor opens.
                    // onDone removes the last handled sticker and adds a fresh TextSticker, so
                    // that sticker must still be the double-tapped one when the editor returns.
                    sticker.setVisible(false);
                    photoEditorView.setHandlingSticker(null);
                    textEditorDialog = TextEditorDialogFragment.show(EditImageActivity.this, ((TextSticker) sticker).getTextInfo());
                    textEditorListener = new TextEditorDialogFragment.TextEditorListener() {
                        @Override
                        public void onDone(TextInfo textInfo) {
                            photoEditorView.getStickers().remove(photoEditorView.getLastHandlingSticker());
                            TextSticker textSticker = new TextSticker(EditImageActivity.this, textInfo);
                            photoEditorView.addSticker(textSticker);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel shows the hidden sticker again and hides the text-alpha bar.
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
                // The sticker sliders hide on any delete. The text-alpha bar hides only when the
                // deleted sticker was a TextSticker.
                stickerOpacitySeekBar.setVisibility(View.GONE);
                if (sticker instanceof TextSticker) {
                    alphaSeekBar.setVisibility(View.GONE);
                }
                stickerTatooAlphaBar.setVisibility(View.GONE);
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
                // progress / 100f gives 0.75 for progress 75. The compare image takes that alpha
                // only while it is visible.
                photoEditorView.setFilterIntensity(progress / 100f);
                if (getCompareImage(EditImageActivity.this).getVisibility() == View.VISIBLE) {
                    getCompareImage(EditImageActivity.this).setAlpha(progress / 100f);
                }
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The overlay bar drives the same filter intensity as the filter bar, also as
                // progress / 100f.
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

        tattooAdapter = new StickerAdapter(tattooItems, this, this, StickerCategory.Type.TATTOO);
        tattooAdapter.setOnStickerClickListener(this);
        bottomPager.setAdapter(tattooAdapter);

        lightRayAdapter = new StickerAdapter(lightRayItems, this, this, StickerCategory.Type.lIGHTRAY);
        lightRayAdapter.setOnStickerClickListener(this);
        pager.setAdapter(lightRayAdapter);

        stickerAdapter = new StickerAdapter(stickers, this, this, StickerCategory.Type.STICKER);
        stickerAdapter.setOnStickerClickListener(this);
        middlePager.setAdapter(stickerAdapter);

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithAdapter(new StickerTabAdapter(middlePager, getApplicationContext()));
        recyclerTabLayout.setPositionThreshold(.5f);
        recyclerTabLayout.setBackgroundColor(AppConstants2.getAttrColor(currentActivity, R.attr.colorFlipperBottom));

        RecyclerTabLayout recyclerTabLayout3 = findViewById(R.id.recycler_tab_layout_tatoo);
        recyclerTabLayout3.setUpWithAdapter(new TattooTabAdapter(bottomPager, getApplicationContext()));
        recyclerTabLayout3.setPositionThreshold(.5f);
        recyclerTabLayout3.setBackgroundColor(AppConstants2.getAttrColor(currentActivity, R.attr.colorFlipperBottom));

        new StringBuilder().append("initViews: arrStickerLightRay").append(lightRayItems.size());

        RecyclerTabLayout recyclerTabLayout2 = findViewById(R.id.recycler_tab_layout_light_ray);
        stickerAdapter2 = (new LightRayTabAdapter(pager, getApplicationContext()));
        recyclerTabLayout2.setUpWithAdapter(stickerAdapter2);
        recyclerTabLayout2.setPositionThreshold(0.5f);
        recyclerTabLayout2.setBackgroundColor(AppConstants2.getAttrColor(currentActivity, R.attr.colorFlipperBottom));


    }

}
