/*
 * A full-screen dialog fragment that stacks three image layers over a cropped photo and lets the
 * user pick which layer set to use. Topic titles fill a horizontal list; picking one flips the
 * ViewFlipper and fills a second list with that topic's items through loadTopicPictures. Picking
 * an item calls changeBackground, which clears parentLayout and rebuilds it with
 * showPictureLayers: a remote background, the cropped bitmap in a touch view, and a remote
 * foreground. The static appContext, photoBitmap and cropBitmap must be set before the view is
 * created, because onCreateView and showPictureLayers read them directly. Button taps run after a
 * 600 ms delay, and saving an item past index 9 depends on premium, reward or ad-request state.
 */
package com.obravia.bratavel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.bratavel.R;
import com.obravia.bratavel.customview.ImageTouchView;

import app.bratavel.BrataVelRowAdapter;
import app.bratavel.TitleAdapter;

import remote.ImageUrlResolver;

import java.util.ArrayList;
import java.util.Objects;

import listener.PicLayerItemListener;
import listener.PicLayerTitleListener;

import model.PicLayerItem;
import model.PicLayerTitle;

import ads.config.PrefsStore;

import topic.PicLayerTopic;

import util.ActivityUtils;

public class BrataVelDialog extends BaseDialogFragmentAd implements PicLayerItemListener, PicLayerTitleListener, MakeDialogCheckRemoveAds.RemoveAdsChoiceListener {

    /**
     * Used to create every view, adapter and Glide request in this dialog, so it must be assigned
     * before onCreateView runs; bindViews already needs it to build placeholderView.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * The full photo; its width and height set the scale ratio and the height given to the touch
     * view. Whenever cropBitmap is set, this must be non-null too, since onCreateView reads its
     * size.
     */
    public static Bitmap photoBitmap;
    /**
     * The middle layer drawn between background and foreground; when it is null, onCreateView
     * shows a toast and dismisses the dialog.
     */
    public static Bitmap cropBitmap;
    @SuppressLint("StaticFieldLeak")
    public static ImageView placeholderView;
    /**
     * Handed to contentAdapter, and loadTopicPictures clears and refills it in place before
     * notifying the adapter, so it holds one topic's items at a time.
     */
    public final ArrayList<PicLayerItem> pictureItems = new ArrayList<>();
    public final ArrayList<PicLayerTitle> topicItems = new ArrayList<>();
    /**
     * Both sizes come from the display metrics, and only when cropBitmap is non-null; screenWidth
     * is the side of the square parentLayout and the width given to the touch view.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Index of the last item picked in changeBackground; onSaveAction treats any value above 9 as
     * a locked item.
     */
    public int position;
    public boolean isLandscape;
    public boolean isRemoveAds;
    public RelativeLayout parentLayout;
    public RecyclerView groupRecycler;
    public RecyclerView contentRecycler;
    public BrataVelRowAdapter contentAdapter;
    public ImageView closeButton;
    public ImageView saveIcon;
    public Button saveButton;
    public ViewFlipper viewFlipper;
    /**
     * Goes false once an item is picked; the save paths set it back to true before dismissing.
     */
    public boolean isOnGroupPage = true;
    /**
     * True while the topic list is showing. onTitleSelected clears it, and goBackAction uses it to
     * choose between flipping back and dismissing.
     */
    public boolean isOnListPage = true;
    /**
     * When true, a locked item (index above 9) is saved without the remove-ads dialog, and
     * onSaveAction clears it so the pass is used once. It also makes changeBackground show the
     * plain save icon instead of the crown.
     */
    public boolean isAdRequested = false;
    public Handler handler = new Handler();
    public boolean isActive = true;
    /**
     * Set once a foreground layer has arrived; after that, a background arriving later may hide
     * the loading overlay on its own.
     */
    public boolean isAdLoaded = false;
    public RelativeLayout loadingView;

    /**
     * Called from the item list; the value is an item index into pictureItems, not a topic, and is
     * passed on to changeBackground.
     */
    @Override
    public void onItemSelected(int topicPosition) {
        isOnGroupPage = false;
        changeBackground(topicPosition);
    }

