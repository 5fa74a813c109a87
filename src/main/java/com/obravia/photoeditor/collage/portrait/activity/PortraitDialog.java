/*
 * Shows a full-screen dialog that sets a cut-out person photo inside a downloadable frame image. A
 * custom PortraitDraw view shows the result, and the user picks a frame, a colour theme and a move
 * mode, or re-masks the person. showPortraitDialog must put the activity and both bitmaps into
 * static fields before the fragment is shown, because onCreateView reads them. onCreateView then
 * binds the views, fills both option lists and posts the first loadPortrait(0) once the bound
 * layout has a size. loadPortrait scales the photo to fit that layout and loads the frame with
 * Glide. Saving goes through an interstitial ad, a reward-ad choice or nothing, depending on
 * premium state and frame index, and then draws the bound layout into a bitmap for
 * ScreenshotCallback. The static fields are cleared in onDestroy.
 */
package com.obravia.photoeditor.collage.portrait.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.portrait.customview.PortraitDraw;

import adapters.ColorAdapter;
import adapters.SpiralAdapter;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;
import remote.ImageUrlResolver;
import builder.ColorItemBuilder;
import builder.SpiralItemBuilder;
import listeners.ColorSelectListener;
import listeners.SpiralSelectListener;
import models.ColorItem;
import models.SpiralItem;
import util.ParamChecks;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The adapters call back into onSpiralSelected and onColorSelected, PortraitDraw into
 * onPortraitReady, and the remove-ads dialog into onRemoveAdsChoice; onClick handles the three
 * mode tabs and the eraser button.
 */
public class PortraitDialog extends BaseDialogFragmentAd  implements SpiralSelectListener, ColorSelectListener, PortraitDraw.PortraitListener, MakeDialogCheckRemoveAds.RemoveAdsChoiceListener, View.OnClickListener {

    /**
     * Static so showPortraitDialog can set it before the instance exists; onAttach sets it again
     * and onDestroy nulls it, and it feeds the adapters and toasts.
     */
    public static Context        appContext;
    // 1 = portrait, 2 = color, 3 = zoom
    public        int           selectedMode = 1;
    public        LinearLayout  portraitOptionLayout, colorOptionLayout, ratioOptionLayout;
    public        TextView      portraitTabView, colorTabView, ratioTabView;
    /**
     * Set by showPortraitDialog before the fragment is created; bindViews and onCreateView stop
     * early when originalBitmap is null, and the eraser's mask result replaces foregroundBitmap.
     */
    public static Bitmap        originalBitmap, foregroundBitmap;
    /**
     * Assigned in bindViews and nulled in onDestroy.
     */
    public static PortraitDraw  portraitView;
    public        RecyclerView  colorRecycler, spiralRecycler;
    /**
     * The foreground photo scaled to fit boundLayout; its width sets the frame width in
     * scaleBitmapForPreview.
     */
    public        Bitmap        scaledBitmap;
    /**
     * Holds SpiralItem entries shown in spiralRecycler; loadPortrait treats its indexes as frame
     * indexes and loads each entry's image path.
     */
    public        ArrayList <SpiralItem> colorItems      = new ArrayList <>();
    /**
     * Holds ColorItem entries shown in colorRecycler; applyColorTheme reads titles and colours
     * from it by index.
     */
    public        ArrayList <ColorItem>  spiralItems     = new ArrayList <>();
    /**
     * While true, loadPortrait also scales the photo and sizes the view before loading the frame.
     */
    public        boolean       isFirstLoad              = true;
    /**
     * Becomes false on the first colour pick and never returns to true, so later frame loads
     * reapply selectedIndex instead of theme 0.
     */
    public        boolean       shouldResetPosition      = true;
    public        int           selectedIndex;
    public        RelativeLayout loadingLayout, boundLayout;
    public        LottieAnimationView animationView;
    public        boolean       isLandscape;

    public static String        fragmentTag              = "PortraitDialog";

