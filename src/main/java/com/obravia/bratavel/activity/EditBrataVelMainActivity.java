package com.obravia.bratavel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.doubleModel.DoubleView;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.main.activity.SaveAndShareActivity;
import com.obravia.bratavel.R;
import com.obravia.bratavel.adapter.BrataVelTabAdapter;
import com.obravia.bratavel.adapter.RecyclerBrataVelTabLayout;
import com.obravia.bratavel.customview.ImageTouchView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;
import app.bratavel.BrataVelRowAdapter;
import app.bratavel.TitleAdapter;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import imaging.BitmapUtils;
import imaging.BitmapScaler;
import constants.IntentKeys;
import listener.PicLayerItemListener;
import listener.PicLayerTitleListener;
import dialog.LoadingDialog;
import tools.EditMode;
import model.PicLayerItem;
import model.PicLayerTitle;
import remote.ImageUrlResolver;
import topic.PicLayerTopic;
import segment.BodySegmenter;
import segment.Segmenter;
import app.util.DialogUtils;
import network.NetworkUtils;
import utils.ImageSaver;
import utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * One instance per editing session. Its static fields currentActivity and segmentationAnalyzer are
 * shared across instances, so a newer instance replaces what an older one set there.
 */
public class EditBrataVelMainActivity extends BaseActivity implements
        RewardAdManager.RewardCloseListener,
        PicLayerItemListener,
        PicLayerTitleListener,
        MakeDialogCheckRemoveAds.RemoveAdsChoiceListener,
        BrataVelTabAdapter.OnTabClickListener {


    /**
     * Square canvas that holds the layer views. Every redraw removes all its children before
     * adding new ones, and SavePictureTask captures exactly what it shows.
     */
    public RelativeLayout parentLayout;
    /**
     * Horizontal row of topic covers built over topicItems; its adapter reports to this activity
     * through setListener.
     */
    @SuppressLint("StaticFieldLeak")
    public RecyclerView spiralGroupView;
    public ImageView closeGroupButton;
    public ImageView saveGroupButton;
    public ImageView saveButton;
    /**
     * Switches between the topic row and the item row: onCreate flips once, onTitleSelected flips
     * forward and closeGroupButton flips back.
     */
    public ViewFlipper viewFlipper;


    /**
     * Both this field and activeSegmenter refer to the same BodySegmenter built in checkPeople;
     * segmentation is started through the Segmenter-typed reference.
     */
    public BodySegmenter segmenterHelper;
    public Segmenter activeSegmenter;
    /**
     * Rebuilt for each picked photo in checkPeople and handed on to analyzeImage.
     */
    public MLImageSegmentationSetting segmentSetting;
    /**
     * Static, so at most one analyzer is held across instances; analyzeImage stops the previous
     * one before building another, and onDestroy stops it only while this instance is still
     * currentActivity.
     */
    public static MLImageSegmentationAnalyzer segmentationAnalyzer;


    /**
     * Holds one page per topic, 21 in all, each with its own horizontal item row.
     */
    public ViewPager viewPager;
    /**
     * Stays up across the whole segmentation chain; the failure paths and ForegroundMaskTask
     * dismiss it.
     */
    public LoadingDialog loadingDialog;
    /**
     * One instance reused for every double-layout item, so it has to be removed from parentLayout
     * before it is added again; showGroupItem clears parentLayout before calling
     * loadBackgroundImages for that reason.
     */
    public DoubleView doubleView;
    /**
     * sourceBitmap is the resized photo as picked, pictureBitmap the current cutout (the
     * analyzer's foreground, later replaced by mask-editor results), and previewBitmap the latest
     * resized foreground image of a double-layout item.
     */
    public Bitmap sourceBitmap, pictureBitmap, previewBitmap;
    /**
     * Visible only while group 6 is drawn; its progress sets the mask alpha of doubleView.
     */
    public SeekBar alphaSeekBar;
    /**
     * Set in onCreate and used as the Context for Glide, adapters, permission checks and
     * analytics; it always points to the newest instance.
     */
    public static Activity currentActivity;
    /**
     * Overlay toggled by setLoading. It stays null until onContentReady, and setLoading ignores
     * every call made before then.
     */
    public RelativeLayout loadingView;
    /**
     * These two are overwritten each time the pager creates a page, so they refer only to the most
     * recently created page.
     */
    public RecyclerView pagerRecyclerView;
    public LinearLayoutManager pagerLayoutManager;
    /**
     * Cancelled in onDestroy so a late result does not reach a destroyed screen.
     */
    public ForegroundMaskTask segmentTask;

    /**
     * Index of the drawn item inside shownGroup; reloadShownItem redraws the item at this index.
     */
    public int selectedIndex;
    /**
     * Both come from the launching Intent with a default of 0, are read once in onCreate, and
     * decide the first topic and item drawn by applyScreenLayout.
     */
    public int initialTab;
    public int initialPosition;
    public int imageLimit = 156;


    /**
     * Both stay 0 until applyScreenLayout reads the display metrics. Layers are sized from
     * screenWidth, so before that ImageTouchView receives 0 and loadBackgroundImages skips filling
     * DoubleView.
     */
    public int screenWidth, screenHeight;

    /**
     * Backing list of contentAdapter. setupGroup refills it in place, and changeBackground reads
     * from it.
     */
    public final ArrayList<PicLayerItem> contentItems = new ArrayList<>();
    /**
     * Filled once by loadTopics and shown by the topic row adapter.
     */
    public final ArrayList<PicLayerTitle> topicItems = new ArrayList<>();

    /**
     * Horizontal row of the current topic's items, backed by contentItems through contentAdapter.
     */
    @SuppressLint("StaticFieldLeak")
    public RecyclerView spiralContentView;
    public BrataVelRowAdapter contentAdapter;
    public BrataVelTabAdapter tabAdapter;

    public boolean isLandscape;
    /**
     * Snapshot taken in onCreate; the FLAG_SECURE choice and startQualityCheck read PrefsStore
     * directly instead.
     */
    public boolean isPremium;
    /**
     * Passed to both reward-ad calls in startQualityCheck; an earned reward arrives through
     * onRewardEarned.
     */
    public OnUserEarnedRewardListener rewardListener = this::onRewardEarned;
    public boolean isRewardPending = false;
    /**
     * While false, a back press shows the save prompt instead of leaving;
     * SavePictureTask.onPostExecute sets it to true.
     */
    public boolean isSaved = false;
    /**
     * Group that a tapped item belongs to. It is set by onTitleSelected, onTabClick and
     * applyScreenLayout, and read by onItemSelected.
     */
    public int positionGroup;
    public boolean isHandled = false;
    /**
     * Group actually on screen, set only when an item is drawn. It can differ from positionGroup
     * after a tab change without a tap, which is why reloadShownItem uses it to redraw the same
     * item.
     */
    private int shownGroup;

    /**
     * Runs on the analyzer's success listener. A non-null foreground goes to ForegroundMaskTask
     * together with the source photo, and the loading dialog stays up until that task finishes; a
     * null foreground or an exception from getForeground dismisses the dialog and shows the
     * segmentation error.
     */
    private void onSegmentationResult(Bitmap source, MLImageSegmentation result) {
        if (result != null) {
            try {
                Bitmap foreground = result.getForeground();
                if (foreground != null) {
                    segmentTask = new ForegroundMaskTask(foreground, source);
                    segmentTask.execute();
                } else {

                    loadingDialog.dismiss();
                    BitmapUtils.showSegmentationError(EditBrataVelMainActivity.this);
                }
            } catch (Exception e) {

                loadingDialog.dismiss();
                BitmapUtils.showSegmentationError(EditBrataVelMainActivity.this);
            }
        } else {

            // A null result only dismisses the dialog: no error is shown and no cutout is
            // produced.
            loadingDialog.dismiss();
        }
    }

    /**
     * Failure listener of the analyzer; the exception is not inspected and the user gets the same
     * error as for an empty foreground.
     */
    private void onSegmentationFailed(Exception e) {

        loadingDialog.dismiss();
        BitmapUtils.showSegmentationError(EditBrataVelMainActivity.this);
    }

    /**
     * Runs 300 ms after a save tap. It makes the view clickable again and starts the quality check
     * only when storage permission is already held; without permission the tap has no further
     * effect here.
     */
    private void enableClick(View safeView) {
        safeView.setClickable(true);
        if (PermissionUtils.hasStoragePermission(this)) {
            startQualityCheck();
        }
    }

    /**
     * Click guard for the save button. Tap at 0 ms: the view stops taking clicks, a second tap at
     * 100 ms is ignored, and at 300 ms the view is clickable again and the save flow starts.
     */
    private void disableClickBriefly(View safeView) {
        safeView.setClickable(false);
        safeView.postDelayed(() -> enableClick(safeView), 300);
    }

    /**
     * Static because the analyzer field is static. A failure in stop is printed and swallowed so
     * the field is still cleared, and the next analyzeImage builds a fresh analyzer.
     */
    private static void stopAnalyzer() {
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            segmentationAnalyzer = null;
        }
    }

    /**
     * Redraws the last drawn item after the mask editor changed or kept pictureBitmap. Group 6
     * goes through showGroupItem, which clears parentLayout itself; every other group is cleared
     * here and its item list rebuilt from shownGroup, so the redraw matches the screen even if the
     * user moved to another tab meanwhile.
     */
    private void reloadShownItem() {
        if (shownGroup == 6) {
            showGroupItem(selectedIndex);
        } else {
            parentLayout.removeAllViews();
            PicLayerItem item = buildItems(shownGroup).get(selectedIndex);
            loadImageLayers(item.getBackground(), pictureBitmap, item.getForeground());
        }
    }

    /**
     * Only records the reward and logs it; the save waits for the ad to close and onDismissed then
     * picks high quality because of this flag.
     */
    private void onRewardEarned(RewardItem reward) {
        isRewardEarned = true;
        FirebaseAnalytics.getInstance(this).logEvent(RemoteConfigKeys.videoRewardedDoneEvent, null);
    }


    /**
     * Dismisses only while the static currentActivity is alive and the dialog is showing, since
     * dismissing on a torn-down window can throw. finish runs in every case, so OK on the
     * check-people dialog always ends the editor.
     */
    private void closeDialogAndFinish(Dialog dialog, View view) {
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        finish();
    }

    @Override
    public void onContentReady() {
        findViewById(R.id.eraser_bratavel).setOnClickListener(this);
        parentLayout = findViewById(R.id.parent_layout);
        spiralGroupView = findViewById(R.id.spiral_group);
        spiralContentView = findViewById(R.id.spiral_content);
        closeGroupButton = findViewById(R.id.img_close_group);
        // Returns from the item row to the topic row without changing any group or item state.
        closeGroupButton.setOnClickListener(v -> viewFlipper.showPrevious());
        saveGroupButton = findViewById(R.id.img_save_group);
        saveGroupButton.setImageResource(R.drawable.yes);
        saveButton = findViewById(R.id.save);
        viewFlipper = findViewById(R.id.view_flipper);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_button));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.out_from_bottom));
        loadingView = findViewById(R.id.loadingView);
        // Hidden at start; setLoading shows it while images load or a save runs.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Each topic's cover is the second entry (index 1) of its thumb array, so every such array
     * needs at least two entries. The order of the topics is the order of the positions that
     * onTitleSelected passes to setupGroup.
     */
    public final void loadTopics() {
        // Twenty-one entries in all, the same count the pager's getCount returns, so the topic row
        // and the tabs cover the same positions.
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.ANIMAL_THUMBS[1]), getString(R.string.txt_topic_animal)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.BIG_CAR_THUMBS[1]), getString(R.string.txt_topic_big_car)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.BIG_MAN_THUMBS[1]), getString(R.string.txt_topic_big_man)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.BLING_THUMBS[1]), getString(R.string.txt_topic_bling)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.CARTOON_THUMBS[1]), getString(R.string.txt_topic_cartoon)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.CHRISTMAS_THUMBS[1]), getString(R.string.txt_topic_christmas)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.DOUBLE_THUMBS[1]), getString(R.string.txt_topic_double)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.DRIP_THUMBS[1]), getString(R.string.txt_topic_drip)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.FASHION_FRAME_THUMBS[1]), getString(R.string.txt_topic_fashion_frame)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.HALLOWEEN_THUMBS[1]), getString(R.string.txt_topic_halloween)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.LIGHTNING_THUMBS[1]), getString(R.string.txt_topic_lightning)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.MAGIC_THUMBS[1]), getString(R.string.txt_topic_magic)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.NEW_YEAR_THUMBS[1]), getString(R.string.txt_topic_new_year)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.ONE_STOCK_THUMBS[1]), getString(R.string.txt_topic_one_stock)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.PLASTIC_THUMBS[1]), getString(R.string.txt_topic_plastic)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.SCIENCE_FICTION_THUMBS[1]), getString(R.string.txt_topic_science_fiction)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.SPIRAL_THUMBS[1]), getString(R.string.txt_topic_spiral)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.STEAM_THUMBS[1]), getString(R.string.txt_topic_steam)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.FIRE_THUMBS[1]), getString(R.string.txt_topic_the_fire)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.TRUE_LOVE_THUMBS[1]), getString(R.string.txt_topic_true_love)));
        topicItems.add(new PicLayerTitle(ImageUrlResolver.getThumbUrl(ImageUrlResolver.UPSIDE_DOWN_THUMBS[1]), getString(R.string.txt_topic_upside_down)));

    }

    @Override
    public void onItemSelected(int position) {
        // The position is appended to the event name, so each item index is logged as a separate
        // event.
        FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_POSTION:_" + (position), null);
        // Group 6 is the double layout, the seventh topic in loadTopics. It is drawn through
        // DoubleView and the alpha seek bar. Every other group uses three stacked image views.
        // positionGroup is the starting group or the topic last chosen by a tab, a page or the topic row.
        if (positionGroup == 6) {
            alphaSeekBar.setVisibility(View.VISIBLE);
            showGroupItem(position);
        } else {
            alphaSeekBar.setVisibility(View.GONE);
            showItemAt(position);
        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size, so the saved image has the
     * on-screen size of the canvas. A 1080 by 1080 view needs 1080 × 1080 × 4 = 4,665,600 bytes. A
     * view not yet measured has width 0, createBitmap throws, and the catch returns null, as
     * happens for a null view too.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            if (view != null) {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
        } catch (Exception ex) {
            // capture failed, no bitmap is returned
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Draws the item at position from contentItems, which setupGroup must have filled for the
     * current group; applyScreenLayout calls setupGroup just before. Unlike showItemAt it has no
     * range check and leaves shownGroup as the caller set it.
     */
    public final void changeBackground(int position) {
        selectedIndex = position;
        parentLayout.setDrawingCacheEnabled(true);
        parentLayout.removeAllViews();
        loadImageLayers(contentItems.get(position).getBackground(), pictureBitmap, contentItems.get(position).getForeground());
        parentLayout.setDrawingCacheEnabled(false);
    }
    /**
     * Draws an item of positionGroup, rebuilding the group's list on each use. Only the upper
     * bound is checked: with 10 items, position 10 returns and leaves the previous picture and
     * shownGroup in place, so callers must pass a non-negative position.
     */
    public final void showItemAt(int position) {
        if (position >= buildItems(positionGroup).size()) return;
        shownGroup = positionGroup;
        selectedIndex = position;
        parentLayout.setDrawingCacheEnabled(true);
        // Clearing first leaves only the new layers, because loadImageLayers only adds views.
        parentLayout.removeAllViews();
        loadImageLayers(buildItems(positionGroup).get(position).getBackground(), pictureBitmap, buildItems(positionGroup).get(position).getForeground());
        parentLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Records the topic, flips to the item row and refills contentItems; nothing is drawn until an
     * item is tapped.
     */
    @Override
    public void onTitleSelected(int position) {
        positionGroup = position;
        viewFlipper.showNext();
        setupGroup(position);
    }


    /**
     * Always uses group 6, whatever positionGroup holds, and routes the item through
     * loadBackgroundImages into DoubleView. removeAllViews has to come first because doubleView is
     * a single view and adding it while it still has a parent throws IllegalStateException.
     */
    public final void showGroupItem(int position) {
        selectedIndex = position;
        shownGroup = 6;
        parentLayout.setDrawingCacheEnabled(true);
        parentLayout.removeAllViews();
        loadBackgroundImages(buildItems(6).get(position).getBackground(), pictureBitmap, buildItems(6).get(position).getForeground());
        parentLayout.setDrawingCacheEnabled(false);
        saveGroupButton.setImageResource(R.drawable.yes);
    }


    /**
     * Starts the cut-out chain for a newly picked photo. The loading dialog goes up, a
     * BodySegmenter runs first, and only its success passes the original input bitmap on to
     * analyzeImage, whose result decides the cutout; a failure dismisses the dialog and shows the
     * error with the application context.
     */
    public final void checkPeople(Bitmap bitmap) {
        loadingDialog.show();
        segmentSetting = new MLImageSegmentationSetting.Factory()
                .setAnalyzerType(0)
                .create();
        segmenterHelper = new BodySegmenter(this, segmentSetting, bitmap, 1);
        // Captured as a final local so the callback uses this call's setting even if checkPeople
        // runs again and replaces segmentSetting.
        final MLImageSegmentationSetting currentSetting = segmentSetting;
        activeSegmenter = segmenterHelper;
        segmenterHelper.setCallback(new BodySegmenter.Callback() {
            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                BitmapUtils.showSegmentationError(EditBrataVelMainActivity.this.getApplicationContext());
            }

            @Override
            public void onSuccess(Bitmap result) {
                analyzeImage(bitmap, currentSetting);
            }
        });
        segmenterHelper.setBackgroundColor(Color.parseColor("#00000000"));
        // Called after setCallback so the listener is in place before segmentation starts.
        activeSegmenter.segment(bitmap);
    }

    /**
     * Replaces the shared static analyzer with one built from the given setting and runs it
     * asynchronously on a frame of the photo. The photo is handed to the success path too, so
     * ForegroundMaskTask can show the cutout against it in the mask editor. With a null bitmap the
     * analyzer is built but no analysis starts and no listener runs.
     */
    public final void analyzeImage(Bitmap original, MLImageSegmentationSetting setting) {
        stopAnalyzer();
        segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        if (original != null) {
            MLFrame frame = new MLFrame.Creator().setBitmap(original).create();
            segmentationAnalyzer.asyncAnalyseFrame(frame)
                    .addOnSuccessListener(result -> onSegmentationResult(original, result))
                    .addOnFailureListener(this::onSegmentationFailed);
        }

    }

    /**
     * The position must be a valid PicLayerTopic ordinal, or values()[position] throws
     * ArrayIndexOutOfBoundsException. In each category the BACKGROUNDS and FOREGROUNDS arrays are
     * read at every THUMBS index, so they must be at least as long as THUMBS. A fresh list is
     * built on every call.
     */
    public final ArrayList<PicLayerItem> buildItems(int position) {
        ArrayList<PicLayerItem> items = new ArrayList<>();
        // The PicLayerTopic constant at position picks the arrays. The default branch returns an
        // empty list, which showItemAt's size check turns into a no-op.
        switch (PicLayerTopic.values()[position]) {
            case PIC_LAYER_ANIMAL:
                for (int i = 0; i < ImageUrlResolver.ANIMAL_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.ANIMAL_THUMBS[i], ImageUrlResolver.ANIMAL_BACKGROUNDS[i], ImageUrlResolver.ANIMAL_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_BIG_CAR:
                for (int i = 0; i < ImageUrlResolver.BIG_CAR_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.BIG_CAR_THUMBS[i], ImageUrlResolver.BIG_CAR_BACKGROUNDS[i], ImageUrlResolver.BIG_CAR_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_BIG_MAN:
                for (int i = 0; i < ImageUrlResolver.BIG_MAN_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.BIG_MAN_THUMBS[i], ImageUrlResolver.BIG_MAN_BACKGROUNDS[i], ImageUrlResolver.BIG_MAN_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_BLING:
                for (int i = 0; i < ImageUrlResolver.BLING_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.BLING_THUMBS[i], ImageUrlResolver.BLING_BACKGROUNDS[i], ImageUrlResolver.BLING_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_CARTOON:
                for (int i = 0; i < ImageUrlResolver.CARTOON_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.CARTOON_THUMBS[i], ImageUrlResolver.CARTOON_BACKGROUNDS[i], ImageUrlResolver.CARTOON_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_CHRISTMAS:
                for (int i = 0; i < ImageUrlResolver.CHRISTMAS_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.CHRISTMAS_THUMBS[i], ImageUrlResolver.CHRISTMAS_BACKGROUNDS[i], ImageUrlResolver.CHRISTMAS_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_DOUBLE:
                for (int i = 0; i < ImageUrlResolver.DOUBLE_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.DOUBLE_THUMBS[i], ImageUrlResolver.DOUBLE_BACKGROUNDS[i], ImageUrlResolver.DOUBLE_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_DRIP:
                for (int i = 0; i < ImageUrlResolver.DRIP_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.DRIP_THUMBS[i], ImageUrlResolver.DRIP_BACKGROUNDS[i], ImageUrlResolver.DRIP_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_FASHION_FRAME:
                for (int i = 0; i < ImageUrlResolver.FASHION_FRAME_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.FASHION_FRAME_THUMBS[i], ImageUrlResolver.FASHION_FRAME_BACKGROUNDS[i], ImageUrlResolver.FASHION_FRAME_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_HALLOWEEN:
                for (int i = 0; i < ImageUrlResolver.HALLOWEEN_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.HALLOWEEN_THUMBS[i], ImageUrlResolver.HALLOWEEN_BACKGROUNDS[i], ImageUrlResolver.HALLOWEEN_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_LIGHTNING:
                for (int i = 0; i < ImageUrlResolver.LIGHTNING_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.LIGHTNING_THUMBS[i], ImageUrlResolver.LIGHTNING_BACKGROUNDS[i], ImageUrlResolver.LIGHTNING_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_MAGIC:
                for (int i = 0; i < ImageUrlResolver.MAGIC_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.MAGIC_THUMBS[i], ImageUrlResolver.MAGIC_BACKGROUNDS[i], ImageUrlResolver.MAGIC_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_NEW_YEAR:
                for (int i = 0; i < ImageUrlResolver.NEW_YEAR_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.NEW_YEAR_THUMBS[i], ImageUrlResolver.NEW_YEAR_BACKGROUNDS[i], ImageUrlResolver.NEW_YEAR_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_ONE_STOCK:
                for (int i = 0; i < ImageUrlResolver.ONE_STOCK_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.ONE_STOCK_THUMBS[i], ImageUrlResolver.ONE_STOCK_BACKGROUNDS[i], ImageUrlResolver.ONE_STOCK_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_PLASTIC:
                for (int i = 0; i < ImageUrlResolver.PLASTIC_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.PLASTIC_THUMBS[i], ImageUrlResolver.PLASTIC_BACKGROUNDS[i], ImageUrlResolver.PLASTIC_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_SCIENCE_FICTION:
                for (int i = 0; i < ImageUrlResolver.SCIENCE_FICTION_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.SCIENCE_FICTION_THUMBS[i], ImageUrlResolver.SCIENCE_FICTION_BACKGROUNDS[i], ImageUrlResolver.SCIENCE_FICTION_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_SPIRAL:
                for (int i = 0; i < ImageUrlResolver.SPIRAL_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.SPIRAL_THUMBS[i], ImageUrlResolver.SPIRAL_BACKGROUNDS[i], ImageUrlResolver.SPIRAL_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_STEAM:
                for (int i = 0; i < ImageUrlResolver.STEAM_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.STEAM_THUMBS[i], ImageUrlResolver.STEAM_BACKGROUNDS[i], ImageUrlResolver.STEAM_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_FIRE:
                for (int i = 0; i < ImageUrlResolver.FIRE_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.FIRE_THUMBS[i], ImageUrlResolver.FIRE_BACKGROUNDS[i], ImageUrlResolver.FIRE_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_TRUE_LOVE:
                for (int i = 0; i < ImageUrlResolver.TRUE_LOVE_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.TRUE_LOVE_THUMBS[i], ImageUrlResolver.TRUE_LOVE_BACKGROUNDS[i], ImageUrlResolver.TRUE_LOVE_FOREGROUNDS[i]));
                }
                break;
            case PIC_LAYER_UPSIDE_DOWN:
                for (int i = 0; i < ImageUrlResolver.UPSIDE_DOWN_THUMBS.length; i++) {
                    items.add(new PicLayerItem(ImageUrlResolver.UPSIDE_DOWN_THUMBS[i], ImageUrlResolver.UPSIDE_DOWN_BACKGROUNDS[i], ImageUrlResolver.UPSIDE_DOWN_FOREGROUNDS[i]));
                }
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * Reopens the mask editor for the current cutout over the picked photo. Both bitmaps are
     * needed, so nothing happens before a photo has been cut. Done stores the edited cutout, and
     * both outcomes redraw the item last shown.
     */
    public final void openMaskDialog() {
        if (pictureBitmap != null && sourceBitmap != null) {
            FragmentManager fm = getSupportFragmentManager();
            MaskPeopleDialog dialog = new MaskPeopleDialog(
                    this,
                    pictureBitmap,
                    sourceBitmap,
                    MaskPeopleDialog.Mode.RESIZE
            );
            dialog.setOnMaskListener(new MaskPeopleDialog.OnMaskListener() {
                @Override
                public void onMaskDone(Bitmap result) {
                    pictureBitmap = result;
                    reloadShownItem();
                }

                @Override
                public void onMaskCancel() {
                    reloadShownItem();
                }
            });

            // Showing a DialogFragment through a destroyed FragmentManager throws, so the dialog
            // is skipped then.
            if (!fm.isDestroyed()) {
                dialog.show(getSupportFragmentManager(), "MASK_PEOPLE_CUT");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the eraser button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.eraser_bratavel) {
            openMaskDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                if (data.getStringExtra("SELECTED_PHOTOS_BRATAVEL") != null) {
                    FirebaseAnalytics.getInstance(EditBrataVelMainActivity.this).logEvent("EditBrataVel_Result", null);
                    // Glide decodes the picked path off the main thread and delivers the bitmap to
                    // onResourceReady on the main thread.
                    Glide.with(this).asBitmap().load(data.getStringExtra("SELECTED_PHOTOS_BRATAVEL")).into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The photo is scaled once here; the same resized bitmap feeds
                            // segmentation and is kept in sourceBitmap for later mask edits.
                            Bitmap resizedBitmap = BitmapScaler.resize(bitmap);
                            checkPeople(resizedBitmap);
                            sourceBitmap = resizedBitmap;

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

                }
            } else {
                FirebaseAnalytics.getInstance(EditBrataVelMainActivity.this).logEvent("EditBrataVel_Finish", null);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Until a save has finished, back opens the save prompt instead of leaving; once isSaved
        // is true the normal back handling runs.
        if (!isSaved) {
            showSaveDialog();

            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Free users get FLAG_SECURE, which keeps screenshots and screen recordings from capturing
        // this window.
        if (!PrefsStore.isPremium()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_edit_bratavel);
        // Set before anything below uses currentActivity as a Context, such as the adapters and
        // layout managers.
        currentActivity = this;
        RewardAdManager.getInstance().init(this, this);

        // The picker opens at once with room for a single photo and no camera; its result arrives
        // in onActivityResult and starts segmentation.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this, 233, EditMode.BRATAVEL.ordinal());
        loadingDialog = new LoadingDialog(this);
        viewPager = findViewById(R.id.viewpaper_pic_layer);
        doubleView = new DoubleView(this);

        findViewById(R.id.back_colage).setOnClickListener(this::onBackClicked);

        int orientation = getResources().getConfiguration().orientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Must come before bindSaveButton, the flipper call and the adapter setup below, all of
        // which use views it finds.
        onContentReady();
        bindSaveButton();
        loadTopics();
        FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel", null);

        // The topic row reports taps to this activity, which handles them in onTitleSelected.
        TitleAdapter groupAdapterSpiral =
                new TitleAdapter( topicItems, EditBrataVelMainActivity.currentActivity);
        spiralGroupView.setLayoutManager(new LinearLayoutManager(EditBrataVelMainActivity.currentActivity, LinearLayoutManager.HORIZONTAL, false));
        spiralGroupView.setAdapter(groupAdapterSpiral);
        groupAdapterSpiral.setListener(this);

        // Flips once so the topic list is shown first. onTitleSelected flips again to show the items.
        viewFlipper.showNext();

        // contentAdapter wraps contentItems itself, so setupGroup can refill that list in place
        // and only notify.
        contentAdapter = new BrataVelRowAdapter(contentItems,
                EditBrataVelMainActivity.currentActivity);
        spiralContentView.setLayoutManager(new LinearLayoutManager(EditBrataVelMainActivity.currentActivity, LinearLayoutManager.HORIZONTAL, false));
        spiralContentView.setAdapter(contentAdapter);
        contentAdapter.setListener(this);
        isPremium = PrefsStore.isPremium();
        // Missing extras give 0, which selects the first topic and its first item in
        // applyScreenLayout.
        initialTab = getIntent().getIntExtra(IntentKeys.KEY_INDEX,0);
        initialPosition = getIntent().getIntExtra(IntentKeys.KEY_POSITION,0);
        viewPager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without a parent and added to the container by hand; the returned view
                // is also the key the pager matches in isViewFromObject.
                View inflate = LayoutInflater.from(getBaseContext()).inflate(R.layout.bratavel_edit_items, null, false);
                pagerRecyclerView = inflate.findViewById(R.id.rv);
                pagerRecyclerView.setHasFixedSize(true);
                pagerLayoutManager = new LinearLayoutManager(EditBrataVelMainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                pagerRecyclerView.setLayoutManager(pagerLayoutManager);
                // initialPosition is a field read once in onCreate, so every page created here
                // scrolls its row to it; removing the extras only changes the Intent, not that
                // field.
                if(getIntent() != null)
                {
                    pagerRecyclerView.scrollToPosition(initialPosition);
                    getIntent().removeExtra(IntentKeys.KEY_INDEX);
                    getIntent().removeExtra(IntentKeys.KEY_POSITION);
                }

                // Each page gets its own adapter over a fresh buildItems list, with this activity
                // passed as the third argument.
                pagerRecyclerView.setAdapter(new BrataVelRowAdapter(buildItems(position), currentActivity,EditBrataVelMainActivity.this));
                container.addView(inflate);
                return inflate;
            }

            @Override
            public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public int getCount() {
                // Fixed at 21 to match the topics; buildItems(position) needs PicLayerTopic to
                // have at least this many constants.
                return 21;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view.equals(object);
            }

        });
        RecyclerBrataVelTabLayout brataVelTabLayout = findViewById(R.id.recycler_tab_layout_live_sticker);
        // The tab strip follows viewPager, and its clicks reach onTabClick.
        tabAdapter = new BrataVelTabAdapter(viewPager, this);
        brataVelTabLayout.setUpWithAdapter(tabAdapter);
        tabAdapter.setOnTabClickListener(this);
        brataVelTabLayout.setPositionThreshold(0.5f);
        brataVelTabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The seek bar comes from the photo editor module's resources, not this module's R.
        alphaSeekBar = findViewById(com.obravia.photoeditor.collage.R.id.sb_alpha);
        alphaSeekBar.setVisibility(View.GONE);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar's current progress into the mask alpha; invalidate then schedules
                // the redraw with the new value.
                doubleView.setAlphaForImageMask(seekBar.getProgress());
                doubleView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }


    @Override
    public void onDestroy() {
        // Cancelling the task with true keeps its onPostExecute from running. The analyzer is
        // stopped only when no newer instance has replaced currentActivity, because that instance
        // may be using the shared analyzer.
        super.onDestroy();
        if (segmentTask != null) {
            segmentTask.cancel(true);
        }
        if (currentActivity == this) {
            stopAnalyzer();
        }
    }


    /**
     * First full draw, run when the mask editor for a new cutout closes. A 1080 by 2340 screen
     * gives a 1080 by 1080 canvas centred in its parent. Order matters: screenWidth must be set
     * before any layer loads, and setupGroup must fill contentItems before changeBackground reads
     * it.
     */
    public final void applyScreenLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentLayout.setLayoutParams(params);
        setupGroup(initialTab);
        positionGroup = initialTab;
        shownGroup = initialTab;
        // The starting topic 6 is drawn through DoubleView with the seek bar shown; any other
        // starting topic uses the stacked layers.
        if (initialTab == 6) {
            alphaSeekBar.setVisibility(View.VISIBLE);
            showGroupItem(initialPosition);
            viewPager.setCurrentItem(initialTab, true);
        } else {
            alphaSeekBar.setVisibility(View.GONE);
            changeBackground(initialPosition);
            viewPager.setCurrentItem(initialTab, true);
        }
    }

    /**
     * Like buildItems, but it refills the shared contentItems in place and notifies
     * contentAdapter, which was built over that same list; each topic also logs its own analytics
     * event. An index outside PicLayerTopic.values() throws ArrayIndexOutOfBoundsException before
     * anything changes.
     */
    public final void setupGroup(int position) {
        switch (PicLayerTopic.values()[position]) {
            case PIC_LAYER_ANIMAL:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_ANIMAL", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.ANIMAL_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.ANIMAL_THUMBS[i], ImageUrlResolver.ANIMAL_BACKGROUNDS[i], ImageUrlResolver.ANIMAL_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_BIG_CAR:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_CAR", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.BIG_CAR_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.BIG_CAR_THUMBS[i], ImageUrlResolver.BIG_CAR_BACKGROUNDS[i], ImageUrlResolver.BIG_CAR_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_BIG_MAN:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_MAN", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.BIG_MAN_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.BIG_MAN_THUMBS[i], ImageUrlResolver.BIG_MAN_BACKGROUNDS[i], ImageUrlResolver.BIG_MAN_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_BLING:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_BLING", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.BLING_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.BLING_THUMBS[i], ImageUrlResolver.BLING_BACKGROUNDS[i], ImageUrlResolver.BLING_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_CARTOON:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_CARTORN", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.CARTOON_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.CARTOON_THUMBS[i], ImageUrlResolver.CARTOON_BACKGROUNDS[i], ImageUrlResolver.CARTOON_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_CHRISTMAS:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_CHRISTMAS", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.CHRISTMAS_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.CHRISTMAS_THUMBS[i], ImageUrlResolver.CHRISTMAS_BACKGROUNDS[i], ImageUrlResolver.CHRISTMAS_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_DOUBLE:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_DOUBLE", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.DOUBLE_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.DOUBLE_THUMBS[i], ImageUrlResolver.DOUBLE_BACKGROUNDS[i], ImageUrlResolver.DOUBLE_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_DRIP:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_DRIP", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.DRIP_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.DRIP_THUMBS[i], ImageUrlResolver.DRIP_BACKGROUNDS[i], ImageUrlResolver.DRIP_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_FASHION_FRAME:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_FRAME", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.FASHION_FRAME_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.FASHION_FRAME_THUMBS[i], ImageUrlResolver.FASHION_FRAME_BACKGROUNDS[i], ImageUrlResolver.FASHION_FRAME_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_HALLOWEEN:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_HALLOWEEN", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.HALLOWEEN_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.HALLOWEEN_THUMBS[i], ImageUrlResolver.HALLOWEEN_BACKGROUNDS[i], ImageUrlResolver.HALLOWEEN_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_LIGHTNING:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_LIGHTNING", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.LIGHTNING_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.LIGHTNING_THUMBS[i], ImageUrlResolver.LIGHTNING_BACKGROUNDS[i], ImageUrlResolver.LIGHTNING_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_MAGIC:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_MAGIC", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.MAGIC_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.MAGIC_THUMBS[i], ImageUrlResolver.MAGIC_BACKGROUNDS[i], ImageUrlResolver.MAGIC_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_NEW_YEAR:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_NEWYEAR", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.NEW_YEAR_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.NEW_YEAR_THUMBS[i], ImageUrlResolver.NEW_YEAR_BACKGROUNDS[i], ImageUrlResolver.NEW_YEAR_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_ONE_STOCK:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_STOCK", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.ONE_STOCK_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.ONE_STOCK_THUMBS[i], ImageUrlResolver.ONE_STOCK_BACKGROUNDS[i], ImageUrlResolver.ONE_STOCK_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_PLASTIC:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_PALSHTIC", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.PLASTIC_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.PLASTIC_THUMBS[i], ImageUrlResolver.PLASTIC_BACKGROUNDS[i], ImageUrlResolver.PLASTIC_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_SCIENCE_FICTION:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_FICTION", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.SCIENCE_FICTION_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.SCIENCE_FICTION_THUMBS[i], ImageUrlResolver.SCIENCE_FICTION_BACKGROUNDS[i], ImageUrlResolver.SCIENCE_FICTION_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_SPIRAL:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_SPIRAL", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.SPIRAL_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.SPIRAL_THUMBS[i], ImageUrlResolver.SPIRAL_BACKGROUNDS[i], ImageUrlResolver.SPIRAL_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_STEAM:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_STEAM", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.STEAM_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.STEAM_THUMBS[i], ImageUrlResolver.STEAM_BACKGROUNDS[i], ImageUrlResolver.STEAM_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_FIRE:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_FIRE", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.FIRE_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.FIRE_THUMBS[i], ImageUrlResolver.FIRE_BACKGROUNDS[i], ImageUrlResolver.FIRE_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_TRUE_LOVE:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_LOVE", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.TRUE_LOVE_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.TRUE_LOVE_THUMBS[i], ImageUrlResolver.TRUE_LOVE_BACKGROUNDS[i], ImageUrlResolver.TRUE_LOVE_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
            case PIC_LAYER_UPSIDE_DOWN:
                FirebaseAnalytics.getInstance(this).logEvent("EditBrataVel_UPSIDE_DOWN", null);
                contentItems.clear();
                for (int i = 0; i < ImageUrlResolver.UPSIDE_DOWN_THUMBS.length; i++) {
                    contentItems.add(new PicLayerItem(ImageUrlResolver.UPSIDE_DOWN_THUMBS[i], ImageUrlResolver.UPSIDE_DOWN_BACKGROUNDS[i], ImageUrlResolver.UPSIDE_DOWN_FOREGROUNDS[i]));
                }
                contentAdapter.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void onDismissed() {
        if (PermissionUtils.hasStoragePermission(currentActivity) && isPendingSave) {
            isPendingSave = false;
            if (isRewardEarned) {
                new SavePictureTask(ImageSaver.Quality.HIGH_QUALITY).execute();
            } else {
                new SavePictureTask(ImageSaver.Quality.NORMAL).execute();
            }
        }
    }
    /**
     * Last background loaded for the double layout. It is kept across calls, so until a new one
     * arrives a background from an earlier item passes the null check in loadBackgroundImages.
     */
    public Bitmap backgroundBitmap1;

    /**
     * Double-layout counterpart of loadImageLayers. DoubleView is added to parentLayout at once
     * and filled later, one second after the foreground arrives, in a single check that needs
     * screenWidth, the foreground, backgroundBitmap1 and the cutout. Foreground at 200 ms means a
     * check at 1200 ms: a background that arrived at 900 ms is used, one arriving at 1500 ms is
     * not seen by this check.
     */
    public final void loadBackgroundImages(String backgroundKey, Bitmap bitmap, String foregroundKey) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Blocks touches on the whole window until one of the callbacks below clears it.
        setLoading(true);
        Glide.with(currentActivity)
                .asBitmap()
                .load(ImageUrlResolver.getImageUrl(backgroundKey))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap resizedBitmap = BitmapScaler.resize(resource);
                        backgroundBitmap1 = resizedBitmap;
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed background clears the overlay; the delayed check then fills the
                        // view only if an older background is still in backgroundBitmap1.
                        setLoading(false);
                    }
                });
        Glide.with(currentActivity)
                .asBitmap()
                .load(ImageUrlResolver.getImageUrl(foregroundKey))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap res, @Nullable Transition<? super Bitmap> transition) {
                        previewBitmap = BitmapScaler.resize(res);
                        final Bitmap bitmapPreview = previewBitmap;
                        // give the background load time to finish before filling the double view
                        new Handler().postDelayed(() -> {
                            if (screenWidth > 0 && bitmapPreview != null && backgroundBitmap1 != null && bitmap != null) {
                                doubleView.setDataForView(bitmapPreview, backgroundBitmap1, bitmap, screenWidth, screenWidth);
                            }
                            setLoading(false);
                        }, 1000);
                        // Once loadImageLayers has set isBackgroundReady, the overlay is lifted
                        // here at once, and the delayed task clears it a second time.
                        if (isBackgroundReady) {
                            setLoading(false);
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        setLoading(false);

                    }
                });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentLayout.addView(doubleView, params);
        parentLayout.invalidate();
    }
    /**
     * Set true when a foreground finishes in loadImageLayers and never set back to false in this
     * class, so after the first success a background load in any later call also lifts the
     * overlay.
     */
    public boolean isBackgroundReady = false;
    public Bitmap tempBitmapA = null;
    public Bitmap tempBitmapB = null;
    /**
     * Stacks three full-size views in parentLayout: the item's background, the cutout in a
     * touchable ImageTouchView of screenWidth square, and the item's foreground on top, since
     * later children draw above earlier ones. The views are added at once; Glide fills the two
     * remote layers when they arrive, and whichever callback clears the overlay first wins.
     */
    public final void loadImageLayers(String backgroundKey, Bitmap bitmap, String foregroundKey) {
        setLoading(true);
        // Fresh views on every call; the caller has already removed the previous ones.
        ImageView backgroundView = new ImageView(currentActivity);
        AppCompatImageView imageTouchView = new ImageTouchView(currentActivity, screenWidth, screenWidth);
        ImageView foregroundView = new ImageView(currentActivity);
        // Without a connection no image load starts, the three views are added empty and the
        // loading state is cleared at once.
        if (NetworkUtils.isConnected(currentActivity)) {
            Glide.with(currentActivity)
                    .asBitmap()
                    .load(ImageUrlResolver.getImageUrl(backgroundKey))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap decodedImage = BitmapScaler.resize(resource);
                            backgroundView.setImageBitmap(decodedImage);
                            // Before any foreground has ever loaded, the background alone does not
                            // lift the overlay; the foreground's success does that.
                            if (isBackgroundReady) {
                             setLoading(false);
                            }

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            setLoading(false);

                        }
                    });
            // The cutout needs no download, so it is set directly while the two remote layers are
            // still loading.
            imageTouchView.setImageBitmap(bitmap);
            Glide.with(currentActivity)
                    .asBitmap()
                    .load(ImageUrlResolver.getImageUrl(foregroundKey))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap decodedImage = BitmapScaler.resize(resource);
                            foregroundView.setImageBitmap(decodedImage);
                            // A finished foreground lifts the overlay even if the background of
                            // this item has not arrived yet.
                            isBackgroundReady = true;
                            setLoading(false);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            setLoading(false);
                        }
                    });
        } else {
            setLoading(false);
        }
        // MATCH_PARENT inside the square canvas gives all three layers the same bounds, so they
        // stay aligned in the saved capture.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentLayout.addView(backgroundView, params);
        parentLayout.addView(imageTouchView, params);
        parentLayout.addView(foregroundView, params);
        parentLayout.invalidate();
    }
    
    /**
     * Shown when ForegroundMaskTask finds no usable person. Outside touches cannot close it, and
     * OK closes the editor through closeDialogAndFinish; the back key can still cancel it, since
     * only outside touches are disabled, and then the editor stays open.
     */
    public void showCheckPeopleDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(com.obravia.appglobal.R.layout.dialog_check_people);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        TextView tvOk = dialog.findViewById(com.obravia.appglobal.R.id.tv_ok);
        tvOk.setOnClickListener(view -> closeDialogAndFinish(dialog, view));

        dialog.show();
    }
    /**
     * Checks the analyzer's foreground off the main thread, then on the main thread shows either
     * the check-people dialog or the mask editor, whose outcome triggers applyScreenLayout. Both
     * bitmaps are kept as the references passed in.
     */
    public class ForegroundMaskTask extends AsyncTask<Void, Void, Boolean> {
        public Bitmap resultBitmap;
        public final Bitmap foregroundBitmap;
        public Bitmap originalBitmap;

        public ForegroundMaskTask(Bitmap foreground, Bitmap original) {
            this.foregroundBitmap = foreground;
            this.originalBitmap = original;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Boolean doInBackground(Void... params) {
            // With no foreground there is nothing to check, and the false result leads to the
            // check-people dialog.
            if (foregroundBitmap == null) return false;
            try {
                resultBitmap = BitmapUtils.cropToContent(foregroundBitmap);

                // The result is hasContent on the uncropped foreground; an exception counts as no
                // content.
                return BitmapUtils.hasContent(foregroundBitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean hasNotReliableContent) {
            super.onPostExecute(hasNotReliableContent);

            // Skipped when the static currentActivity is finishing or gone; the loading dialog is
            // then left as it is.
            if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed())
                return;

            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // A false result from doInBackground sends the user to the check-people dialog
                // instead of the mask editor.
                if (!hasNotReliableContent || foregroundBitmap == null) {
                    showCheckPeopleDialog();
                    return;
                }

                // From here the cutout is the analyzer's foreground at its full size.
                pictureBitmap = foregroundBitmap;

                if (pictureBitmap == null) {
                    Toast.makeText(currentActivity, "Portrait photos cannot be separated", Toast.LENGTH_LONG).show();
                    return;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                MaskPeopleDialog dialog = new MaskPeopleDialog(
                        EditBrataVelMainActivity.this,
                        pictureBitmap,
                        originalBitmap,
                        MaskPeopleDialog.Mode.RESIZE
                );

                // Done and cancel both run applyScreenLayout, the first draw of the canvas, so a
                // cancelled mask keeps the unedited cutout.
                dialog.setOnMaskListener(new MaskPeopleDialog.OnMaskListener() {
                    @Override
                    public void onMaskDone(Bitmap result) {
                        pictureBitmap = result;
                        applyScreenLayout();
                    }

                    @Override
                    public void onMaskCancel() {
                        applyScreenLayout();
                    }
                });

                // Shown only while the manager is alive and both bitmaps exist, since the editor
                // needs the cutout and the photo.
                if (!fragmentManager.isDestroyed() && pictureBitmap != null && originalBitmap != null) {
                    dialog.show(getSupportFragmentManager(), "MASK_PEOPLE_CUT");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Save taps go through the 300 ms click guard in disableClickBriefly.
     */
    public final void bindSaveButton() {
        saveButton.setOnClickListener(v -> disableClickBriefly(v));
    }
    /**
     * Reset by startQualityCheck, set by onRewardEarned and read by onDismissed to choose between
     * high and normal quality.
     */
    public boolean isRewardEarned = false;
    /**
     * True from the moment a free user opens the quality dialog until one save starts; both the
     * normal choice and onDismissed test and clear it.
     */
    public boolean isPendingSave = false;
    /**
     * Saves the visible canvas: it captures on the main thread before the task, writes and scans
     * the file in the background, then opens the share screen.
     */
    public class SavePictureTask extends AsyncTask<Void, String, String> {
        public ImageSaver.Quality mode;
        private Bitmap capturedBitmap;

        public SavePictureTask(ImageSaver.Quality mode) {
            this.mode = mode;
        }

        @Override
        public void onPreExecute() {
            // The capture has to run here on the main thread, because drawing the view hierarchy
            // from doInBackground would touch views off the UI thread.
            capturedBitmap = captureView(parentLayout);
            setLoading(true);
            FirebaseAnalytics.getInstance(currentActivity).logEvent("EditBrataVel_SAVE", null);
        }

        @Override
        public String doInBackground(Void... params) {
            Bitmap bitmap = capturedBitmap;
            if (bitmap == null) return null;
            // The quality chosen in startQualityCheck or onDismissed is passed on to ImageSaver.
            File file = ImageSaver.save(bitmap, mode);
            // A null file from ImageSaver becomes a null path, which onPostExecute reports as a
            // save error.
            if (file == null) return null;
            try {
                // Registers the file with the media store so galleries list it; scanFile returns
                // at once, and the path is returned without waiting for either callback.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                                // Empty block
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                // Empty block
                            }
                        });
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String filePath) {
            setLoading(false);
           isSaved = true;

            // A null or empty path shows the error toast and leaves the user in the editor.
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(EditBrataVelMainActivity.currentActivity, R.string.txt_save_error, Toast.LENGTH_SHORT).show();
                return;
            } else {
                FirebaseAnalytics.getInstance(EditBrataVelMainActivity.currentActivity).logEvent("EditBrataVel_SAVE_Success", null);
            }

            Intent intent = new Intent(EditBrataVelMainActivity.this, SaveAndShareActivity.class);
            intent.putExtra("path", filePath);

            // High-quality saves open the share screen directly; normal ones hand the intent to
            // InterstitialAdManager.startActivityWhenClosed.
            if (mode == ImageSaver.Quality.HIGH_QUALITY) {
                startActivity(intent);
            } else {
                InterstitialAdManager.startActivityWhenClosed(EditBrataVelMainActivity.this, intent);
            }
        }
    }

    /**
     * Shows or hides the overlay and, while it is shown, sets FLAG_NOT_TOUCHABLE on the whole
     * window, so no view in this activity takes touches until a false call. The flag is not
     * counted: three true calls are cleared by a single false.
     */
    public void setLoading(boolean isLoading) {
        if (loadingView == null) return;
        try {
            if (isLoading) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Prompt shown on back before a save. Discard shows an interstitial and finishes the editor
     * from onAdClosed, and onAdShowed does nothing.
     */
    public final void showSaveDialog() {
        Dalrezo_PhotoDialogSavePhoto dialogSavePhoto = new Dalrezo_PhotoDialogSavePhoto(this);
        dialogSavePhoto.setListener(new Dalrezo_PhotoDialogSavePhoto.SavePhotoListener() {
            @Override
            public void onSavePhoto() {
                // Saving stays with the save button: the prompt only closes.
            }

            @Override
            public void onDiscardPhoto() {
                InterstitialAdManager.showWithLoading(EditBrataVelMainActivity.this, new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                });
            }
        });
        DialogUtils.showDialogSafely(getSupportFragmentManager(), dialogSavePhoto, "DialogSavePhoto");
    }
   /**
    * Premium users save in high quality at once if storage permission is held. Others get
    * MakeDialogQualityAds: normal saves at once, while high shows a rewarded interstitial when
    * isAnim is true or a rewarded video otherwise, and the save then runs from onDismissed when
    * the ad closes.
    */
   public final void startQualityCheck() {
        if (PrefsStore.isPremium()) {
            if (PermissionUtils.hasStoragePermission(EditBrataVelMainActivity.currentActivity)) {
                new SavePictureTask(ImageSaver.Quality.HIGH_QUALITY).execute();
            }
        } else {
            // Both flags are reset first so a reward or request from an earlier save does not
            // carry into this one.
            isRewardEarned = false;
            isPendingSave = true;

            MakeDialogQualityAds dialogQualityAds = new MakeDialogQualityAds(this);
            dialogQualityAds.setListener(new MakeDialogQualityAds.Listener() {
                @Override
                public void onNormalQuality() {
                    // Testing and clearing isPendingSave keeps a later onDismissed from starting a
                    // second save for the same request.
                    if (PermissionUtils.hasStoragePermission(EditBrataVelMainActivity.currentActivity) && isPendingSave) {
                        isPendingSave = false;
                        isRewardEarned = false;
                        new SavePictureTask(ImageSaver.Quality.NORMAL).execute();
                    }
                }

                @Override
                public void onHighQuality(boolean isAnim) {
                    if (isAnim) {
                        RewardAdManager.getInstance().showRewardedInterstitial(EditBrataVelMainActivity.currentActivity, rewardListener);
                    } else {
                        RewardAdManager.getInstance().showVideoReward(EditBrataVelMainActivity.currentActivity, rewardListener);
                    }
                }
            });

            dialogQualityAds.show(getSupportFragmentManager(), MakeDialogQualityAds.TAG);
        }
    }

    /**
     * The toolbar back button goes through onBackPressed so the save prompt applies to it as well.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onRemoveAdsChoice(boolean removed) {
    }

    /**
     * Sets the group that onItemSelected uses to choose the layout and item list. The tab adapter
     * also reports pages turned by a swipe here.
     */
    @Override
    public void onTabClick(int position) {
        positionGroup = position;
    }


}