    /**
     * Flips to the item page before loading, then fills pictureItems for the chosen title, whose
     * index is read as a PicLayerTopic ordinal.
     */
    @Override
    public void onTitleSelected(int topicPosition) {
        isOnListPage = false;
        viewFlipper.showNext();
        loadTopicPictures(topicPosition);
    }

    /**
     * Reapplies the centred square screenWidth x screenWidth size; onCreateView posts this 500 ms
     * later for photos taller than they are wide.
     */
    private void centerParentLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        parentLayout.setLayoutParams(params);
    }

    /**
     * Clicks are turned back on first, because onCloseClick turned them off. On the item page it
     * flips back to the topic list and stays open; on the topic list it closes through
     * dismissWithAd.
     */
    private void goBackAction(View view) {
        view.setClickable(true);
        if (!isOnListPage) {
            viewFlipper.showPrevious();
            isOnListPage = true;
        } else {
            dismissWithAd();
        }
    }

    /**
     * Turning clicks off before the 600 ms delay drops repeat taps made during the wait;
     * goBackAction turns them back on.
     */
    private void onCloseClick(View view) {
        view.setClickable(false);
        view.postDelayed(() -> goBackAction(view), 600);
    }

    /**
     * Decision order: with premium or a stored reward, the reward flag is cleared and the dialog
     * closes. Otherwise items 0 to 9 close directly, and an item above 9 closes only if
     * isAdRequested is set. For example, position 12 with no premium, no reward and no ad request
     * opens the remove-ads dialog and leaves this one open.
     */
    private void onSaveAction(View view) {
        view.setClickable(true);
        if (isRemoveAds || PrefsStore.isRewardedSet()) {
            // Clearing the reward here makes it a one-time pass, so the next locked item needs a
            // new reward.
            PrefsStore.setRewarded(false);
            if (!isOnGroupPage) {
                isOnGroupPage = true;
            }
            this.dismiss();
        } else {
            // Items past index 9 are locked unless ads are removed
            if (position > 9) {
                // The ad-request pass is reset as it is used, so one request unlocks one save.
                if (isAdRequested) {
                    isAdRequested = false;
                    if (!isOnGroupPage) {
                        isOnGroupPage = true;
                    }
                    this.dismiss();
                } else {
                    this.showRemoveAdsDialog();
                }
            } else {
                if (!isOnGroupPage) {
                    isOnGroupPage = true;
                }
                this.dismiss();
            }
        }
    }

    /**
     * Same delayed, tap-once pattern as onCloseClick; onSaveAction turns clicks back on.
     */
    private void onSaveClick(View view) {
        view.setClickable(false);
        view.postDelayed(() -> this.onSaveAction(view), 600);
    }

    /**
     * The capture runs on the main thread before the task starts, so the bitmap reflects
     * parentLayout at that moment. A failed capture hands null to CaptureTask.
     */
    private void startCaptureTask(View view) {
        view.setClickable(true);
        new CaptureTask(this.captureView(this.parentLayout)).execute();
    }

    /**
     * Delays the capture by 600 ms and ignores further taps until startCaptureTask turns clicks
     * back on.
     */
    private void onSaveButtonClick(View view) {
        view.setClickable(false);
        view.postDelayed(() -> this.startCaptureTask(view), 600);
    }

    /**
     * The index is taken as an ordinal of PicLayerTopic, and anything out of range throws
     * ArrayIndexOutOfBoundsException. For each topic, its BACKGROUNDS and FOREGROUNDS arrays
     * must be at least as long as its THUMBS array. The list is cleared first, so it only ever
     * holds one topic's items.
     */
    public final void loadTopicPictures(int index) {
        switch (PicLayerTopic.values()[index]) {
            case PIC_LAYER_ANIMAL: {
                this.pictureItems.clear();
                // Each item takes the thumb, background and foreground at the same index i of one
                // topic, so the loop length comes from the THUMBS array alone.
                for (int i = 0; i < ImageUrlResolver.ANIMAL_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.ANIMAL_THUMBS[i], ImageUrlResolver.ANIMAL_BACKGROUNDS[i], ImageUrlResolver.ANIMAL_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_BIG_CAR: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.BIG_CAR_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.BIG_CAR_THUMBS[i], ImageUrlResolver.BIG_CAR_BACKGROUNDS[i], ImageUrlResolver.BIG_CAR_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_BIG_MAN: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.BIG_MAN_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.BIG_MAN_THUMBS[i], ImageUrlResolver.BIG_MAN_BACKGROUNDS[i], ImageUrlResolver.BIG_MAN_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_BLING: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.BLING_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.BLING_THUMBS[i], ImageUrlResolver.BLING_BACKGROUNDS[i], ImageUrlResolver.BLING_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_CARTOON: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.CARTOON_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.CARTOON_THUMBS[i], ImageUrlResolver.CARTOON_BACKGROUNDS[i], ImageUrlResolver.CARTOON_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_CHRISTMAS: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.CHRISTMAS_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.CHRISTMAS_THUMBS[i], ImageUrlResolver.CHRISTMAS_BACKGROUNDS[i], ImageUrlResolver.CHRISTMAS_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_DOUBLE: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.DOUBLE_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.DOUBLE_THUMBS[i], ImageUrlResolver.DOUBLE_BACKGROUNDS[i], ImageUrlResolver.DOUBLE_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_DRIP: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.DRIP_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.DRIP_THUMBS[i], ImageUrlResolver.DRIP_BACKGROUNDS[i], ImageUrlResolver.DRIP_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_FASHION_FRAME: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.FASHION_FRAME_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.FASHION_FRAME_THUMBS[i], ImageUrlResolver.FASHION_FRAME_BACKGROUNDS[i], ImageUrlResolver.FASHION_FRAME_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_HALLOWEEN: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.HALLOWEEN_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.HALLOWEEN_THUMBS[i], ImageUrlResolver.HALLOWEEN_BACKGROUNDS[i], ImageUrlResolver.HALLOWEEN_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_LIGHTNING: {
                this.pictureItems.clear();
                // Shares the first layers of the bling topic
                for (int i = 0; i < ImageUrlResolver.LIGHTNING_THUMBS.length; i++) {
                    // BLING_BACKGROUNDS must therefore be at least as long as LIGHTNING_THUMBS.
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.LIGHTNING_THUMBS[i], ImageUrlResolver.BLING_BACKGROUNDS[i], ImageUrlResolver.LIGHTNING_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_MAGIC: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.MAGIC_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.MAGIC_THUMBS[i], ImageUrlResolver.MAGIC_BACKGROUNDS[i], ImageUrlResolver.MAGIC_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_NEW_YEAR: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.NEW_YEAR_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.NEW_YEAR_THUMBS[i], ImageUrlResolver.NEW_YEAR_BACKGROUNDS[i], ImageUrlResolver.NEW_YEAR_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_ONE_STOCK: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.ONE_STOCK_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.ONE_STOCK_THUMBS[i], ImageUrlResolver.ONE_STOCK_BACKGROUNDS[i], ImageUrlResolver.ONE_STOCK_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_PLASTIC: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.PLASTIC_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.PLASTIC_THUMBS[i], ImageUrlResolver.PLASTIC_BACKGROUNDS[i], ImageUrlResolver.PLASTIC_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_SCIENCE_FICTION: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.SCIENCE_FICTION_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.SCIENCE_FICTION_THUMBS[i], ImageUrlResolver.SCIENCE_FICTION_BACKGROUNDS[i], ImageUrlResolver.SCIENCE_FICTION_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_SPIRAL: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.SPIRAL_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.SPIRAL_THUMBS[i], ImageUrlResolver.SPIRAL_BACKGROUNDS[i], ImageUrlResolver.SPIRAL_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_STEAM: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.STEAM_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.STEAM_THUMBS[i], ImageUrlResolver.STEAM_BACKGROUNDS[i], ImageUrlResolver.STEAM_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_FIRE: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.FIRE_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.FIRE_THUMBS[i], ImageUrlResolver.FIRE_BACKGROUNDS[i], ImageUrlResolver.FIRE_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_TRUE_LOVE: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.TRUE_LOVE_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.TRUE_LOVE_THUMBS[i], ImageUrlResolver.TRUE_LOVE_BACKGROUNDS[i], ImageUrlResolver.TRUE_LOVE_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            case PIC_LAYER_UPSIDE_DOWN: {
                this.pictureItems.clear();
                for (int i = 0; i < ImageUrlResolver.UPSIDE_DOWN_THUMBS.length; i++) {
                    this.pictureItems.add(new PicLayerItem(ImageUrlResolver.UPSIDE_DOWN_THUMBS[i], ImageUrlResolver.UPSIDE_DOWN_BACKGROUNDS[i], ImageUrlResolver.UPSIDE_DOWN_FOREGROUNDS[i]));
                }
                this.contentAdapter.notifyDataSetChanged();
                break;
            }
            // Enum constants with no case here leave pictureItems and the adapter as they were.
            default:
                break;
        }
    }

    /**
     * The ratio compares the current display width with the photo width, so the hole view keeps
     * the photo's aspect ratio. On a 1080-wide display, a 720x960 photo gets a 1440-pixel-high
     * hole view.
     */
    public final void showPictureLayers(String urlBackground, Bitmap aBitmapHole, String urlForeground, Bitmap aBitmapPhoto) {
        // The overlay is shown before any loads start and is hidden by the Glide callbacks below.
        // Any failure hides it at once.
        showLoading(true);
        // The ratio comes from the static photoBitmap, not from the aBitmapPhoto argument.
        final float scaleRatio = computeScaleRatio(photoBitmap.getWidth());
        int imageHeight = (int) (photoBitmap.getHeight() * scaleRatio);
        final ImageView backgroundImage = new ImageView(appContext);
        // The touch view is told the screen width and the scaled photo height, so it matches the
        // photo's proportions at full screen width.
        final AppCompatImageView imageHole = new ImageTouchView(appContext, screenWidth, imageHeight);
        final ImageView foregroundImage = new ImageView(appContext);

        // When the activity is not available, no loads start and the hole bitmap is not set; the
        // three views are still added below, without images.
        if (ActivityUtils.isAvailable(getActivity())) {
            Glide.with(appContext).asBitmap().load(ImageUrlResolver.getImageUrl(urlBackground)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    backgroundImage.setImageBitmap(bitmap);
                    // The background hides the overlay only after some foreground has already
                    // loaded. If the background arrives first on the first call, the overlay stays
                    // up until the foreground arrives.
                    if (isAdLoaded) {
                        showLoading(false);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    showLoading(false);
                }
            });
            imageHole.setImageBitmap(aBitmapHole);
            Glide.with(appContext).asBitmap().load(ImageUrlResolver.getImageUrl(urlForeground)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    foregroundImage.setImageBitmap(bitmap);
                    // Marks that a foreground has loaded, then hides the overlay whether or not
                    // the background is in.
                    isAdLoaded = true;
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    showLoading(false);
                }
            });
        }

        // The order of addView sets the stacking in the RelativeLayout: background at the bottom,
        // cropped hole in the middle, foreground on top. Reordering these calls changes which
        // layer covers which.
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.parentLayout.addView(backgroundImage, backgroundParams);

        RelativeLayout.LayoutParams holeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        holeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.parentLayout.addView(imageHole, holeParams);

        RelativeLayout.LayoutParams foregroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        foregroundParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.parentLayout.addView(foregroundImage, foregroundParams);

        this.parentLayout.invalidate();
    }

    /**
     * This fragment is registered as the choice listener. getActivity() must be non-null here, or
     * getSupportFragmentManager fails.
     */
    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds make = new MakeDialogCheckRemoveAds(this.getActivity());
        make.setRemoveAdsChoiceListener(this);
        make.show(this.getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * Appends one title per topic in PicLayerTopic case order. onTitleSelected's index is read as
     * an enum ordinal, so this order must line up with the enum. Each THUMBS array needs at least
     * two entries, because index 1 gives the title image. The caller must clear topicItems first,
     * or titles repeat.
     */
    public final void fillTopics() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields survive, while
        // onCreateView still runs again for the new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs one analytics event named after this screen, with no parameters, each time a view
        // is created.
        FirebaseAnalytics.getInstance(getActivity()).logEvent("BrataVelDialog", null);
        // Window features must be requested before content is set. requireNonNull throws if the
        // fragment has no dialog yet.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_bratavel, container, false);
        // This control closes the dialog directly, without going through dismissWithAd as the
        // close button and back press do.
        view.findViewById(R.id.back_colage).setOnClickListener(this::dismissOnClick);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        bindViews(view);
        setClickListeners();
        // The retained instance keeps topicItems, so clearing before fillTopics prevents duplicate
        // titles when the view is rebuilt.
        topicItems.clear();
        fillTopics();
        TitleAdapter spiralTitleAdapter = new TitleAdapter(topicItems, appContext);
        groupRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        groupRecycler.setAdapter(spiralTitleAdapter);
        spiralTitleAdapter.setListener(this);
        // The flipper starts one child ahead. onTitleSelected's showNext and goBackAction's
        // showPrevious move it from there.
        viewFlipper.showNext();

        // When cropBitmap is null, dismiss() is called but the method carries on, so the item
        // adapter below is still set up and the view is returned.
        if (cropBitmap != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.screenHeight = metrics.heightPixels;
            this.screenWidth = metrics.widthPixels;
            computeScaleRatio(photoBitmap.getWidth());
            // parentLayout becomes a centred square whose side is the screen width, for example
            // 1080 x 1080 on a 1080-pixel-wide display.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            parentLayout.setLayoutParams(params);
            // For portrait photos the same square size is applied again 500 ms later on the main
            // looper.
            if (photoBitmap.getWidth() < photoBitmap.getHeight()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this::centerParentLayout, 500);
            }
        } else {
            Toast.makeText(appContext, "Portrait photos cannot be separated", Toast.LENGTH_LONG).show();
            dismiss();
        }

        // The item adapter exists before the view is returned, so loadTopicPictures always has an
        // adapter to notify when a title is tapped.
        contentAdapter = new BrataVelRowAdapter(pictureItems, appContext);
        contentRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        contentRecycler.setAdapter(contentAdapter);
        contentAdapter.setListener(this);
        // Premium state is read once per view creation; a change while the dialog is open takes
        // effect only when the view is next built.
        isRemoveAds = PrefsStore.isPremium();

        return view;
    }

    @Override
    public void onRemoveAdsChoice(boolean z) {
    }

    /**
     * Each time the fragment starts, the dialog window is set to fill the screen on a black
     * background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Back presses go through dismissWithAd rather than a plain dismiss.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissWithAd();
            }
        };
    }

    /**
     * Returns display width divided by photo width as a float, for example 1080 / 720 = 1.5. A
     * photo width of 0 yields Infinity rather than an exception, because the division is in float.
     * getActivity() must be non-null.
     */
    public float computeScaleRatio(int photoWidth) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        String scaleText = screenWidth + "             " + photoWidth;
        return (float) screenWidth / photoWidth;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size. It returns null for a null
     * view, and also when createBitmap throws, for example for a view not yet measured, whose 0 x
     * 0 size is rejected.
     */
    public final Bitmap captureView(View view) {
        Bitmap screenshot = null;
        try {
            if (view != null) {
                screenshot = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(screenshot));
            }
        } catch (Exception e) {
            String errorText = "Failed to capture screenshot because:" + e.getMessage();
        }
        return screenshot;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All three branches rebuild the layers the same way: clear parentLayout so layers don't stack
     * up, then call showPictureLayers. Only the save icon differs. For example, index 10 with no
     * premium, no reward and no ad request shows the crown, while index 9 shows the plain icon.
     * pictureItems.get throws when the index is past the loaded list.
     */
    public final void changeBackground(int selectedPosition) {
        String positionText = "changeBackground:  position" + selectedPosition;
        this.position = selectedPosition;
        if (!isRemoveAds && !PrefsStore.isRewardedSet()) {
            if (selectedPosition > 9) {
                this.parentLayout.setDrawingCacheEnabled(true);
                this.parentLayout.removeAllViews();
                this.showPictureLayers(this.pictureItems.get(selectedPosition).getBackground(), cropBitmap, this.pictureItems.get(selectedPosition).getForeground(), photoBitmap);
                this.parentLayout.setDrawingCacheEnabled(false);
                if (isAdRequested) {
                    this.saveIcon.setImageResource(R.drawable.yes);
                } else {
                    this.saveIcon.setImageResource(R.drawable.ic_crown_row);
                }
            } else {
                this.parentLayout.setDrawingCacheEnabled(true);
                this.parentLayout.removeAllViews();
                this.showPictureLayers(this.pictureItems.get(selectedPosition).getBackground(), cropBitmap, this.pictureItems.get(selectedPosition).getForeground(), photoBitmap);
                this.parentLayout.setDrawingCacheEnabled(false);
                this.saveIcon.setImageResource(R.drawable.yes);
            }
        } else {
            this.parentLayout.setDrawingCacheEnabled(true);
            this.parentLayout.removeAllViews();
            this.showPictureLayers(this.pictureItems.get(selectedPosition).getBackground(), cropBitmap, this.pictureItems.get(selectedPosition).getForeground(), photoBitmap);
            this.parentLayout.setDrawingCacheEnabled(false);
            this.saveIcon.setImageResource(R.drawable.yes);
        }
    }

    /**
     * Must run after bindViews, since it reads the buttons that bindViews looks up.
     */
    public final void setClickListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        saveIcon.setOnClickListener(this::onSaveClick);
        saveButton.setOnClickListener(this::onSaveButtonClick);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The null check covers calls made before bindViews has looked up the overlay, such as late
     * Glide callbacks.
     */
    public void showLoading(boolean show) {
        if (this.loadingView == null) {
            return;
        }
        try {
            if (show) {
                this.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view the other methods use. The flipper's in and out animations are loaded
     * once here, and the loading overlay starts hidden.
     */
    public final void bindViews(View view) {
        parentLayout = view.findViewById(R.id.parent_layout);

        placeholderView = new ImageView(appContext);
        groupRecycler = view.findViewById(R.id.spiral_group);
        contentRecycler = view.findViewById(R.id.spiral_content);
        closeButton = view.findViewById(R.id.img_close_group);
        saveIcon = view.findViewById(R.id.img_save_group);
        saveIcon.setImageResource(R.drawable.yes);
        saveButton = view.findViewById(R.id.save);
        viewFlipper = view.findViewById(R.id.view_flipper);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this.appContext, R.anim.in_from_button));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this.appContext, R.anim.out_from_bottom));
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog with a plain dismiss.
     */
    private void dismissOnClick(View view) {
        dismiss();
    }


    /**
     * Static access to an instance's flag, for code holding a BrataVelDialog reference.
     */
    public static boolean isAdLoaded(BrataVelDialog dialog) {
        return dialog.isAdLoaded;
    }

    /**
     * Stores the flag on the given instance and returns the same value.
     */
    public static boolean setAdLoaded(BrataVelDialog dialog, boolean b) {
        dialog.isAdLoaded = b;
        return b;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Holds the captured bitmap, which may be null. The loading overlay is shown before the work
     * and hidden after it.
     */
    @SuppressLint("StaticFieldLeak")
    public class CaptureTask extends AsyncTask<Void, String, String> {
        public Bitmap screenshot;

        public CaptureTask(Bitmap screenshot) {
            this.screenshot = screenshot;
        }

        @Override
        public void onPreExecute() {
            BrataVelDialog.this.showLoading(true);
        }

        @Override
        public String doInBackground(Void... params) {
            return null;
        }

        /**
         * After hiding the overlay, a null result shows a short error toast through the
         * application context of the static appContext.
         */
        @Override
        public void onPostExecute(String string) {
            BrataVelDialog.this.showLoading(false);
            if (string == null) {
                Toast.makeText(BrataVelDialog.getAppContext().getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
