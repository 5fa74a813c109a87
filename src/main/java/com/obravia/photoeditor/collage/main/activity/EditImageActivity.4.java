package com.obravia.photoeditor.collage.main.activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;
import adjustment.AdjustData;
import adjustment.AdjustListener;
import blend.BlendFilter;
import com.airbnb.lottie.LottieAnimationView;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.photoeditor.collage.view.EditorViewListener;
import com.obravia.photoeditor.collage.view.MagicItem;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.util.DialogUtils;
import editing.ColorAdapter;
import editing.EditMode;
import editing.FilterAdapter;
import effects.FilterItem;
import filter.FilterListener;
import filter.ImageFilters;
import imaging.BitmapUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import levels.AdjustValues;
import listitem.ListItemHelper;
import loading.LoadingDialog;
import ads.config.PrefsStore;
import share.ShareHelper;
import stickermodel.StickerItem;
import stickers.StickerAdapter;
import stickers.StickerKinds;
import tools.ToolAdapter;
import tools.ToolClickListener;
import tools.ToolSelectListener;

public class EditImageActivity extends BaseActivity implements RewardAdManager.RewardCloseListener, EditorViewListener, CropDialogFragment.CropResultListener, ToolSelectListener, ToolClickListener,
        InstaDialog.SaveListener, SplashDialog.SaveListener, BeautyDialog.SaveListener, MosaicDialog.SaveListener, FilterAdapter.SelectListener, FilterListener, AdjustListener, SpiralDialog.SaveListener,
        DripDialog.SaveListener, ChangeSkyeNewDialog.SaveListener, MotionEffectDialog.SaveListener, DoubleExposureDialog.SaveListener,
        AddFrameImageActivity.SaveListener, Dalrezo_PhotoDialogSavePhoto.SaveListener, PortraitDialog.ScreenshotCallback, MirrorImageDialog.SaveListener,
        StickerAdapter.ItemListener, FilterDialogFragment.SaveListener, MakeDialogCheckRemoveAds.SaveListener, ColorAdapter.SelectListener, PixelDialog.SaveListener,
        SketchDialog.ResultListener, ListItemHelper.ItemClickListener, Dalrezo_PhotoDialogDownload.DownloadListener, EditorActions.Listener {
    public static EditImageActivity instance;
    public SeekBar intensitySeekBar;
    public Guideline guideline;
    public ImageView eraserIcon;
    public LinearLayout adjustLayout;
    public ImageView compareButton;
    public ImageView iconImage;
    public ConstraintLayout workArea;
    public StickerAdapter stickerAdapter;
    public StickerAdapter tattooAdapter;
    public StickerAdapter lightRayAdapter;
    public AdjustData adjustData;
    public Bitmap originalBitmap;
    public RecyclerView colorBrushList;
    public FilterAdapter filterAdapter;
    public TextView hintText;
    public LottieAnimationView animationView;
    public TextView titleText;
    public RecyclerView effectRecycler;
    public EditorController editorController;
    public PhotoEditorView photoEditorView;
    public RecyclerView adjustRecycler;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImageFilter;
    public TextView tabLabel1;
    public ViewPager bottomPager;
    public ViewPager middlePager;
    public ImageView undoButton;
    public ViewPager pager;
    public ImageView redoButton;
    public SeekBar brushSizeSeekBar;
    public ImageView cancelButton;
    public MotionEffectDialog motionDialog;
    public DegreeSeekBar degreeSeekBar;
    public ChangeBackgroundColor backgroundColorDialog;
    public TextView drawButton;
    public TextView titleView;
    public DoubleExposureDialog doubleExposureDialog;
    public LoadingDialog loadingDialog;
    public ImageView backgroundImageView;
    public LinearLayout brushSizeLayout;
    public SeekBar adjustSeekBar;
    /**
     * -1 means the history list is empty. Otherwise it is the position in cachedBitmaps of the
     * bitmap being shown.
     */
    public int currentIndex = -1;
    public EditMode editMode = EditMode.NONE;
    public List<Bitmap> bitmapCache = new ArrayList<>();
    public final ArrayList<StickerItem> items = new ArrayList<>();
    public final ArrayList<StickerItem> tattoos = new ArrayList<>();
    public final ArrayList<StickerItem> lightRay = new ArrayList<>();
    public ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    public int currentTool;
    public boolean dripSaved;
    public int currentAdjustType;
    public boolean canExit;
    public ArrayList<FilterItem> filterItems;
    public BlendFilter currentEffect;

    public void selectEraserTool() {
        brushSizeLayout.setVisibility(View.VISIBLE);
        colorBrushList.setVisibility(View.GONE);
        adjustLayout.setVisibility(View.GONE);
        effectRecycler.setVisibility(View.VISIBLE);
        eraserIcon.setImageResource(R.drawable.ic_theme_function_eraser_unselected);
        tabLabel1.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
        tabLabel1.setTextColor(ContextCompat.getColor(this, R.color.color_text_in_selected_theme));
        drawButton.setBackgroundResource(0);
        drawButton.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        titleView.setBackgroundResource(0);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.color_text_title_theme));
        // The eraser always starts on the first tool in the list, with brush type 3.
        editorController.setMagic((MagicItem) ToolAdapter.getTools(getApplicationContext()).get(0));
        editorController.setBrushType(3);
        editorController.setVisible(true);
        // effectRecycler must hold a ToolAdapter at this point, or the cast throws.
        ToolAdapter toolAdapter = (ToolAdapter) effectRecycler.getAdapter();
        toolAdapter.select(0);
        effectRecycler.scrollToPosition(0);
        // A full refresh makes the selection change on item 0 visible.
        toolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDoubleExposureCancelled() {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onCancelDouble", null);
        editMode = EditMode.NONE;
        // The reference is dropped so the next double exposure edit creates a fresh dialog.
        doubleExposureDialog = null;
    }

    @Override
    public void onAdjustSelected(AdjustData.AdjustItem adjust) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onAdjustSelect", null);
        // Maps the value from [min, max] onto the seek bar's -50..50 range
        int seekValue = (int) ((adjust.currentValue - adjust.minValue) / ((adjust.maxValue - (adjust.minValue + adjust.maxValue) / 2.0F) / 50.0F));
        // Example: min -1, max 1, current 0 gives a step of 1 / 50 = 0.02. Then (0 - -1) / 0.02 =
        // 50, and the bar is set to 50 - 50 = 0, its centre.
        degreeSeekBar.setCurrentDegrees(seekValue - 50);
    }

    public final void setToolTabsVisible(boolean visible) {
        int visibility;
        // GONE rather than INVISIBLE, so hidden tabs take no layout space.
        if (!visible) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        drawButton.setVisibility(visibility);
        tabLabel1.setVisibility(visibility);
        titleView.setVisibility(visibility);
        eraserIcon.setVisibility(visibility);
        iconImage.setVisibility(visibility);
        cancelButton.setVisibility(visibility);
    }

    public final void setHistoryToolsHidden(boolean hidden) {
        String log = "unVisibleTool: " + hidden;
        if (hidden) {
            undoButton.setVisibility(View.GONE);
            redoButton.setVisibility(View.GONE);
            compareButton.setVisibility(View.GONE);
        } else {
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            compareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMagicChanged(MagicItem item) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onMagicChanged", null);
        editorController.setMagic(item);
    }

    public void resetStateAndRefresh() {
        // With originalBitmap null, the next applyEditMode call takes the segmentation path
        // instead of reusing an earlier result.
        originalBitmap = null;
        canExit = false;
        // The layout pass is posted on the editor view 300 ms later rather than run immediately.
        photoEditorView.postDelayed(() -> adjustViewportLayout(), 300L);
    }

    @Override
    public void onScreenshotCaptured(Bitmap screenshot) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSavePortrait", null);
        // dripSaved is set before the push, so the next applyEditMode segments the new image
        // instead of reusing an older cutout.
        dripSaved = true;
        pushHistory(screenshot);
        editMode = EditMode.NONE;
    }

    public final void updateUndoRedoButtons() {
        // Undo is lit only when there is an earlier entry, and redo only when the index is before
        // the last entry. The buttons are dimmed to half alpha rather than hidden.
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
        // This runs after every history push, so originalBitmap is cleared after each saved edit.
        resetStateAndRefresh();
    }

    public void checkTokenAndPromptLogin() {
        // 168 hours, which is 7 days.
        long interval = TimeUnit.HOURS.toMillis(168L);
        long currentTime = Calendar.getInstance().getTime().getTime();
        long tokenUpdatedTime = PrefsStore.getTokenUpdateTime();
        String token = MainApp.getComponent().getString("TOKEN_API", "");
        // Login is prompted when no token is stored or the stored update time is at least 7 days
        // old. An update time in the future gives a negative age and no prompt.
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

    public final void applyEditMode(EditMode history, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.txt_toast_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // A stored originalBitmap is reused only when it is present, the current tool is not 2 and
        // dripSaved is false. In every other case the bitmap is segmented first.
        if (originalBitmap != null && currentTool != 2) {
            if (dripSaved) {
                segmentWithLoading(bitmap, history);
            } else {
                // Dispatch is on the enum ordinal, so reordering or inserting EditMode constants
                // sends modes to the wrong dialog.
                int ordinal = history.ordinal();
                switch (ordinal) {
                    case 4:
                        SpiralDialog.show(this, bitmap, originalBitmap, this);
                        break;
                    case 41:
                        CutOutDialog cutOutDialog = new CutOutDialog(this, bitmap, 3, originalBitmap);
                        cutOutDialog.setListener(new CutOutDialog.ResultListener() {
                            @Override
                            public void onResult(Bitmap bitmap) {
                                Bitmap processed = BitmapUtils.trim(bitmap);
                                EditImageActivity.showBitmap(EditImageActivity.this, processed);
                                EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                                EditImageActivity.setSkyDialog(EditImageActivity.this, null);
                                EditImageActivity.setDripSaved(EditImageActivity.this, true);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onPreview(Bitmap bitmap) {

                            }

                            @Override
                            public void onClose() {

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
                        openSketchDialogPair(bitmap, originalBitmap);
                        break;
                    case 56:
                        openCompareDialog(bitmap, originalBitmap);
                        break;
                    default:
                        // Ordinals 32, 33 and 34 are handled here. Any ordinal not listed in
                        // either switch does nothing.
                        switch (ordinal) {
                            case 33:
                                doubleExposureDialog = new DoubleExposureDialog(this, this, bitmap, originalBitmap);
                                doubleExposureDialog.setSaveListener(this);
                                InterstitialAdManager.showDialogFragment(activity, getSupportFragmentManager(), doubleExposureDialog, DoubleExposureDialog.TAG);
                                break;
                            case 32:
                                motionDialog = new MotionEffectDialog(this, this, bitmap, originalBitmap);
                                motionDialog.setSaveListener(this);
                                InterstitialAdManager.showDialogFragment(activity, getSupportFragmentManager(), motionDialog, MotionEffectDialog.TAG);
                                break;
                            case 34:
                                // The cache is rebuilt on each open, so colours from an earlier
                                // bitmap are not carried over.
                                bitmapCache.clear();
                                Bitmap smallBitmap = null;
                                try {
                                    // Colours are split from a 150x150 thumbnail to keep the work
                                    // small. If the thumbnail fails, the dialog still opens, with
                                    // an empty colour list.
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
     * Every saved edit goes through here: it shows the bitmap, drops any redo branch, appends the
     * bitmap and moves currentIndex onto it. Any exception is printed and swallowed. If
     * setImageSource throws, the history is left unchanged.
     */
    public final void pushHistory(Bitmap bitmap) {
        try {
            onDefaultHook();
            photoEditorView.setImageSource(bitmap);
            canExit = false;

            // Drop the redo steps beyond the current position
            if (cachedBitmaps.size() > 1 && currentIndex < cachedBitmaps.size() - 1) {
                List<Bitmap> temp = new ArrayList<>();
                for (int i = 0; i <= currentIndex; i++) {
                    temp.add(cachedBitmaps.get(i));
                }
                cachedBitmaps.clear();
                cachedBitmaps.addAll(temp);
            }

            // Example: with 5 entries and currentIndex 2, entries 0..2 are kept, the new bitmap
            // becomes entry 3, and currentIndex becomes 3. With an empty history the index goes
            // from -1 to 0.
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

    public final void startDelayedSegmentation(Bitmap bitmap) {
        // A null bitmap returns before the progress indicator is shown.
        if (bitmap == null) {
            return;
        }
        setProgressVisible(true);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(2)
                .create();
        MLImageSegmentationAnalyzer imageSegmentationAnalyzer = MLAnalyzerFactory.getInstance()
                .getImageSegmentationAnalyzer(setting);
        // Segmentation starts one second later on the main thread, after the progress indicator
        // has had a chance to appear.
        new Handler(Looper.getMainLooper())
                .postDelayed(new SegmentationTask(this, bitmap, imageSegmentationAnalyzer), 1000L);
    }

    @Override
    public void onMotionSaved(Bitmap motion) {
        FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_onSaveMotion", null);
        dripSaved = true;
        pushHistory(motion);
        editMode = EditMode.NONE;
        // The reference is dropped so the next motion edit builds a new dialog with the current
        // bitmaps.
        motionDialog = null;
    }

    public final void applyBlendFilter(int position) {
        // Position 0 only hides the overlay view. currentEffect and gpuImageFilter are left as
        // they were.
        if (position == 0) {
            backgroundImageView.setVisibility(View.GONE);
        } else {
            // position must be a valid index into filterItems, and the filter is looked up by that
            // item's name.
            BlendFilter filter = currentEffect = getBlendFilter(filterItems.get(position).getName());
            gpuImageFilter.n(filter);
            backgroundImageView.setVisibility(View.VISIBLE);
            // The compare image is refreshed 500 ms later on the main thread instead of right
            // away.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditImageActivity.getCompareImage(EditImageActivity.this)
                            .setImageBitmap(EditImageActivity.getGpuFilter(EditImageActivity.this).h());
                }
            }, 500L);
        }
    }

    @Override
    public void showShareDialog(String name) {
        ShareHelper helper = new ShareHelper(this, getClass(), name);
        helper.show();
    }

    public final Bitmap captureViewBitmap(View view) {
        Bitmap result = null;
        if (view != null) {
            try {
                // The measured size is used, so a view that has not been measured yet has width or
                // height 0, createBitmap throws, and null is returned.
                result = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                view.draw(canvas);
            } catch (Exception e) {
                // If view.draw throws after the bitmap was created, the partly drawn bitmap is
                // still returned. Callers must handle both null and that case.
                String log = "Failed to capture screenshot because:" + e.getMessage();
            }
        }
        return result;
    }

    @Override
    public void applyOverlayItem(String downloadToken, int position, StickerKinds.StickerCallback type) {
        switch (type) {
            case STICKER:
                StickerItem stickerItem = findItem(downloadToken, StickerKinds.STICKER_KEY);
                // If the downloaded item is not found, the list entry is left as it was. The pager
                // is still reset and moved to position.
                if (stickerItem != null) {
                    items.get(position).setImage(stickerItem.getImage());
                    items.get(position).setSelected(Boolean.TRUE);
                    items.get(position).setHighlight(Boolean.FALSE);
                }
                // Setting the adapter again redraws every page with the updated item.
                pager.setAdapter(stickerAdapter);
                pager.setCurrentItem(position);
                break;
            case TATTOO:
                StickerItem tattooItem = findItem(downloadToken, StickerKinds.TATTOO_KEY);
                if (tattooItem != null) {
                    tattoos.get(position).setImage(tattooItem.getImage());
                    tattoos.get(position).setSelected(Boolean.TRUE);
                    tattoos.get(position).setHighlight(Boolean.FALSE);
                }
                middlePager.setAdapter(tattooAdapter);
                middlePager.setCurrentItem(position);
                break;
            case lIGHTRAY:
                StickerItem lightRayItem = findItem(downloadToken, StickerKinds.LIGHT_RAY_KEY);
                if (lightRayItem != null) {
                    lightRay.get(position).setImage(lightRayItem.getImage());
                    lightRay.get(position).setSelected(Boolean.TRUE);
                    lightRay.get(position).setHighlight(Boolean.FALSE);
                }
                bottomPager.setAdapter(lightRayAdapter);
                bottomPager.setCurrentItem(position);
                break;
            default:
                break;
        }
    }

    // Returns the bitmap's pixels with every pixel whose mask value matches replaced by the given color
    public final int[] replaceMaskColor(Bitmap bitmap, byte[] mask, int maskValue, int replacementColor) {
        // mask holds one entry per pixel in row-major order. It must not be longer than width *
        // height, or pixels[i] goes out of bounds.
        int[] result = new int[mask.length];
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < mask.length; i++) {
            // mask[i] is a signed byte, so a mask byte of 0xFF compares equal only to -1, not to
            // 255.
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
        // Color.parseColor throws IllegalArgumentException for a code it cannot parse.
        editorController.setColor(Color.parseColor(colorCode));
    }

    public final void syncAdjustSeekBar(AdjustValues values) {
        // Types 1 to 8 each map to one adjustment value. Any other type leaves the seek bar
        // unchanged.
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

    @Override
    public void onPositionSelected(int position) {
        // Picks a single photo with camera and GIFs disabled. The result arrives under request
        // code 233, with position passed through.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setShowGif(false).start(this, 233, position);
    }

    public final void segmentWithLoading(Bitmap bitmap, EditMode history) {
        // The loading dialog is shown before the segmentation call starts.
        loadingDialog.show();
        segmentImage(bitmap, new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create(), history);
    }

    public final void analyzeSegmentation(Bitmap bitmap) {
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setExact(false).setAnalyzerType(1)
                .create();
        MLImageSegmentationAnalyzer imageSegmentationAnalyzer = MLAnalyzerFactory.getInstance()
                .getImageSegmentationAnalyzer(setting);
        // The analysis runs asynchronously, and both callbacks receive the analyzer created here
        // together with the input bitmap.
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
}
