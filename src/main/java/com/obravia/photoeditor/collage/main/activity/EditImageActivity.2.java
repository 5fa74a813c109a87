package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.ColorSplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.photoeditor.collage.view.EditorViewListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchImage.DialogSketchImageOutline;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.xinlan.imageeditlibrary.SmootherDialog;

import common.ExportDialog;
import common.FolderPaths;
import app.selection.SelectableItem;
import choice.ChoiceDialog;
import folders.FolderManager;
import brush.BrushController;
import app.util.DialogUtils;
import filters.ArtFilterListener;
import filters.ImageFilters;
import save.SaveListener;
import ads.reward.RewardAdManager;
import tools.ImageListener;
import tools.ToolSelectListener;
import editing.EditMode;
import editing.EditPanel;
import editing.ModePanel;
import gallery.ImageFolder;
import ads.config.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditImageActivity extends BaseActivity implements
        RewardAdManager.RewardCloseListener,
        EditorViewListener,
        CropDialogFragment.CropResultListener,
        ToolSelectListener,
        ImageListener,
        ArtFilterListener,
        InstaDialog.InstaListener,
        SplashDialog.SplashListener,
        BeautyDialog.BeautyListener,
        MosaicDialog.MosaicListener,
        EditPanel.PanelListener,
        SpiralDialog.SpiralListener,
        DripDialog.DripListener,
        ChangeSkyeNewDialog.SkyChangeListener,
        MotionEffectDialog.MotionListener,
        DoubleExposureDialog.DoubleExposureListener,
        AddFrameImageActivity.FrameListener,
        Dalrezo_PhotoDialogSavePhoto.SavePhotoListener,
        PortraitDialog.ScreenshotCallback,
        MirrorImageDialog.MirrorListener,
        ExportDialog.ExportListener,
        FilterDialogFragment.FilterSelectListener,
        MakeDialogCheckRemoveAds.RemoveAdsListener,
        ModePanel.ModeListener,
        PixelDialog.PixelListener,
        SketchDialog.ResultListener,
        ChoiceDialog.ChoiceListener,
        Dalrezo_PhotoDialogDownload.DownloadListener,
        ColorPickDialog.ColorPickListener,
        SaveListener {

    public RecyclerView effectRecycler;
    public LinearLayout adjustLayout;
    public SeekBar seekBar;
    public PhotoEditorView photoEditorView;
    public ImageView   adjustCompareView;
    public  ImageView   eraserIcon;
    /**
     * Cleared whenever a tool is selected.
     */
    public boolean     eraserActive;
    public RelativeLayout loadingView;
    public BrushController brushController;
    /**
     * Set on every tool selection. NONE means no tool is active.
     */
    public EditMode editMode = EditMode.NONE;
    public ChangeBackgroundColor backgroundColorDialog;
    public RecyclerView colorBrushList;
    public EditorController editorController;
    public LinearLayout brushSizeLayout;
    public ImageView backgroundImage;
    public int stickerSaveState;
    /**
     * Index 0 is the overlay input for getBlendFilter.
     */
    public List<Bitmap> bitmapCache = new ArrayList<>();
    public final ArrayList<ImageFolder> stickers = new ArrayList<>();

    /**
     * Runs the chosen tool. Panel tools get prepareToolPanel first, then their own setup. The
     * other tools start a task, a dialog or an ad flow. Every path ends by clearing the handled
     * sticker.
     */
    @Override
    public void onToolSelected(EditMode mode) {
        // Decoded from the origin file only when the editor holds no bitmap, otherwise null. Only
        // the SKY case reads it.
        Bitmap currentBitmap;
        editMode        = mode;
        eraserActive    = false;
        new StringBuilder().append( "onToolSelected: tool ").append(mode);
        if (photoEditorView.getCurrentBitmap() == null) {
            currentBitmap = BitmapFactory.decodeFile(PrefsStore.getOriginFilePath());
        } else {
            currentBitmap = null;
        }
        // The event name carries the enum name, e.g. CROP logs "EditImageActivity_Type:_CROP".
        FirebaseAnalytics.getInstance(EditImageActivity.this).logEvent("EditImageActivity_Type:_"+mode.name(), null);
        // Tools that open an in-editor panel
        if (mode == EditMode.BRUSH || mode == EditMode.TEXT || mode == EditMode.ADJUST || mode == EditMode.FILTER
                || mode == EditMode.STICKER || mode == EditMode.STICKER_TATTOO || mode == EditMode.OVERLAY
                || mode == EditMode.ADDPEOPLE || mode == EditMode.ADDIMAGE) {
            // Runs before the switch so the panel is ready when the case below fills it.
            prepareToolPanel();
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
                startDownloadTask();
                break;
            case CROP:
                CropDialogFragment.showCropDialog(this, this, photoEditorView.getCurrentBitmap(), CropDialogFragment.EffectMode.NORMAL);
                break;
            case STICKER:
                showAdjustToolbar();
                break;
            case STICKER_TATTOO:
                showTattooPanel();
                break;
            case OVERLAY:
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
                showRewardAd();
                break;
            case SPLASH:
                new SplashTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case CHANGE_HAIR:
                setCurrentBitmap(photoEditorView.getCurrentBitmap());
                break;
            case SKY:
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
            case CUT_OUT:
                // The tools are made visible and the save state is set before the cut-out task
                // starts.
                this.setMainToolsVisible(true);
                this.stickerSaveState = 2;
                // Plain execute() uses AsyncTask's serial executor, so this task waits behind
                // other serial tasks. The THREAD_POOL_EXECUTOR tasks here can run in parallel.
                new CutOutTask(1).execute(new Void[0]);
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
                new SmootherTask(SmootherDialog.Type.WHITEN).execute(new Void[0]);
                break;
            case SMOOTHER:
                new SmootherTask(SmootherDialog.Type.SMOOTH).execute(new Void[0]);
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
                new GlitchImageTask().execute(new Void[0]);
                break;
            case ART_IMAGE:
                applyEditMode(EditMode.ART_IMAGE, photoEditorView.getCurrentBitmap());
                break;
            case BLUR:
                new SplashTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case REMOVE_BACKGROUND:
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
                // Exceptions from starting the task are logged, and the switch still ends
                // normally.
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
        // Runs after every case, including unknown modes.
        photoEditorView.setHandlingSticker(null);
    }

    /**
     * Builds one effect from the current bitmap off the UI thread, then opens InstaDialog with the
     * current bitmap and that result.
     */
    public class InstaEffectTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return ImageFilters.createEffect(photoEditorView.getCurrentBitmap(), 5.0F);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // If the activity is finishing or destroyed, no dialog is shown and the loading state
            // is left as it was.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            setLoading(false);
            if (result == null) {
                return;
            }
            // The current bitmap is read again here on the UI thread, not the one the effect was
            // built from in the background.
            InstaDialog.showDialog(
                    EditImageActivity.this,
                    EditImageActivity.this,
                    photoEditorView.getCurrentBitmap(),
                    result
            );
        }
    }

    /**
     * Produces exactly two bitmaps: a base at index 0 and an effect with strength 8 at index 1.
     */
    public class MosaicTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            List<Bitmap> images = new ArrayList<>();
            images.add(ImageFilters.createBase(photoEditorView.getCurrentBitmap()));
            images.add(ImageFilters.createEffect(photoEditorView.getCurrentBitmap(), 8f));
            return images;
        }

        @Override
        public void onPostExecute(List<Bitmap> images) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            setLoading(false);
            // doInBackground always adds two entries, so get(1) is in range whenever the list is
            // not empty.
            if (images.isEmpty()) {
                return;
            }
            MosaicDialog.showDialog(EditImageActivity.this, images.get(0), images.get(1), EditImageActivity.this);
        }
    }

    /**
     * Passes the current bitmap through the task only so the loading overlay shows before the
     * frame dialog opens.
     */
    public class FrameImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            setLoading(false);

            if (bitmap == null) {
                return;
            }

            // The same bitmap is given for both constructor arguments. The instance stored here is
            // the one shown below, so it must be set before setEditorActivity and show.
            setFrameActivity(EditImageActivity.this, new AddFrameImageActivity(bitmap, bitmap, EditImageActivity.this));
            getFrameActivity(EditImageActivity.this).setEditorActivity(EditImageActivity.this);

            DialogUtils.showDialogSafely(
                    getSupportFragmentManager(),
                    getFrameActivity(EditImageActivity.this),
                    "FrameImageActivity"
            );
        }
    }

    /**
     * Uses the serial executor like CutOutTask. It opens the glitch dialog on the current bitmap,
     * or nothing if the bitmap is null.
     */
    public class GlitchImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            setLoading(false);

            if (bitmap == null) {
                return;
            }

            PictureEffectActivity effectDialog = new PictureEffectActivity(
                    EditImageActivity.this,
                    EditImageActivity.this,
                    bitmap
            );
            // The listener is an empty anonymous implementation, so it only relies on the
            // interface's default behaviour.
            effectDialog.setEffectListener(new PictureEffectActivity.EffectListener() {
            });

            DialogUtils.showDialogSafely(getSupportFragmentManager(), effectDialog, "glitchImage");
        }
    }

    /**
     * Opens the beauty dialog on the current bitmap after showing the loading overlay. A null
     * bitmap opens nothing.
     */
    public class BeautyTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            setLoading(false);

            if (bitmap == null) {
                return;
            }

            BeautyDialog.showDialog(EditImageActivity.this, bitmap, EditImageActivity.this);
        }
    }

    /**
     * Rebuilds the sticker list from FolderManager on each call. Entries with a matching non-empty
     * folder under FILTER_PATH get its image paths and are shown collapsed. Other entries keep the
     * values FolderManager gave them.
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
     * Both bitmaps are required. If either is null, only an error toast is shown.
     */
    public final void showSketchImage(Bitmap original, Bitmap mark) {
        if (original != null && mark != null) {
            DialogSketchImageOutline dialog = new DialogSketchImageOutline(original, mark, this, this);
            // The edited result comes back through applyBitmapResult.
            dialog.setCallback(bitmap -> EditImageActivity.this.applyBitmapResult(bitmap));
            DialogUtils.showDialogSafely(this.getSupportFragmentManager(), dialog, "SketchImage");
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.txt_toast_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Records the sketch in history first, then leaves sketch mode.
     */
    @Override
    public void onSaveSketch(Bitmap bmpSketch) {
        FirebaseAnalytics.getInstance(EditImageActivity.this).logEvent("EditImageActivity_onSaveSketch", null);
        pushHistory(bmpSketch);
        editMode = EditMode.NONE;
    }

    /**
     * Maps a blend label to a new two-input filter by comparing it with localized string
     * resources, so it must be given the same strings createBlendItems shows. Any unmatched label,
     * including "Origin", falls back to color dodge. The second input always comes from
     * bitmapCache index 0, so the cache must hold at least one bitmap or get(0) throws.
     */
    public final GPUImageFilter getBlendFilter(String blendMode) {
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
        // A new filter is built on every call, so each call also sets its overlay bitmap again.
        blendEffect.setBitmap(bitmapCache.get(0));
        return blendEffect;
    }

    /**
     * The listener is attached before show so no callback is missed.
     */
    public final void showColorPickDialog() {
        ColorPickDialog dialog = new ColorPickDialog(this);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * Lists .png and .jpg files, case-insensitive, directly inside filesDir + folderPath +
     * folderName. The parts are joined with no separator, so folderPath must carry its own
     * slashes. Subfolders are not searched.
     */
    public final ImageFolder findFolder(String folderName, String folderPath) {
        try {
            String location = getFilesDir().toString() + folderPath;
            ArrayList<String> imagePaths = new ArrayList<>();
            File folder = new File(location + folderName);
            File[] files = folder.listFiles();
            // listFiles returns null when the path is missing or not a directory. Both that case
            // and an empty folder give null.
            if (files == null || files.length <= 0) {
                return null;
            }
            for (File file : files) {
                if (file.getName().toLowerCase().endsWith(".png") || file.getName().toLowerCase().endsWith(".jpg")) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
            // A folder with files but no matching images still gives an ImageFolder, with an empty
            // path list.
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
     * Switches the bottom area to the adjust layout and hides the brush, color and effect lists.
     * The editor is reset before the seek bar is set to its starting size of 20.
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
     * Builds the blend list in display order. Index 0 is "Origin" with a null filter, meaning no
     * blend, and it starts as the only selected item.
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
     * Shows or hides the loading overlay. While loading, FLAG_NOT_TOUCHABLE makes the window
     * ignore all touches, so every true call needs a later false call or the screen stays frozen.
     * With no loadingView nothing happens at all, flags included. Exceptions are only logged.
     */
    public void setLoading(boolean loading) {
        if (this.loadingView == null) {
            return;
        }
        try {
            if (loading) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.loadingView.setVisibility(View.VISIBLE);
                LottieAnimationView lottieAnimationView = this.animationView;
                if (lottieAnimationView != null) {
                    lottieAnimationView.C();
                    return;
                }
                return;
            }
            // The flag is cleared before the overlay is hidden, so touches work again even if a
            // later step throws.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.loadingView.setVisibility(View.GONE);
            LottieAnimationView lottieAnimationView2 = this.animationView;
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.C();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
