package com.obravia.photoeditor.collage.main.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.photo.libcolorize.ui.FragmentAiColorize;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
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
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditor;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import java.util.ArrayList;
import java.util.List;

import layers.LayerListener;

import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;

import adjustment.AdjustAdapter;

import effect.EffectController;
import effect.EffectItem;

import loading.LoadingDialog;

import menu.MenuListener;
import menu.SubMenuListener;

import overlay.OverlayListener;

import picker.ItemPicker;

import toolbar.ToolbarController;

import app.util.DialogUtils;

import tools.EditMode;
import tools.SubToolsAdapter;
import tools.ToolsAdapter;

/**
 * This is the main single-image editor screen. It implements the listener interface of each
 * dialog, adapter and ad manager it opens, so their results come back to this activity. editMode
 * records which tool panel is open, and back press uses it to decide what to undo.
 */
public class EditImageActivity extends BaseActivity implements RewardAdManager.RewardCloseListener, OnPhotoEditorListener, CropDialogFragment.CropResultListener, MenuListener, SubMenuListener, InstaDialog.InstaListener, SplashDialog.SplashListener, BeautyDialog.BeautyListener, MosaicDialog.MosaicListener, ToolsAdapter.OnToolSelectedListener, LayerListener, OverlayListener, SpiralDialog.SpiralListener, DripDialog.DripListener, ChangeSkyeNewDialog.SkyListener, MotionEffectDialog.MotionListener, DoubleExposureDialog.DoubleExposureListener, AddFrameImageActivity.FrameListener, Dalrezo_PhotoDialogSavePhoto.SaveListener, PortraitDialog.PortraitListener, MirrorImageDialog.MirrorListener, AdjustAdapter.OnAdjustSelectedListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RemoveAdsListener, SubToolsAdapter.OnSubToolSelectedListener, PixelDialog.PixelListener, SketchDialog.ResultListener, ItemPicker.OnItemPickedListener, Dalrezo_PhotoDialogDownload.DownloadListener, ToolPanel.ToolPanelListener {

    public static Context appContext;
    public ImageView previewImage;
    public ImageView backgroundImage;
    public ImageView overlayCompareView;
    public SeekBar seekBar;
    public SeekBar alphaSeekBar;
    public ConstraintLayout filterPanelLayout;

    public ImageView addStickerButton;
    public ImageView addTattooButton;
    public ImageView addLightRayButton;
    public ConstraintLayout filterPanel;
    public LinearLayout bottomBar;
    public LinearLayout bottomBarLayout;
    public LinearLayout layoutLightRayPanel;

    public RecyclerView toolRecycler;
    public RecyclerView cropRecycler;

    public PhotoEditorView photoEditorView;

    public EditMode editMode = EditMode.NONE;
    public PhotoEditor editorController;
    public ToolbarController toolbarController;
    public EffectController effectController;
    public EffectItem filterItemC;
    public EffectItem colorizeHelper;
    public List<Bitmap> bitmapCache = new ArrayList<>();
    public RecyclerView maskRecycler;
    public List<Bitmap> overlayBitmaps = new ArrayList<>();

    public boolean eraserActive;
    public boolean canExit;
    public LoadingDialog loadingDialog;
    public EffectItem brushController;