    /**
     * colorAdapter is the SpiralAdapter on spiralRecycler, and spiralAdapter is the ColorAdapter
     * on colorRecycler.
     */
    public        SpiralAdapter   colorAdapter;
    public        ColorAdapter    spiralAdapter;
    public        ImageView       closeButton, saveButton;
    public        ScreenshotCallback screenshotCallback;
    /**
     * Index of the frame chosen last; for non-premium users an index above 9 shows a crown on the
     * save button and sends saving through the reward-ad choice.
     */
    public        int               themeTier;
    /**
     * Read from PrefsStore near the end of onCreateView, so it stays false if onCreateView returns
     * early.
     */
    public        boolean           isProUser;

    /**
     * The button is disabled for the 200 ms delay to stop repeated taps, and onDelayedCloseClick
     * enables it again before closing.
     */
    private void dismissWithAdDelayed(View v) {
        v.setClickable(false);
        v.postDelayed(() -> onDelayedCloseClick(v), 200);
    }

    /**
     * Same guard as the close button, with a 600 ms delay before onSaveClicked runs.
     */
    private void onSaveClickDelayed(View v) {
        v.setClickable(false);
        v.postDelayed(() -> onSaveClicked(v), 600);
    }

    /**
     * Premium users save at once. Other users with themeTier 10 or more get the remove-ads dialog
     * and save in onRemoveAdsChoice's reward callback. Everyone else sees an interstitial, and
     * SaveAdCloseListener saves when it closes.
     */
    private void onSaveClicked(View v) {
        v.setClickable(true);
        if (!isProUser) {
            if (themeTier > 9) {
                showRemoveAdsDialog();
            } else {
                InterstitialAdManager.showWithLoading(getActivity(), new SaveAdCloseListener(this));
            }
        } else {
            finishWithScreenshot();
        }
    }

    /**
     * Shared by both reward ad types started in onRemoveAdsChoice.
     */
    public OnUserEarnedRewardListener rewardListener = this::onRewardEarned;

    private void onRewardEarned(RewardItem item) {
        FirebaseAnalytics.getInstance(getActivity()).logEvent(RemoteConfigKeys.videoRewardedDoneEvent, null);
        finishWithScreenshot();
    }

    /**
     * Captures boundLayout while it is still attached, then dismisses; a failed or null capture is
     * still passed to the callback as null.
     */
    public void finishWithScreenshot() {
        screenshotCallback.onScreenshotCaptured(captureView(boundLayout));
        dismissAllowingStateLoss();
    }

    /**
     * The statics must be set before the show call, because onCreateView reads them; onAttach
     * later replaces the callback given here with the host activity.
     */
    public static void showPortraitDialog(@NonNull AppCompatActivity context, Bitmap editedPhoto, Bitmap originalPhoto, ScreenshotCallback screenshotCallback) {
        PortraitDialog dialog = new PortraitDialog();
        appContext = context;
        foregroundBitmap = editedPhoto;
        originalBitmap = originalPhoto;
        dialog.setScreenshotCallback(screenshotCallback);
        InterstitialAdManager.showDialogFragment(context, context.getSupportFragmentManager(), dialog, fragmentTag);
    }


    private void onDelayedCloseClick(View v) {
        v.setClickable(true);
        dismissWithAd();
    }

    /**
     * The user's choice comes back through onRemoveAdsChoice.
     */
    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds removeAdsDialog = new MakeDialogCheckRemoveAds(getActivity());
        removeAdsDialog.setRemoveAdsChoiceListener(this);
        removeAdsDialog.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The retained instance is attached to the new activity after a configuration change.
        appContext = context;
        // The host activity must implement ScreenshotCallback or this cast throws
        // ClassCastException.
        screenshotCallback = (ScreenshotCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the lists, selections and scaled bitmap across configuration changes; onCreateView
        // still rebinds views on the new activity.
        setRetainInstance(true);
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this comes before inflating.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_portrait, container, false);

        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;


