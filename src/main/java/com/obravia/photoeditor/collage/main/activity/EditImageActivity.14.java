package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import adjust.AdjustChangeListener;
import adjust.AdjustListener;

import clothes.ClothesCallback;

import com.ai.photo.libavatarai.ui.FragmentTypeChangeAi;
import com.ai.photo.libextentimage.ui.FragmentExtentImage;
import com.ai.photo.libmagicimage.ui.FragmentMagicAiImage;
import com.ai.photo.librepairimage.ui.FragmentAiRepairImage;
import com.clothes.photo.libchangeclothes.FragmentChangeClothesAi;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.OnBitmapReadyListener;
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import dialogs.ConfirmDialog;

import frames.FrameHelper;

import paint.PaintListener;

import ads.reward.RewardAdManager;

import tattoo.TattooAdapter;

import textedit.TextEditListener;

import tools.BitmapLoader;
import tools.EditMode;
import tools.ToolsAdapter;

/*
 * Background tasks that take the current bitmap of the editor view and open
 * the matching editing dialog or fragment with it.
 */
public class EditImageActivity extends BaseActivity implements
        RewardAdManager.RewardCloseListener,
        OnPhotoEditorListener,
        CropDialogFragment.CropResultListener,
        AdjustListener,
        AdjustChangeListener, InstaDialog.ResultListener, SplashDialog.ResultListener, BeautyDialog.ResultListener,
        MosaicDialog.ResultListener, ToolsAdapter.OnToolSelected,
        PaintListener, TextEditListener, SpiralDialog.ResultListener, DripDialog.ResultListener,
        ChangeSkyeNewDialog.ResultListener, MotionEffectDialog.ResultListener,
        DoubleExposureDialog.ResultListener,
        AddFrameImageActivity.FrameListener, Dalrezo_PhotoDialogSavePhoto.SaveListener,
        PortraitDialog.ScreenshotCallback, MirrorImageDialog.ResultListener,
        TattooAdapter.OnTattooSelected,
        FilterDialogFragment.FilterListener,
        MakeDialogCheckRemoveAds.RemoveAdsListener,
        BitmapLoader.Callback, PixelDialog.ResultListener, SketchDialog.ResultListener, ConfirmDialog.Listener,
        Dalrezo_PhotoDialogDownload.DownloadListener, MenuActions.Listener {

    public static EditImageActivity instance;
    public TattooAdapter tattooAdapter;
    public TextView statusText;
    public PhotoEditorView photoEditorView;
    public RecyclerView brushRecycler;
    public BitmapLoader bitmapLoader;
    public FrameHelper frameHelper;

    public class ResetFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // A one-element array lets the anonymous listener hand its bitmap back, since a
            // captured local variable cannot be reassigned.
            Bitmap[] result = {null};

            // The bitmap arrives through a callback, not a return value, so this background thread
            // has to wait for it below.
            photoEditorView.saveFilterAsBitmap(new OnBitmapReadyListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    result[0] = bitmap;
                }
            });

            // Wait until the view delivers the bitmap
            while (result[0] == null) {
                try {
                    // Polling every 100 ms means this method returns only after the listener has
                    // stored a non-null bitmap.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result[0];
        }

        @Override
        public void onPostExecute(Bitmap newBitmap) {
            // This runs on the main thread after the work is done, and the activity may have
            // closed in the meantime. Returning early keeps a finished activity's views and
            // fragment manager untouched.
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            showLoading(false);
            if (newBitmap != null) {
                // A null result leaves the current image in place, but the layout and filter reset
                // below still run.
                showBitmap(EditImageActivity.this, newBitmap);
            }
            // The compare image is resized to the editor view's current pixel size so the two line
            // up.
            getCompareImage(EditImageActivity.this).setLayoutParams(new RelativeLayout.LayoutParams(photoEditorView.getWidth(), photoEditorView.getHeight()));
            photoEditorView.setFilterEffect("");
        }
    }

    /**
     * This task takes the current bitmap off the main thread and opens the enhance dialog with it.
     */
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
        public void onPostExecute(Bitmap newBitmap) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            // The editor leaves any active tool mode before the enhance dialog takes over.
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            // With no bitmap, the loading state has already been cleared, so nothing further is
            // shown.
            if (newBitmap == null) {
                return;
            }
            DialogEnhanceNews dialog = new DialogEnhanceNews(newBitmap, new DialogEnhanceNews.Callback() {
            });
            dialog.show(EditImageActivity.this.getSupportFragmentManager(), "enhance_image");
        }
    }

    /**
     * This task opens the repair fragment on the current bitmap. The flag chosen at construction
     * is passed to the fragment unchanged.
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
            // The same lifecycle guard applies here, so nothing is shown through a finishing or
            // destroyed activity.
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
     * This task feeds the current bitmap to the dispersion overlay instead of a separate dialog.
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
        public void onPostExecute(Bitmap result) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) return;
            // This index is set before the null check, so it changes even when no bitmap comes
            // back.
            setSelectedIndex(EditImageActivity.this, 2);
            showLoading(false);
            if (result == null) return;
            // The overlay is applied in dispersion mode to the bitmap captured in the background.
            applyOverlayBitmap(EditImageActivity.this, EditMode.DISPERSION, result);
        }
    }

    /**
     * This task opens the clothes fragment, which also receives the activity itself.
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
        public void onPostExecute(Bitmap newBitmap) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (newBitmap == null) {
                return;
            }
            FragmentChangeClothesAi bottomFragment = new FragmentChangeClothesAi(newBitmap, EditImageActivity.this, new ClothesCallback() {
            });
            bottomFragment.show(EditImageActivity.this.getSupportFragmentManager(), bottomFragment.getTag());
        }
    }

    /**
     * This task opens the magic image fragment on the current bitmap.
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
        public void onPostExecute(Bitmap newBitmap) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (newBitmap == null) {
                return;
            }
            FragmentMagicAiImage bottomFragment = new FragmentMagicAiImage(newBitmap, new FragmentMagicAiImage.Callback() {
            });
            bottomFragment.show(EditImageActivity.this.getSupportFragmentManager(), bottomFragment.getTag());
        }
    }


    /**
     * This task opens the extend fragment on the current bitmap.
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
            // The fragment is stored on the activity so it can be reached after it is shown. The
            // next line reads it back from there.
            setExtentFragment(EditImageActivity.this, new FragmentExtentImage(newBitmap, new FragmentExtentImage.Callback() {
            }));
            getExtentFragment(EditImageActivity.this).show(EditImageActivity.this.getSupportFragmentManager(), getExtentFragment(EditImageActivity.this).getTag());
        }
    }


    /**
     * This task opens the type-change fragment on the current bitmap.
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
        public void onPostExecute(Bitmap newBitmap) {
            if (EditImageActivity.this.isFinishing() || EditImageActivity.this.isDestroyed()) {
                return;
            }
            // The edit mode is reset and loading is hidden before the null check, so both happen
            // even when no fragment opens.
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            new StringBuilder().append("onPostExecute: ai avatar check ").append(newBitmap == null);
            if (newBitmap == null) {
                return;
            }
            FragmentTypeChangeAi bottomFragment = new FragmentTypeChangeAi(newBitmap, new FragmentTypeChangeAi.Callback() {
            });
            bottomFragment.show(EditImageActivity.this.getSupportFragmentManager(), bottomFragment.getTag());

        }
    }
}