    /**
     * Handles back for every edit mode. It always clears eraserActive and hides the main tools
     * first. After that it either asks to save, or shows an interstitial and undoes the current
     * mode's panel once the ad closes.
     */
    @Override
    public void onBackPressed() {
        new StringBuilder().append("onBackPressed: ").append(editMode);
        eraserActive = false;
        setMainToolsVisible(false);
        // Checked before ordinal() is called, which would throw on null. A null mode is treated
        // the same as NONE and goes straight to the save prompt.
        if (editMode == null || editMode == EditMode.NONE) {
            confirmSavePhoto();
            return;
        }

        // Runs for every mode other than none, before the switch, so it also runs for the modes
        // that only show the save prompt.
        onDefaultHook();
        // The modes are told apart by their position in EditMode
        switch (editMode.ordinal()) {
            // These modes, and 4, 15, 16 and 17 below, skip the ad and go straight to the save
            // prompt. The method then returns, so none of the rollback code runs.
            case 0:
            case 5:
            case 9:
            case 19:
            case 36:
                confirmSavePhoto();
                return;

            case 45:
                // Back returns at once; the panel rollback only happens when the interstitial
                // reports it has closed. The finishing/destroyed guard keeps a late callback from
                // touching views of a dead activity. Any exception is printed and the rest of the
                // rollback is skipped.
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                // editMode is already NONE here, so all three branches leave no
                                // active mode. With no stickers, the panel closes and touch is
                                // re-enabled. With stickers and the add button showing, every
                                // sticker is dropped and the panel closes. Otherwise the stickers
                                // stay and only the button and list visibility flip.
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
                                    // This is the only path where back discards stickers that are
                                    // already placed. It happens only while the add button is
                                    // visible.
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
                                    // Stickers remain and the panel is not closed, so a later back
                                    // press goes through this callback again. That press then
                                    // takes one of the first two branches.
                                    slideDown(layoutLightRayPanel);
                                    addLightRayButton.setVisibility(View.VISIBLE);
                                    getNoteText(EditImageActivity.this).setVisibility(View.GONE);
                                    getLightRayRecycler(EditImageActivity.this).setVisibility(View.VISIBLE);
                                }
                                // Runs after whichever branch was taken, so the main menu is shown
                                // even when the light-ray panel stays open.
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

            case 10:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                // This is the same three-way rollback as the light-ray case,
                                // applied to the tattoo panel and its four text views. Unlike that
                                // case, the cropped flag is cleared afterwards on every branch.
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

            case 11:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                // This is the same three-way rollback for the sticker panel. Here
                                // the second branch leaves the caption text visible, and the ready
                                // flag is cleared after every branch.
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

            case 2:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                // Stickers are cleared only when some exist. The handling sticker
                                // is reset to null again below either way, so nothing stays
                                // selected after leaving this mode.
                                if (!photoEditorView.getStickers().isEmpty()) {
                                    photoEditorView.getStickers().clear();
                                    photoEditorView.setHandlingSticker(null);
                                }
                                slideDown(getHeaderPanel(EditImageActivity.this));
                                getBackgroundPreview(EditImageActivity.this).setVisibility(View.GONE);
                                seekBar.setVisibility(View.GONE);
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

            case 1:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // This callback never sets editMode, unlike the other ad callbacks. It
                        // hides the three icon views and turns drawing mode off.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        try {
                            setProcessing(EditImageActivity.this, false);
                            slideDown(getBottomPanel(EditImageActivity.this));
                            slideUp(toolRecycler);
                            showMenu();
                            getIconImage(EditImageActivity.this).setVisibility(View.GONE);
                            getIconBadge(EditImageActivity.this).setVisibility(View.GONE);
                            getLogoImage(EditImageActivity.this).setVisibility(View.GONE);
                            editorController.setDrawingMode(false);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });
                break;


            case 7:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                // This rollback clears the filter, hides the background image and
                                // empties bitmapCache. The crop recycler is notified only after
                                // the cache is emptied.
                                slideUp(toolRecycler);
                                filterPanel.setVisibility(View.GONE);
                                showMenuPanel();
                                editorController.setFilter("");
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

            case 12:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                setProcessing(EditImageActivity.this, false);
                                editorController.setFilter("");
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

            case 13:
                InterstitialAdManager.showWithLoading(activity, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                // editMode is reset both before and after the overlay rollback.
                                // The mask recycler is notified only after overlayBitmaps has been
                                // emptied.
                                setEditMode(EditImageActivity.this, EditMode.NONE);
                                editorController.setFilter("");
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

            // Any ordinal not listed above ends up here. This includes every EditMode constant
            // that has no case of its own. Such a mode closes the activity once the ad is
            // dismissed, with no save prompt and no panel reset.
            default:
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

    /**
     * Fetches the current edited bitmap off the main thread while a loading indicator shows, then
     * opens the glitch effect dialog with it.
     */
    public class GlitchEffectTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap currentBitmap = photoEditorView.getCurrentBitmap();
            return  currentBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Nothing is shown if the activity is going away. The loading indicator is hidden
            // before the null check, so a null bitmap still clears it without opening the dialog.
            if (isFinishing() || isDestroyed()) return;
            showLoading(false);
            if (bitmap == null) return;

            PictureEffectActivity dialogFrag = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, bitmap);
            dialogFrag.setEffectCallback(new PictureEffectActivity.EffectCallback() {
            });
            DialogUtils.showDialogSafely(getSupportFragmentManager(), dialogFrag, "glitchImage");

        }
    }


    /**
     * Fetches the current edited bitmap off the main thread and hands it to the colorize fragment.
     */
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
            // The mode is reset to NONE as soon as the task finishes, even when the bitmap turns
            // out to be null and no fragment opens.
            setEditMode(EditImageActivity.this, EditMode.NONE);
            showLoading(false);
            if (bitmap == null) return;

            FragmentAiColorize dialogFrag = new FragmentAiColorize(bitmap, new FragmentAiColorize.ColorizeCallback() {
            });
            dialogFrag.show(getSupportFragmentManager(), "show_colorize");
        }
    }
}