        bindViews(view);
        // bindViews has already called dismiss in this case, so the view is returned without
        // listeners or lists.
        if (originalBitmap == null) {
            return view;
        }
        setupClickListeners();
        prepareColorOptions();
        prepareSpiralOptions();

        new StringBuilder().append("onCreateView: foreground ").append(foregroundBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (foregroundBitmap != null) {
            // The view stays hidden behind the loading animation until the first frame arrives;
            // this 500 by 600 scale is provisional and is replaced on the first loadPortrait.
            showLoading(true);
            portraitView.setVisibility(View.INVISIBLE);
            portraitView.setRatio(1f);
            portraitView.setPortraitListener(this);
            ParamChecks.checkNotNull(foregroundBitmap);
            scaledBitmap = Bitmap.createScaledBitmap(foregroundBitmap, 500,600, false);
            portraitView.setBitmapOrigin(scaledBitmap, getActivity());
            portraitView.setSizeView(scaledBitmap.getWidth(), scaledBitmap.getHeight());
            isFirstLoad = true;
            // Wait for the bound layout to be measured before loading the first portrait
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    // The first load divides by the bound layout's size, so it only runs once the
                    // layout has a non-zero height.
                    if (boundLayout.getHeight() != 0)
                        loadPortrait(0, getActivity());
                }

            }, 200);
        } else {
            // With no foreground photo there is nothing to frame, so the dialog closes after the
            // toast.
            Toast.makeText(appContext, "Portrait photos cannot be separated", Toast.LENGTH_LONG).show();
            dismiss();
        }
        isProUser = PrefsStore.isPremium();
        ImageUrlResolver.resolve("/ContentPortrait/f1/font.png");
        return view;
    }

    @Override
    public void onPortraitReady() {
    }

    /**
     * Index must be valid for spiralItems; the first two arguments come from the item's title and
     * subtitle and the colours from its first and second colour.
     */
    public final void applyColorTheme(int index) {
        this.portraitView.setColorPortrait(this.spiralItems.get(index)
                .getTitle(), this.spiralItems.get(index)
                .getSubtitle(), R.id.portrait_layout, this.spiralItems.get(index)
                .getFirstColor(), this.spiralItems.get(index)
                .getSecondColor(), R.id.portrait_layout);
    }

    @Override
    public void onColorSelected(int position) {
        // Storing the index and clearing shouldResetPosition makes later frame loads reapply this
        // colour.
        selectedIndex = position;
        applyColorTheme(position);
        shouldResetPosition = false;
    }

    @Override
    public void onSpiralSelected(int position) {
        // themeTier is set before loading so a save right after uses the new frame's tier; for
        // example, a non-premium pick at position 12 shows the crown icon.
        themeTier = position;
        loadPortrait(position, getActivity());
        if (!isProUser) {
            if (themeTier > 9) {
                saveButton.setImageResource(R.drawable.ic_theme_crown);
            } else {
                saveButton.setImageResource(R.drawable.ic_theme_function_yes);
            }
        } else {
            saveButton.setImageResource(R.drawable.ic_theme_function_yes);
        }

    }

    public void setScreenshotCallback(ScreenshotCallback screenshotCallback) {
        this.screenshotCallback = screenshotCallback;
    }

    /**
     * The SpiralAdapter shares colorItems with the builder and is shown in spiralRecycler as a
     * horizontal list.
     */
    private void prepareColorOptions() {
        new SpiralItemBuilder(colorItems, appContext);

        SpiralAdapter adapter = new SpiralAdapter(colorItems, appContext);
        colorAdapter = adapter;
        spiralRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        spiralRecycler.setAdapter(colorAdapter);
        colorAdapter.setClickListener(this);
    }

    /**
     * The ColorAdapter shares spiralItems with the builder and is shown in colorRecycler as a
     * horizontal list.
     */
    private void prepareSpiralOptions() {
        new ColorItemBuilder(spiralItems, appContext);

        ColorAdapter adapter = new ColorAdapter(spiralItems, appContext);
        spiralAdapter = adapter;
        colorRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(spiralAdapter);
        spiralAdapter.setClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A retained instance skips onDestroy on rotation, so this only runs when the dialog is
        // gone for good.
        showLoading(false);
        // The dialog is gone for good here (a retained instance skips onDestroy on rotation), so
        // the shared activity, view and bitmaps are released.
        appContext = null;
        portraitView = null;
        originalBitmap = foregroundBitmap = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses close through dismissWithAd like the close button, but without its delay.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissWithAd();
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window is laid out and given a background on every start, and only when the fragment
        // has a dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does nothing until bindViews has found both views; exceptions from the animation are printed
     * instead of thrown.
     */
    public void showLoading(boolean isShow) {
        if (loadingLayout == null || animationView == null) {
            return;
        }
        try {
            if (isShow) {
                loadingLayout.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            } else {
                loadingLayout.setVisibility(View.GONE);
                animationView.pauseAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null view, or when creation fails; a zero measured size makes
     * createBitmap throw, and that exception is caught here.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("Failed to capture screenshot because:");
                sb.append(e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * For example, a bound layout 1080 wide and a photo 540 wide give a ratio of 2.0.
     */
    public float getScaleRatio(int width) {
        return (float) boundLayout.getWidth() / (float) width;
    }

    public final void loadPortrait(int themeIndex, final Activity activity) {
        // An index outside colorItems closes the dialog; with an empty list even index 0 does.
        if (themeIndex < 0 || themeIndex >= colorItems.size()) {
            dismissAllowingStateLoss();
            return;
        }
        showLoading(true);
        FragmentActivity requireActivity = getActivity();
        float ratio;
        if (isFirstLoad) {
            portraitView.setRatio(1f);
            portraitView.setPortraitListener(this);
            ParamChecks.checkNotNull(foregroundBitmap);
            // Example: bound 1080 by 1200 and photo 540 by 900 give ratio 2.0 and height 1800;
            // 1800 is over 1200, so sh is about 0.667 and the photo becomes 720 by 1200.
            ratio = getScaleRatio(foregroundBitmap.getWidth());
            int ratioHeight = (int) (foregroundBitmap.getHeight()*ratio);
            int ratioWidth = boundLayout.getWidth();
            scaledBitmap = Bitmap.createScaledBitmap(foregroundBitmap, ratioWidth, ratioHeight, false);
            // Fit the photo inside the bound layout when it is too tall
            if(ratioHeight > boundLayout.getHeight()){
                float sh = (float)boundLayout.getHeight() / (float)ratioHeight;
                new StringBuilder().append(sh).append("                s");
                ratioWidth = (int) (ratioWidth*sh);
                ratioHeight = boundLayout.getHeight();
            }
            scaledBitmap = Bitmap.createScaledBitmap(foregroundBitmap, ratioWidth, ratioHeight, false);
            portraitView.setBitmapOrigin(scaledBitmap, requireActivity);
            // The view covers the whole bound layout, not just the scaled photo.
            portraitView.setSizeView(boundLayout.getWidth(), boundLayout.getHeight());

            Glide.with(this).asBitmap()
                    .load(ImageUrlResolver.resolve(colorItems.get(themeIndex).getImagePath()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            new StringBuilder().append("onResourceReady: resource ").append(resource);
                            // The view only becomes visible once a frame arrives; if the load
                            // fails it stays hidden.
                            portraitView.setVisibility(View.VISIBLE);
                        portraitView.setPortraitBitmap(scaleBitmapForPreview(resource, scaledBitmap));
                            applyColorTheme(0);
                            showLoading(false);
                            showLoading(false);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            super.onLoadFailed(placeholder);
                            showLoading(false);
                        }
                    });
            // Cleared as soon as the request is queued, so a frame picked before this one arrives
            // already takes the reload path below.
            isFirstLoad = false;
            return;
        }
        // Reloads reuse scaledBitmap from the first load and only swap the frame image.
        final int selectedTheme = themeIndex;
        Glide.with(this).asBitmap()
                .load(ImageUrlResolver.resolve(colorItems.get(selectedTheme).getImagePath()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Bitmap.createScaledBitmap(bitmap, scaledBitmap.getWidth()/2, scaledBitmap.getHeight()/2, false);
                        portraitView.setPortraitBitmap(scaleBitmapForPreview(bitmap, scaledBitmap));
                        // Keeps the user's colour choice across frame changes once
                        // onColorSelected has run.
                        if (shouldResetPosition) {
                            applyColorTheme(0);
                        } else {
                            onColorSelected(selectedIndex);
                        }
                        // Runs after the frame and theme are applied, so the spinner hides only
                        // when the new frame is shown.
                        showLoading(false);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        showLoading(false);
                    }
                });


    }

    // Scales the frame to a third wider than the photo, keeping the frame's aspect ratio
    public final Bitmap scaleBitmapForPreview(Bitmap resource, Bitmap scaledBitmap) {
        // Integer division first: a scaled photo 720 wide gives 240 + 720 = 960, and a 600 by 800
        // frame then becomes 960 by 1280.
        float targetImageWidth = scaledBitmap.getWidth() / 3 + scaledBitmap.getWidth();
        return Bitmap.createScaledBitmap(resource, (int) targetImageWidth, (int) (targetImageWidth / resource.getWidth() * resource.getHeight()), false);
    }

    @Override
    public void onRemoveAdsChoice(boolean watchAdinsteadOfPro) {
        if (watchAdinsteadOfPro) {
            RewardAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener);
        } else {
            RewardAdManager.getInstance().showVideoReward(getActivity(), rewardListener);
        }
    }

    /**
     * Null checks cover the case where bindViews stopped early and found no buttons.
     */
    public final void setupClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(this::dismissWithAdDelayed);
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(this::onSaveClickDelayed);
        }
    }


    /**
     * When originalBitmap is null it dismisses and returns before any view is found, leaving every
     * view field null.
     */
    public final void bindViews(View view) {
        if (originalBitmap == null) {
            dismiss();
            return;
        }
        portraitOptionLayout = view.findViewById(R.id.ll_select_portrait);
        portraitOptionLayout.setOnClickListener(this);
        colorOptionLayout = view.findViewById(R.id.ll_select_color_portrait);
        colorOptionLayout.setOnClickListener(this);
        ratioOptionLayout = view.findViewById(R.id.ll_select_ratido_portrait);
        ratioOptionLayout.setOnClickListener(this);

        portraitTabView = view.findViewById(R.id.tv_portrait_title);
        colorTabView = view.findViewById(R.id.tv_color_portrait);
        ratioTabView = view.findViewById(R.id.tv_ratio_portrait);

        boundLayout = view.findViewById(R.id.layout_bound);
        portraitView = view.findViewById(R.id.portrait_layout);
        colorRecycler = view.findViewById(R.id.portrait_color);
        spiralRecycler = view.findViewById(R.id.spiral_content);
        loadingLayout = view.findViewById(R.id.loadingView);
        animationView = view.findViewById(R.id.animation_view);
        // Hides the loading view right after it is found; onCreateView shows it again when a photo
        // is loaded.
        showLoading(false);
        closeButton = view.findViewById(R.id.img_close_group);
        saveButton = view.findViewById(R.id.img_save_group);
        view.findViewById(R.id.imv_eraser)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Mode 1 shows the frame list, mode 2 the colour list, and mode 3 shows a toast and
        // switches PortraitDraw to move type 2.
        if (id == R.id.ll_select_portrait) {
            if (selectedMode == 1) {
                return;
            }
            selectedMode = 1;
            spiralRecycler.setVisibility(View.VISIBLE);
            colorRecycler.setVisibility(View.GONE);
            portraitView.setTypeMove(1);
            updateModeTabs(PortraitMode.PORTRAIT);
        } else if (id == R.id.ll_select_color_portrait) {
            if (selectedMode == 2) {
                return;
            }
            selectedMode = 2;
            spiralRecycler.setVisibility(View.GONE);
            colorRecycler.setVisibility(View.VISIBLE);
            portraitView.setTypeMove(1);
            updateModeTabs(PortraitMode.COLOR);
        } else if (id == R.id.ll_select_ratido_portrait) {
            if (selectedMode == 3) {
                return;
            }
            selectedMode = 3;
            Toast.makeText(appContext, appContext.getResources().getString(R.string.move_people), Toast.LENGTH_SHORT)
                    .show();
            updateModeTabs(PortraitMode.ZOOM);
            portraitView.setTypeMove(2);
        } else if (id == R.id.imv_eraser && foregroundBitmap != null && originalBitmap != null) {
            MaskPeopleDialog maskPeopleDialog = new MaskPeopleDialog(requireActivity(), foregroundBitmap, originalBitmap, MaskPeopleDialog.Mode.RESIZE);
            maskPeopleDialog.setOnMaskListener(new MaskPeopleDialog.OnMaskListener() {
                @Override
                public void onMaskDone(Bitmap bitmap) {
                    // The mask result replaces the shared foreground and is fitted to the bound
                    // layout with the same rule as the first load; the current frame is not
                    // reloaded.
                    foregroundBitmap = bitmap;
                    float ratio = PortraitDialog.this.getScaleRatio(foregroundBitmap.getWidth());
                    int ratioHeight = (int) (foregroundBitmap.getHeight() * ratio);
                    int ratioWidth = boundLayout.getWidth();
                    if(ratioHeight > boundLayout.getHeight()){
                        float sh = (float) boundLayout.getHeight() / (float) ratioHeight;
                        new StringBuilder().append(sh).append("                s");
                        ratioWidth = (int) (ratioWidth*sh);
                        ratioHeight = boundLayout.getHeight();
                    }
                    scaledBitmap = Bitmap.createScaledBitmap(foregroundBitmap, ratioWidth, ratioHeight, false);
                    portraitView.setBitmapOrigin(scaledBitmap, PortraitDialog.this.requireActivity());
                }

                @Override
                public void onMaskCancel() {
                }
            });
            maskPeopleDialog.show(requireActivity().getSupportFragmentManager(), "MASK_PEOPLE_HAIR");
        }

    }

    /**
     * Highlights the chosen tab and resets the other two to the title colour with no background.
     */
    public final void updateModeTabs(PortraitMode mode) {
        if (mode.equals(PortraitMode.PORTRAIT)) {
            portraitTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_in_selected_theme));
            portraitTabView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            colorTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
            colorTabView.setBackgroundResource(0);
            ratioTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
            ratioTabView.setBackgroundResource(0);
        } else if (mode.equals(PortraitMode.COLOR)) {
            colorTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_in_selected_theme));
            colorTabView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            portraitTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
            portraitTabView.setBackgroundResource(0);
            ratioTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
            ratioTabView.setBackgroundResource(0);
        } else if (mode.equals(PortraitMode.ZOOM)) {
            ratioTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_in_selected_theme));
            ratioTabView.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            portraitTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
            portraitTabView.setBackgroundResource(0);
            colorTabView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
            colorTabView.setBackgroundResource(0);
        }
    }

    /**
     * PORTRAIT, COLOR and ZOOM match selectedMode values 1, 2 and 3 in onClick.
     */
    public enum PortraitMode {
        PORTRAIT,
        COLOR,
        ZOOM
    }

    /**
     * Receives the bound layout drawn into a bitmap, or null when that capture failed.
     */
    public interface ScreenshotCallback {
        void onScreenshotCaptured(Bitmap screenshot);
    }

}
