package com.obravia.photoeditor.collage.main.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;

import clothes.ChangeClothesListener;
import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.ai.photo.libmagicimage.ui.FragmentMagicAiImage;
import com.ai.photo.scaleUp.ui.FragmentScaleUp;
import com.clothes.photo.libchangeclothes.FragmentChangeClothesAi;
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
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.BitmapHelper;
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.OnSaveBitmapListener;
import com.obravia.photoeditor.collage.view.PhotoEditor;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import edit.OnEditListener;
import edit.OnEditResultListener;

import effects.ImageFilters;
import effects.OnEffectListener;

import features.FeatureHelper;

import frames.FrameAdapter;

import java.io.File;

import layers.OnLayerListener;

import tattoo.TattooAdapter;

import toolbar.ToolbarController;

import tools.BitmapLoader;
import tools.EditMode;
import tools.ToolsAdapter;

import utils.ImageSaver;
import utils.ScreenUtils;
import utils.SizeUtils;

/**
 * This is the main single-image editor screen. It receives results from every tool dialog and runs
 * each heavy step as an AsyncTask that checks the activity is still alive before touching the UI.
 */
public class EditImageActivity extends BaseActivity implements RewardAdManager.Listener,
        OnPhotoEditorListener, CropDialogFragment.OnCropListener,
        OnEditListener, OnEditResultListener,
        InstaDialog.OnInstaListener, SplashDialog.OnSplashListener, BeautyDialog.OnBeautyListener, MosaicDialog.OnMosaicListener,
        ToolsAdapter.OnToolSelectedListener, OnEffectListener, OnLayerListener, SpiralDialog.OnSpiralListener, DripDialog.OnDripListener,
        ChangeSkyeNewDialog.OnSkyListener, MotionEffectDialog.OnMotionListener, DoubleExposureDialog.OnDoubleExposureListener,
        AddFrameImageActivity.OnFrameListener, Dalrezo_PhotoDialogSavePhoto.OnSaveListener, PortraitDialog.OnPortraitListener, MirrorImageDialog.OnMirrorListener,
        TattooAdapter.OnTattooSelectedListener, FilterDialogFragment.OnFilterListener, MakeDialogCheckRemoveAds.OnRemoveAdsListener,
        BitmapLoader.Callback, PixelDialog.OnPixelListener, SketchDialog.ResultListener, FrameAdapter.OnFrameSelectedListener,
        Dalrezo_PhotoDialogDownload.OnDownloadListener, EditorActions.Listener {

    public PhotoEditor editorController;
    public PhotoEditorView photoEditorView;
    public RecyclerView maskRecycler;
    public ImageView maskImage;
    public ImageView addStickerButton, addTextButton, cancelButton;
    public ImageView brushIcon;
    public TextView drawButton, titleText;
    public TattooAdapter tattooAdapter;
    public SeekBar opacitySeekBar;
    public ToolbarController toolbarController;
    public RelativeLayout containerLayout;

    public FeatureHelper enhanceController;
    public FeatureHelper colorizeHelper;

    public BitmapLoader bitmapLoader;

    @Override
    public void onViewAdded(com.obravia.photoeditor.collage.view.ViewType addType, int numberOfAddedViews) {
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

    public class ScaleUpTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        /**
         * Each task of this shape only grabs the current bitmap off the UI thread and then opens
         * its feature screen with it. Edit mode is reset to NONE and loading is hidden before the
         * null check, so the UI recovers even when no bitmap is available.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Results that arrive after the activity has started finishing are dropped before they
            // touch views or show a fragment. A fragment shown on a destroyed activity would fail.
            if (isFinishing() || isDestroyed()) return;
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) return;
            // Either side at 1100 px or more is rejected with the big_photo message. For example,
            // 1080x1920 stops here because its height is 1920, while 1000x1099 goes on to the
            // scale-up fragment.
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
        public void onPostExecute(Bitmap bitmap) {

            if (isFinishing() || isDestroyed()) return;
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) return;

            DialogEnhanceNews dialogEnhanceNews = new DialogEnhanceNews(bitmap,
                    new DialogEnhanceNews.Callback() {
                    });
            dialogEnhanceNews.show(getSupportFragmentManager(), "enhance_image");
        }
    }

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
            // The whole current bitmap is handed over as the overlay source for dispersion mode.
            EditImageActivity.applyOverlayBitmap(EditImageActivity.this, EditMode.DISPERSION, bitmap);
        }
    }

    public class InstaEffectTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // The effect runs on the background thread. The dialog gets both the current bitmap
            // and this processed mask; if no mask comes back, no dialog is shown.
            return ImageFilters.applyEffect(photoEditorView.getCurrentBitmap(), 5.0F);
        }

        @Override
        public void onPostExecute(Bitmap mask) {

            if (isFinishing() || isDestroyed()) return;
            showLoading(false);

            if (mask == null) return;

            // The current bitmap is read again here on the UI thread rather than being carried
            // over from doInBackground.
            InstaDialog.showDialog(EditImageActivity.this,
                    EditImageActivity.this,
                    photoEditorView.getCurrentBitmap(),
                    mask
            );
        }
    }

    public class DrawingCacheTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            // The GL surface is made transparent while the view is captured. It goes back to full
            // opacity once the captured bitmap replaces the image.
            photoEditorView.getGLSurfaceView().setAlpha(0f);
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Turning the drawing cache off and back on throws away any earlier capture, so
            // getDrawingCache builds a fresh one of the current view.
            photoEditorView.setDrawingCacheEnabled(false);
            photoEditorView.setDrawingCacheEnabled(true);
            photoEditorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            Bitmap cache = photoEditorView.getDrawingCache();
            cache = BitmapHelper.fromDrawingCache(cache);
            return cache;
        }

        @Override
        public void onPostExecute(Bitmap result) {

            if (isFinishing() || isDestroyed()) return;

            showLoading(false);
            if (result == null) return;
            EditImageActivity.showBitmap(EditImageActivity.this, result);
            // The captured bitmap already holds the stickers, so they are cleared to avoid drawing
            // them twice on top of the new image.
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1f);
            refreshEditor();
        }
    }

    /**
     * This saves the current bitmap at the given quality and then opens the share screen with the
     * saved file's path in the "path" extra.
     */
    public class SaveImageTask extends AsyncTask<Void, String, String> {

        public ImageSaver.Quality quality;

        public SaveImageTask(ImageSaver.Quality quality) {
            this.quality = quality;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_Save_start", null);
        }

        @Override
        public String doInBackground(Void... voids) {
            // This stays null if the saver returns no file or anything throws. onPostExecute
            // treats a null or empty path as a failed save.
            String pathAddress = null;
            try {
                // This divider view is hidden before the bitmap is written.
                EditImageActivity.getDividerView(EditImageActivity.this).setVisibility(View.GONE);
                File file = ImageSaver.save(photoEditorView.getCurrentBitmap(),
                        quality);
                if (file == null) return null;
                // The scan adds the new file to the media store so it shows up in gallery apps.
                // The scan callbacks do nothing, and the path is returned without waiting for the
                // scan to finish.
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
            // The pending and done flags are set before the path is checked, so they change
            // whether or not the save succeeded.
            EditImageActivity.setPendingFlag(EditImageActivity.this, false);
            EditImageActivity.setSaveDoneFlag(EditImageActivity.this, true);
            showLoading(false);
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(activity, R.string.txt_save_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The event name is the fixed prefix followed by the string form of the quality, which
            // gives one event per quality level.
            FirebaseAnalytics.getInstance(activity).logEvent("EditImageActivity_Save_Done" + quality, null);
            Intent intent = new Intent(EditImageActivity.this, SaveAndShareActivity.class);
            intent.putExtra("path", path);
            // HIGH_QUALITY opens the share screen straight away. Any other quality opens it only
            // after an interstitial ad has closed.
            if (quality == ImageSaver.Quality.HIGH_QUALITY) {
                startActivity(intent);
            } else {
                InterstitialAdManager.startActivityWhenClosed(EditImageActivity.this, intent);
            }
        }
    }

    public final void alignToolsToGuideline() {
        // Constraint changes must be made on the UI thread. Posting here lets callers on any
        // thread use this method, and refreshEditor runs after the new constraints are applied.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a debug message that is never logged.
                new StringBuilder().append("run: visi ")
                        .append(EditImageActivity.getMenuPanel(EditImageActivity.this).getVisibility());
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(EditImageActivity.getContainerLayout(EditImageActivity.this));
                if (!ScreenUtils.isNavigationBarHidden(getApplicationContext())) {
                    // dpToPx of 0 gives 0 px, so both branches connect the container's bottom to
                    // the guideline with no margin.
                    int navigationHeight = SizeUtils.dpToPx(getApplicationContext(), 0);
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, navigationHeight);
                } else {
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
                }
                constraintSet.applyTo(EditImageActivity.getContainerLayout(EditImageActivity.this));
                refreshEditor();
            }
        });
    }

    public final void alignToolsToToolView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(EditImageActivity.getContainerLayout(EditImageActivity.this));
                if (!ScreenUtils.isNavigationBarHidden(getApplicationContext())) {
                    // dpToPx of 0 gives 0 px, so both branches pin the container's bottom to the
                    // top of tool_view with no margin.
                    int navigationHeight = SizeUtils.dpToPx(getApplicationContext(), 0);
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.tool_view, ConstraintSet.TOP, navigationHeight);
                } else {
                    constraintSet.connect(containerLayout.getId(), ConstraintSet.BOTTOM, R.id.tool_view, ConstraintSet.TOP, 0);
                }
                constraintSet.applyTo(EditImageActivity.getContainerLayout(EditImageActivity.this));
                refreshEditor();
            }
        });
    }

    /**
     * This renders the edited image through the editor and makes the result the new base image.
     */
    public class FetchEditedBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0f);
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {

            // The task returns only after saveAsBitmap has delivered a non-null bitmap. A null
            // delivery or any exception sends the loop round to request the bitmap again, polling
            // every 100 ms.
            final Bitmap[] bitmap = {null};
            do {
                try {
                    editorController.saveAsBitmap(new OnSaveBitmapListener() {
                        @Override
                        public void onBitmapReady(Bitmap data) {
                            bitmap[0] = data;
                        }
                    });
                    // This waits for the listener's onBitmapReady to fill the one-slot array. The
                    // array lets the anonymous listener write a value that this method can read.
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
            // The captured bitmap becomes the editor image and the stickers are cleared, since
            // they are now baked into it. Then the GL surface is made visible again.
            EditImageActivity.showBitmap(EditImageActivity.this, result);
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1f);
            showLoading(false);
            refreshEditor();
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

            if (isFinishing() || isDestroyed()) return;
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) return;

            new FragmentAiColorize(bitmap, new FragmentAiColorize.Callback() {
            }).show(getSupportFragmentManager(), "show_colorize");
        }
    }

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
     * Each start method below launches its task only once the interstitial has closed, and only if
     * the activity is still alive. onAdShowed is left empty.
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

    /**
     * This follows the same pattern as above: the task is launched when the ad closes, and nothing
     * is done while it shows.
     */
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
     * Loading is shown before the task is swapped in. ScaleUpTask also turns it on in onPreExecute
     * and turns it off in onPostExecute.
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

                // Any earlier bitmap task is cancelled so that only one ScaleUpTask is in flight.
                // With cancel(true), AsyncTask does not run onPostExecute for the cancelled task.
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
        // This runs on the thread pool executor so it can run alongside other AsyncTasks instead
        // of waiting behind them on the serial executor.
        new ColorizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void doNothing() {
    }

    /**
     * This is a direct pass-through to applyBitmap.
     */
    public final void setCurrentBitmap(Bitmap bitmap) {
        applyBitmap(bitmap);
    }

    @Override
    public void onPermissionResult(boolean permissionGranted, String threeThing) {
        // Only a granted permission goes on to the save flow. A denial leaves the screen unchanged
        // with no message.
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

}
