package com.obravia.photoeditor.collage.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adjust.AdjustData;
import adjust.AdjustListener;
import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;
import bitmaputil.BitmapUtils;
import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.edit.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.obravia.App;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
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
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditor;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoinmotion.EditMotionImageActivity;
import com.obravia.sketch.photo.libenhanceapi.fragment.DialogEnhanceNews;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.tokuda.fragment.FragmentRemoveText;
import com.obravia.tokuda.fragment.RemoveProjectNew;
import com.xinlan.imageeditlibrary.SmootherDialog;

import editor.EditorCallback;
import editor.EditorListener;
import filter.EffectListener;
import filter.ImageFilters;
import java.util.ArrayList;
import java.util.List;

import menu.EditMode;
import menu.SubToolAdapter;
import menu.ToolAdapter;

import shortcut.ShortcutAdapter;

import sticker.DrawableSticker;
import sticker.StickerController;

import stickerpicker.StickerAdapter;

import app.util.DialogUtils;

/**
 * This is the single-photo editor screen. Each tool opens a dialog or screen built from a snapshot
 * of the current image, and results come back through the listener interfaces implemented here.
 */
public class EditImageActivity extends BaseActivity
    implements RewardAdManager.RewardCloseListener,
        OnPhotoEditorListener,
        CropDialogFragment.CropResultListener,
        EditorCallback,
        EditorListener,
        InstaDialog.OnInstaListener,
        SplashDialog.OnSplashListener,
        BeautyDialog.OnBeautyListener,
        MosaicDialog.OnMosaicListener,
        ToolAdapter.OnToolSelectedListener,
        EffectListener,
        AdjustListener,
        SpiralDialog.OnSpiralListener,
        DripDialog.OnDripListener,
        ChangeSkyeNewDialog.OnSkyListener,
        MotionEffectDialog.OnMotionListener,
        DoubleExposureDialog.OnDoubleExposureListener,
        AddFrameImageActivity.OnFrameListener,
        Dalrezo_PhotoDialogSavePhoto.OnSaveListener,
        PortraitDialog.OnPortraitListener,
        MirrorImageDialog.OnMirrorListener,
        StickerAdapter.OnStickerClickListener,
        FilterDialogFragment.OnFilterListener,
        MakeDialogCheckRemoveAds.OnRemoveAdsListener,
        SubToolAdapter.OnSubToolSelectedListener,
        PixelDialog.OnPixelListener,
        SketchDialog.ResultListener,
        ShortcutAdapter.OnShortcutClickListener,
        Dalrezo_PhotoDialogDownload.OnDownloadListener,
        EditorHelper.Callback {
    public PhotoEditor editorController;
    public StickerController brushController;
    public ConstraintLayout layoutFilterPanel;
    public StickerController enhanceController;
    public StickerController colorizeHelper;

    public PhotoEditorView photoEditorView;
    public AdjustData adjustData;
    public ImageView adjustCompareView;
    public SeekBar seekBar;
    public TextView titleText, hintText;
    public StickerAdapter stickerAdapter;

    public LinearLayout bottomBar;
    public ImageView addStickerButton;
    public ImageView undoButton;

    public LinearLayout bottomBarLayout;
    public ImageView brushIcon;

    public ChangeSkyeNewDialog skyDialog;
    public DoubleExposureDialog doubleExposureDialog;
    public ChangeBackgroundColor backgroundColorDialog;
    public RecyclerView toolRecycler;
    public TextView titleView;
    public ViewPager viewPager;

    /**
     * Every task below follows the same pattern: show loading, read the editor's current bitmap on
     * the AsyncTask worker thread, then open the tool on the UI thread once the activity is known
     * to be alive.
     */
    public class EnhanceImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // This runs on the worker thread, so getCurrentBitmap must not depend on being called
            // from the UI thread.
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The activity is checked before anything touches the fragment manager, since a dialog
            // cannot be shown on a finishing or destroyed activity. In that case the loading
            // indicator is left as it is.
            if (isFinishing() || isDestroyed()) return;
            // Edit mode is reset before the dialog opens, because this dialog's callback does not
            // hand a bitmap back to the editor.
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            // A null snapshot ends here with the loading indicator already hidden and no dialog
            // shown.
            if (bitmap == null) return;
            DialogEnhanceNews dialogEnhanceNews =
                    new DialogEnhanceNews(
                            bitmap,
                            new DialogEnhanceNews.EnhanceCallback() {
                            });

            dialogEnhanceNews.show(getSupportFragmentManager(), "enhance_image");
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
            FragmentAiColorize fragmentAiColorize =
                new FragmentAiColorize(
                    bitmap,
                    new FragmentAiColorize.ColorizeCallback() {
                    });

            fragmentAiColorize.show(getSupportFragmentManager(), "show_colorize");
        }
    }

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
            // Edit mode is reset only when a text-removed bitmap comes back. Closing the fragment
            // without a result leaves the mode unchanged.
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
            // This is the task's own applyBitmap, which shows the result and resets edit mode.
            removeProjectNew.setCallBack(this::applyBitmap);

            FragmentManager fragmentManager = getSupportFragmentManager();
            removeProjectNew.show(fragmentManager, removeProjectNew.getTag());
        }

        private void applyBitmap(Bitmap bitmap) {
            EditImageActivity.showBitmap(EditImageActivity.this, bitmap);
            EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
        }
    }

    public class GlitchImageTask extends AsyncTask<Void, Void, Bitmap> {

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
            PictureEffectActivity pictureEffectActivity =
                    new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, bitmap);
            pictureEffectActivity.setCallback(
                    new PictureEffectActivity.GlitchCallback() {
                    });
            DialogUtils.showDialogSafely(getSupportFragmentManager(), pictureEffectActivity, "glitchImage");
        }
    }

    public class MosaicTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {

            // The order is fixed: index 0 holds the mosaic and index 1 the blur with radius 8, and
            // MosaicDialog.show takes them in that order.
            List<Bitmap> listBitmap = new ArrayList<>();
            listBitmap.add(ImageFilters.mosaic(photoEditorView.getCurrentBitmap()));
            // getCurrentBitmap is read again here, so each filter gets its own read of the editor
            // image.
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
            // The frame tool gets the same bitmap for both of its image arguments.
            EditImageActivity.setFrameActivity(EditImageActivity.this,
                    new AddFrameImageActivity(bitmap, bitmap, EditImageActivity.this));
            // The listener is attached before the dialog is shown, so no frame result can arrive
            // without a receiver.
            EditImageActivity.getFrameActivity(EditImageActivity.this).setFrameListener(EditImageActivity.this);
            DialogUtils.showDialogSafely(getSupportFragmentManager(),
                    EditImageActivity.getFrameActivity(EditImageActivity.this), "FrameImageActivity");
        }
    }

    public class CutOutTask extends AsyncTask<Void, Void, Bitmap> {

        public int level;

        /**
         * The level is only passed through to CutOutDialog.
         */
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
            // The dialog gets both the fresh snapshot and the stored working bitmap, along with
            // the level passed to the task.
            EditImageActivity.setCutOutDialog(EditImageActivity.this,
                    new CutOutDialog(EditImageActivity.this, bitmap, level,
                            EditImageActivity.getWorkingBitmap(EditImageActivity.this)));
            EditImageActivity.getCutOutDialog(EditImageActivity.this).setListener(
                new CutOutDialog.CutOutListener() {
                    @Override
                    public void onPickImage() {
                        // 233 is the request code of the picker for a cut-out source image
                        PhotoPicker.builder()
                                .setMaxCount(1)
                                .setCameraEnabled(false)
                                .setPreviewEnabled(false)
                                .start(EditImageActivity.this, 233, EditMode.PICK_IMAGE_CUTOUT.ordinal());
                    }

                    @Override
                    public void onApply(Bitmap bitmap) {
                        // Every cut-out exit clears the processing flag first, whether the user
                        // applies, adds a sticker or dismisses.
                        EditImageActivity.setProcessing(EditImageActivity.this, false);
                        // The result goes through prepareBitmap before it is displayed, and the
                        // sticker path below does the same.
                        bitmap = BitmapUtils.prepareBitmap(bitmap);
                        EditImageActivity.showBitmap(EditImageActivity.this, bitmap);
                        EditImageActivity.setEditMode(EditImageActivity.this, EditMode.NONE);
                        // The drip-saved flag is set on both apply and add-sticker, but not on
                        // dismiss.
                        EditImageActivity.setDripSaved(EditImageActivity.this, true);
                    }

                    @Override
                    public void onAddSticker(Bitmap bitmap) {
                        EditImageActivity.setProcessing(EditImageActivity.this, false);
                        bitmap = BitmapUtils.prepareBitmap(bitmap);
                        // Entering sticker mode hides the main menu and turns off image editing
                        // before the sticker is added, so the new sticker becomes the item being
                        // edited.
                        EditImageActivity.setEditMode(EditImageActivity.this, EditMode.STICKER);
                        EditImageActivity.getMenuPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);

                        photoEditorView.setEditingEnabled(false);
                        // The tool list slides away and the left panel slides in, so only the
                        // sticker controls stay on screen.
                        slideDown(toolRecycler);
                        slideUp(EditImageActivity.getPanelLeft(EditImageActivity.this));

                        photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
                        slideDown(bottomBar);
                        addStickerButton.setVisibility(View.VISIBLE);
                        EditImageActivity.setDripSaved(EditImageActivity.this, true);
                    }

                    @Override
                    public void onDismiss() {
                        // The stored dialog reference is cleared on dismiss, so the next
                        // CutOutTask builds a new dialog instead of reusing a closed one.
                        EditImageActivity.setCutOutDialog(EditImageActivity.this, null);
                        EditImageActivity.setProcessing(EditImageActivity.this, false);
                    }
                });

            // The cut-out dialog is shown through the interstitial ad manager, not directly
            // through the fragment manager.
            InterstitialAdManager.showDialogFragment(
                    activity, getSupportFragmentManager(),
                    EditImageActivity.getCutOutDialog(EditImageActivity.this), CutOutDialog.TAG);
        }
    }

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
            // A null or zero-sized bitmap yields an empty list, which onPostExecute treats as
            // nothing to show, so the filters never see an empty image.
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                lisP.add(bitmap);
                // The second entry depends on the mode: grayscale for color splash, blur with
                // radius 3 otherwise.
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
            // Argument position carries the mode: color splash passes the grayscale copy as the
            // third image with the second left null, and blur splash passes the blurred copy as
            // the second with the third left null.
            if (colorSplash) SplashDialog.show(EditImageActivity.this, lisP.get(0), null, lisP.get(1), EditImageActivity.this, true);
            else SplashDialog.show(EditImageActivity.this, lisP.get(0), lisP.get(1), null, EditImageActivity.this, false);
        }
    }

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

    public class SmootherTask extends AsyncTask<Void, Void, Bitmap> {
        public SmootherDialog.Settings settings;

        public SmootherTask(SmootherDialog.Settings s) {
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
            // The settings given to the task are passed through unchanged to the dialog.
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

    public class MotionImageTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The filtered frame goes into the static MainApp.launchBitmap, while the unfiltered
            // current bitmap goes into App.motionBitmap below, so the next screen gets both
            // through static fields and not through the Intent.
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
            // When there is no current bitmap, the motion screen is not launched, but launchBitmap
            // has already been set by doInBackground.
            if (App.motionBitmap == null) return;
            // This extra is a drawable resource id, an int, not an image.
            intent.putExtra("image_motion_effect", R.drawable.logo);
            InterstitialAdManager.startActivityAfterLoadingAd(EditImageActivity.this, intent);
        }
    }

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
            // The cartoon dialog is kept in the activity and built from both the pending path and
            // the snapshot bitmap.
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

}
