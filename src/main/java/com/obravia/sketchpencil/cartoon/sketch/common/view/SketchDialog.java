/*
 * Shows a full-screen dialog that turns a source photo into a sketch and lets the user pick a
 * sketch effect, a blend mode and an opacity. When a people mask is supplied, the user can also
 * choose whether the result covers the whole image, only the people or the background. The static
 * factories store the source, the mask and the host activity in static fields before the fragment
 * is shown, and onCreateView reads them to build the views, an image input feeding a
 * RenderPipeline, and the effect list. Choosing an effect rewires the pipeline chain and snapshots
 * the displayed sketch into a GPUImage; choosing a blend mode then blends that snapshot with the
 * source. onViewCreated posts adapter binding, pipeline start and sketch processing in that order.
 * Saving captures the edit container as a bitmap and passes it to the result listener once the
 * interstitial ad closes.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import com.obravia.App;
import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.sketchpencil.R;
import com.obravia.sketchpencil.utils.CustomImageView;

import java.util.ArrayList;
import java.util.Objects;

import input.BitmapInput;
import input.ImageInput;

import filter.ImageFilter;

import output.ImageViewOutput;

import pipeline.RenderPipeline;

import project.android.imageprocessing.FastImageProcessingView;

import ads.reward.InterstitialAdManager;

import app.selector.SelectionAdapter;

import app.selection.SelectableItem;

import task.SketchProcessor;

import touch.ImageTouchListener;

import top.defaults.colorpicker.ColorPickerView;

import effect.CarouselView;
import effect.OnEffectSelectedListener;
import effect.SketchEffect;
import effect.SketchEffect0;
import effect.SketchEffect1;
import effect.SketchEffect10;
import effect.SketchEffect11;
import effect.SketchEffect12;
import effect.SketchEffect13;
import effect.SketchEffect14;
import effect.SketchEffect15;
import effect.SketchEffect16;
import effect.SketchEffect17;
import effect.SketchEffect18;
import effect.SketchEffect19;
import effect.SketchEffect2;
import effect.SketchEffect20;
import effect.SketchEffect21;
import effect.SketchEffect22;
import effect.SketchEffect23;
import effect.SketchEffect24;
import effect.SketchEffect25;
import effect.SketchEffect26;
import effect.SketchEffect3;
import effect.SketchEffect4;
import effect.SketchEffect6;
import effect.SketchEffect7;
import effect.SketchEffect8;
import effect.SketchEffect9;

public class SketchDialog extends BaseDialogFragmentAd implements OnEffectSelectedListener, View.OnClickListener, SelectionAdapter.SelectionListener {

    /**
     * Shared across all instances: set by both factories before the fragment is shown and replaced
     * by the mask editor. It is rescaled to the source size whenever its width differs. Null means
     * there is no people mask, which hides the tab row.
     */
    public static Bitmap maskBitmap;
    /**
     * Static input photo. onCreateView dismisses the dialog when it is null, and it is the second
     * image of every blend filter.
     */
    public static Bitmap sourceBitmap;
    /**
     * Activity passed to the last factory call; calculateScale reads its display, and
     * onEffectSelected builds the GPUImage with it.
     */
    public static AppCompatActivity hostActivity;
    public SelectionAdapter filterAdapter;
    public RecyclerView filterRecycler;
    /**
     * Current middle link of the chain imagePipeline → activeFilter → touchHelper;
     * onEffectSelected unlinks and releases it before building the next one.
     */
    public ImageFilter activeFilter = null;
    public GPUImageTwoInputFilter currentBlendFilter = null;
    public ArrayList<SelectableItem> filterOptions = new ArrayList<>();
    public ImageView addColorButton;
    public ColorPickerView colorPicker;
    public TextView chooseColorText, cancelColorText, backgroundTab, allTab, peopleTab;
    public ImageInput imagePipeline;
    public CustomImageView sketchImageView;
    public ImageView peopleImage, peopleSketchImage, originImage;
    public FastImageProcessingView previewView;
    public int selectedIndex;
    public RenderPipeline sketchPipeline;
    /**
     * Effect item whose filter currently sits in activeFilter.
     */
    public SketchEffect currentFilterItem;
    /**
     * Snapshot of the sketch view's bitmap taken in onEffectSelected. Blend mode 0 redisplays it,
     * and every other mode blends it, so blend modes never stack on each other.
     */
    public Bitmap originalBitmap;
    /**
     * GPUImage holding originalBitmap as its input image; updatePreview swaps its filter.
     */
    public GPUImage gpuFilter;
    public RelativeLayout homeLayout, editFragmentContainer, chooseColorLayout, peopleSketchContainer, boundLayout, controlTypeLayout;
    public Handler handler;
    /**
     * Pipeline output built around sketchImageView; each effect filter targets it.
     */
    public ImageViewOutput touchHelper;
    /**
     * Effects in list order; the positions passed to onEffectSelected index into this list.
     */
    public ArrayList<SketchEffect> filterItems;
    public OnEffectSelectedListener filterListener;
    public boolean filterSelected;
    public SeekBar alphaSeekBar;
    public ResultListener resultListener;
    public SketchProcessor sketchTask;
    /**
     * One-shot effect position from showDialog. 0 means none, and onEffectSelected clears it after
     * its first use.
     */
    public static int initialFilterIndex;

    /**
     * Stores the inputs in the static fields and shows the dialog through
     * InterstitialAdManager.showDialogFragment, leaving initialFilterIndex untouched. The mask is
     * rescaled to the source's full size when only its width differs: for example, a 512x512 mask
     * for a 1024x768 photo becomes 1024x768, while a mask with the same width but a different
     * height is kept as is.
     */
    public static SketchDialog showInActivity(@NonNull AppCompatActivity activity, Bitmap src,
                                              ResultListener resultListener, Bitmap maskMap) {
        SketchDialog f = new SketchDialog();
        maskBitmap = maskMap;
        sourceBitmap = src;
        hostActivity = activity;
        //check size
        if (maskMap != null) {
            if (maskMap.getWidth() != sourceBitmap.getWidth()) {
                maskBitmap = Bitmap.createScaledBitmap(maskMap, src.getWidth(), src.getHeight(), false);
            }
        }
        f.setResultListener(resultListener);

        InterstitialAdManager.showDialogFragment(activity, activity.getSupportFragmentManager(), f, "SketchDialog");

        return f;
    }

    /**
     * Same setup as showInActivity, plus a starting effect index that onEffectSelected consumes
     * once; it then shows the fragment directly through the support fragment manager.
     */
    public static SketchDialog showDialog(@NonNull AppCompatActivity activity, Bitmap src,
                                          ResultListener resultListener, Bitmap maskMap, int selectedIndex) {
        SketchDialog f = new SketchDialog();
        initialFilterIndex = selectedIndex;
        maskBitmap = maskMap;
        sourceBitmap = src;
        hostActivity = activity;
        //check size
        if (maskMap != null) {
            if (maskMap.getWidth() != sourceBitmap.getWidth()) {
                maskBitmap = Bitmap.createScaledBitmap(maskMap, src.getWidth(), src.getHeight(), false);
            }
        }
        f.setResultListener(resultListener);
        f.show(activity.getSupportFragmentManager(), "SketchDialog");
        return f;
    }

    /**
     * Change the scale factor of the views defining the image size to take all the
     * available height of the container.
     */
    private void rescaleViews() {
        // Runs from a delayed post, so the fragment may already be detached, or the source gone,
        // by then.
        if (!isAdded() || sourceBitmap == null) {
            return; /* Do nothing */
        }
        // Determine the scale factor between the container height and the bitmap height
        float screenHeight = editFragmentContainer.getHeight();
        float imageHeight = sourceBitmap.getHeight();
        // Example: a container 1200 pixels high and an 800x1600 bitmap give 0.75, so the three
        // views become 600 wide and keep the container height.
        float scaleFactor = ((float) screenHeight) / ((float) imageHeight);
        // Update the layout parameters according to the scale factor
        int newWidth = (int) (sourceBitmap.getWidth() * scaleFactor);
        // Only the width changes here; the height stays the container's laid-out height.
        setViewSize(editFragmentContainer, newWidth, editFragmentContainer.getHeight());
        setViewSize(boundLayout, newWidth, editFragmentContainer.getHeight());
        setViewSize(peopleSketchContainer, newWidth, editFragmentContainer.getHeight());
    }

    /**
     * Init filter adapter with data set and attach to the RV
     */
    private void bindFilterAdapter() {
        // Posted 200 ms after view creation, so it bails out if the fragment is no longer
        // attached; the adapter itself was built in onCreateView.
        if (!isAdded()) {
            return;
        }
        filterAdapter.setListener(this);
        filterRecycler.setAdapter(filterAdapter);
    }

    /**
     * Attach the image input to the pipeline and start rendering
     */
    private void refreshPipeline() {
        if (!isAdded()) {
            return;
        }
        // imagePipeline exists only when sourceBitmap was non-null in onCreateView. By now
        // onEffectSelected(0) has already linked it to the first effect filter, so adding it as
        // input starts that chain.
        sketchPipeline.addInput(imagePipeline);
        sketchPipeline.startRendering();
    }

    /**
     * Convert image to sketch effect.
     */
    private void startSketchProcessing() {
        if (!isAdded()) {
            return;
        }
        // The processor receives this dialog, the sketch view and the source. start takes the root
        // view, so this can run only after onCreateView has returned it.
        sketchTask = new SketchProcessor(this, sketchImageView, sourceBitmap);
        sketchTask.start(requireView());
    }

    /**
     * Sets the listener that receives the saved sketch.
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Apply filter on sketch image.
     */
    @Override
    public void onPositionSelected(int position) {
        // Positions from the blend-mode adapter take the same path as programmatic selection.
        selectFilter(position);
    }

    /**
     * Apply filter on sketch image.
     */
    public final void selectFilter(int index) {
        //reset all selected to false
        for (int i = 0; i < filterOptions.size(); i++) {
            // Exactly one option ends up marked. An out-of-range index marks none, and
            // updatePreview's list lookup then throws.
            if (index == i) {
                filterOptions.get(i).setSelected(true);
            } else {
                filterOptions.get(i).setSelected(false);
            }
        }
        filterAdapter.notifyDataSetChanged();
        // Redraws the sketch with the chosen blend mode; index 0 restores the unblended snapshot.
        updatePreview(index);
    }

    /**
     * Handle click events
     */
    @Override
    public void onClick(View v) {
        // Tab clicks change only overlays, visibility and tab styles; the effect chain and blend
        // mode are left as they are.
        int id = v.getId();
        if (v.getId() == R.id.tc_cancel_color) {
            chooseColorLayout.setVisibility(View.GONE);
        }
        if (v.getId() == R.id.tv_choose_color) {
            // Fills the people-only container behind its masked sketch with the picked color.
            peopleSketchContainer.setBackgroundColor(colorPicker.getColor());
            chooseColorLayout.setVisibility(View.GONE);
        }
        if (v.getId() == R.id.imv_eraser) {
            openMaskEditor();
        }
        if (id == R.id.img_add_color) {
            chooseColorLayout.setVisibility(View.VISIBLE);
        }
        if (id == R.id.tv_sketch_all) {
            peopleImage.setVisibility(View.GONE);
            highlightTab(FilterTarget.ALL);
            peopleSketchContainer.setVisibility(View.GONE);
            addColorButton.setVisibility(View.GONE);
        } else if (id == R.id.tv_sketch_background) {
            // The sketch view must hold a BitmapDrawable here. The mask is resized to that
            // bitmap's size when their widths differ, so it lines up, and peopleImage, which shows
            // the mask, is revealed.
            Bitmap plainSketch = ((BitmapDrawable) sketchImageView.getDrawable()).getBitmap();
            if (plainSketch.getWidth() != maskBitmap.getWidth()) {
                maskBitmap = Bitmap.createScaledBitmap(maskBitmap, plainSketch.getWidth(), plainSketch.getHeight(), false);
            }
            addColorButton.setVisibility(View.GONE);
            peopleImage.setVisibility(View.VISIBLE);
            peopleSketchContainer.setVisibility(View.GONE);
            highlightTab(FilterTarget.BACKGROUND);
        } else if (id == R.id.tv_sketch_people) {
            // applyMask draws both bitmaps at the origin without scaling, so the mask is scaled to
            // the sketch size on every click. Without a mask, the people container keeps whatever
            // image it held before.
            Bitmap plainSketch = ((BitmapDrawable) sketchImageView.getDrawable()).getBitmap();
            peopleSketchContainer.setVisibility(View.VISIBLE);
            addColorButton.setVisibility(View.VISIBLE);
            if (maskBitmap != null) {
                peopleSketchImage.setImageBitmap(applyMask(plainSketch, Bitmap.createScaledBitmap(maskBitmap, plainSketch.getWidth(), plainSketch.getHeight(), false)));
            }
            highlightTab(FilterTarget.PEOPLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment object and its fields across configuration changes instead of
        // recreating it; the views are still rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = Objects.requireNonNull(getDialog());
        // Has to run before any content is set on the dialog window, because window features
        // cannot be requested after that.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sketch_dialog_image, container, false);
        //check mask people exists
        controlTypeLayout = rootView.findViewById(R.id.rl_control_type);
        // The All/People/Background row is shown only when a people mask exists.
        if (maskBitmap != null) {
            controlTypeLayout.setVisibility(View.VISIBLE);
        } else {
            controlTypeLayout.setVisibility(View.GONE);
        }

        filterRecycler = rootView.findViewById(R.id.lv_filter_blend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(layoutManager);

        //create filter item
        filterOptions.clear();
        // Index 1 (color dodge) is pre-marked here, but onEffectSelected(0) at the end of this
        // method reselects index 0 (origin).
        filterOptions = buildFilterOptions();
        filterOptions.get(1).setSelected(true);
        filterAdapter = new SelectionAdapter(filterOptions, App.context);

        // Created on the main thread during view creation, so every delayed task below runs on the
        // UI thread.
        handler = new Handler();
        homeLayout = rootView.findViewById(R.id.rl_home);
        chooseColorText = rootView.findViewById(R.id.tv_choose_color);
        editFragmentContainer = rootView.findViewById(R.id.image_edit_fragment_container);

        chooseColorText.setOnClickListener(this);
        cancelColorText = rootView.findViewById(R.id.tc_cancel_color);
        cancelColorText.setOnClickListener(this);
        chooseColorLayout = rootView.findViewById(R.id.rl_choose_color);
        chooseColorLayout.setVisibility(View.GONE);
        colorPicker = rootView.findViewById(R.id.colorPicker);
        addColorButton = rootView.findViewById(R.id.img_add_color);
        addColorButton.setVisibility(View.GONE);
        addColorButton.setOnClickListener(this);
        peopleSketchContainer = rootView.findViewById(R.id.rl_background_people_sketch);
        peopleSketchImage = rootView.findViewById(R.id.img_people_sketch);
        peopleSketchImage.setOnTouchListener(new ImageTouchListener(Boolean.FALSE));
        peopleImage = rootView.findViewById(R.id.img_people);
        peopleImage.setVisibility(View.GONE);
        if (maskBitmap != null) {
            peopleImage.setImageBitmap(maskBitmap);
        }
        backgroundTab = rootView.findViewById(R.id.tv_sketch_background);
        backgroundTab.setOnClickListener(this);
        allTab = rootView.findViewById(R.id.tv_sketch_all);
        allTab.setOnClickListener(this);
        peopleTab = rootView.findViewById(R.id.tv_sketch_people);
        peopleTab.setOnClickListener(this);
        rootView.findViewById(R.id.imv_eraser).setOnClickListener(this);
        boundLayout = rootView.findViewById(R.id.layout_bound_sketch);
        originImage = rootView.findViewById(R.id.image_origin);
        alphaSeekBar = rootView.findViewById(R.id.filterSketch);
        previewView = rootView.findViewById(R.id.preview);
        selectedIndex = 1;
        sketchPipeline = new RenderPipeline();
        previewView.setPipeline(sketchPipeline);
        filterSelected = false;
        sketchImageView = (CustomImageView) rootView.findViewById(R.id.view_image_sketch);
        sketchImageView.setActiviy(requireActivity());
        // The GL preview surface is made fully transparent while still hosting the pipeline; the
        // visible result is the sketch view.
        previewView.setAlpha(0f);
        originImage.setImageBitmap(sourceBitmap);
        originImage.setAdjustViewBounds(true);
        originImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Until startSketchProcessing runs, the sketch view shows the plain source, so the first
        // originalBitmap taken by onEffectSelected(0) below is this source image.
        sketchImageView.setImageBitmap(sourceBitmap);
        sketchImageView.setAdjustViewBounds(true);
        sketchImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (sourceBitmap != null) {
            //Create pipeline for blending transform
            imagePipeline = new BitmapInput(previewView, sourceBitmap);
            // Set the size of the views
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // Fits the image to the screen width. For example, a 1080-pixel screen and a 720x960
            // bitmap give a scale of 1.5 and a height of 1440, applied to all three stacked views.
            float scaleFactor = calculateScale(sourceBitmap.getWidth());
            int newHeight = (int) (sourceBitmap.getHeight() * scaleFactor);
            setViewSize(editFragmentContainer, screenWidth, newHeight);
            setViewSize(boundLayout, screenWidth, newHeight);
            setViewSize(peopleSketchContainer, screenWidth, newHeight);
            // For portrait images, the width fit is followed 500 ms later, once layout has given
            // the container a height, by rescaleViews, which refits the views to that height.
            if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
                handler.postDelayed(this::rescaleViews, 500L);
            }

            touchHelper = new ImageViewOutput(sketchImageView);
            // activeFilter is null on a fresh instance, so this branch only rewires a filter left
            // over on a retained instance.
            if (activeFilter != null) {
                activeFilter = currentFilterItem.createFilter();
                activeFilter.addTarget(touchHelper);
                imagePipeline.addTarget(activeFilter);
            }

            // The effect list must exist before onEffectSelected(0) below indexes into it.
            setupFilterItems(this);

            /* Handle click event on save button */
            ImageView save = rootView.findViewById(R.id.img_save_group);
            save.setOnClickListener(view -> saveSketch(view));

            /* Handle click event on close button */
            ImageView close = rootView.findViewById(R.id.img_close_group);
            close.setOnClickListener(view -> closeWithAd(view));

            alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is read as a percentage: 50 gives alpha 0.5 on both the full sketch
                    // and the people-only sketch.
                    sketchImageView.setAlpha(seekBar.getProgress() / 100.0f);
                    peopleSketchImage.setAlpha(seekBar.getProgress() / 100.0f);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Wires the first effect, or initialFilterIndex if set, and resets the blend mode to
            // origin.
            onEffectSelected(0);
        } else {
            // Without a source image the dialog closes immediately; the inflated view is still
            // returned.
            dismiss();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to fill the screen, with black behind the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Bind sequence for init views
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All three tasks share the same 200 ms delay, so the Handler runs them in posting order:
        // adapter, then pipeline input and rendering, then sketch processing.
        handler.postDelayed(this::bindFilterAdapter, 200L);
        handler.postDelayed(this::refreshPipeline, 200L);
        handler.postDelayed(this::startSketchProcessing, 200L);
        super.onViewCreated(view, savedInstanceState);
    }

    public void setupFilterItems(DialogFragment sketchDialog) {
        Context context = sketchDialog.getContext();
        // The order sets the positions: index n holds SketchEffect n, except index 5, which holds
        // CarouselView, for 27 items in all.
        filterItems = new ArrayList<>();
        filterItems.add(new SketchEffect0(context));
        filterItems.add(new SketchEffect1(context));
        filterItems.add(new SketchEffect2(context));
        filterItems.add(new SketchEffect3(context));
        filterItems.add(new SketchEffect4(context));
        filterItems.add(new CarouselView(context));
        filterItems.add(new SketchEffect6(context));
        filterItems.add(new SketchEffect7(context));
        filterItems.add(new SketchEffect8(context));
        filterItems.add(new SketchEffect9(context));
        filterItems.add(new SketchEffect10(context));
        filterItems.add(new SketchEffect11(context));

        filterItems.add(new SketchEffect12(context));
        filterItems.add(new SketchEffect13(context));
        filterItems.add(new SketchEffect14());

        filterItems.add(new SketchEffect15(context));
        filterItems.add(new SketchEffect16(context));
        filterItems.add(new SketchEffect17(context));
        filterItems.add(new SketchEffect18(context));

        filterItems.add(new SketchEffect19(context));
        filterItems.add(new SketchEffect20(context));
        filterItems.add(new SketchEffect21(context));
        filterItems.add(new SketchEffect22());
        filterItems.add(new SketchEffect23(context));
        filterItems.add(new SketchEffect24(context));
        filterItems.add(new SketchEffect25(context));

        filterItems.add(new SketchEffect26(context));

        // Throws ClassCastException if the fragment passed in does not implement
        // OnEffectSelectedListener.
        filterListener = (OnEffectSelectedListener) sketchDialog;
    }

    /**
     * Apply the sketch effect at the given position and reset the blend mode to the original.
     *
     * @param position index of the selected filter item
     */
    @Override
    public void onEffectSelected(int position) {
        // A starting index from showDialog overrides the first call's position and is then
        // cleared, so later calls use the position given. Position 0 cannot be requested this way,
        // since 0 means none.
        if (initialFilterIndex != 0) {
            position = initialFilterIndex;
            initialFilterIndex = 0;
        }
        SketchEffect selectedFilter = filterItems.get(position);
        filterSelected = true;
        currentFilterItem = selectedFilter;
        // Rendering is paused while the chain is swapped. The old filter is unlinked from input
        // and output and released before the new one is linked as input → filter → touchHelper.
        sketchPipeline.pauseRendering();
        if (activeFilter != null) {
            imagePipeline.removeTarget(activeFilter);
            activeFilter.removeTarget(touchHelper);
            sketchPipeline.releaseFilter(activeFilter);
        }
        activeFilter = selectedFilter.createFilter();
        activeFilter.addTarget(touchHelper);
        imagePipeline.addTarget(activeFilter);
        sketchPipeline.startRendering();
        previewView.requestRender();
        // Returns to the whole-image view: hides the people overlays and clears the people and
        // background tab styles.
        peopleImage.setVisibility(View.GONE);
        peopleTab.setBackground(null);
        peopleTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
        backgroundTab.setBackground(null);
        peopleSketchContainer.setVisibility(View.GONE);
        addColorButton.setVisibility(View.GONE);
        backgroundTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
        // Snapshots the current sketch view bitmap as the blend base; the cast requires a
        // BitmapDrawable. A new GPUImage wraps the snapshot on every effect change.
        Bitmap sketch = ((BitmapDrawable) sketchImageView.getDrawable()).getBitmap();
        originalBitmap = sketch;

        gpuFilter = new GPUImage(hostActivity);
        gpuFilter.setImage(sketch);
        // Resets the blend mode to origin, which redisplays that snapshot.
        selectFilter(0);
    }

    private void saveSketch(View view) {
        // Captures what the container shows, overlays included, before the ad. The bitmap, which
        // can be null if capture fails, reaches the listener only when the ad closes.
        Bitmap screenShot = captureView(editFragmentContainer);
        InterstitialAdManager.showWithLoading(getActivity(), new SaveOnAdCloseListener(this, screenShot));
    }

    public final void updatePreview(int blendMode) {
        // Each non-zero mode builds a new blend filter from the option's display name, with
        // originalBitmap as the first image and sourceBitmap as the second. The filtered bitmap
        // replaces the sketch view's content, while originalBitmap stays as the base.
        if (blendMode == 0) {
            sketchImageView.setImageBitmap(originalBitmap);
        } else {
            currentBlendFilter = createBlendFilter(filterOptions.get(blendMode).getName());
            gpuFilter.setFilter(currentBlendFilter);
            sketchImageView.setImageBitmap(gpuFilter.getBitmapWithFilterApplied());
        }
    }

    public void setViewSize(View view, int width, int height) {
        // Starts from a copy of the current params and sets an exact size centred in the parent;
        // the centring rule takes effect only under a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        layoutParams.height = height;
        layoutParams.width = width;
        new StringBuilder().append(height).append("           ").append(width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }

    /**
     * Ratio of screen width to bitmap width, for example 1080 / 720 = 1.5; a width of 0 gives
     * infinity.
     */
    public float calculateScale(int width) {
        new StringBuilder().append("calculateScaleFrame: bitmapWidth").append(width);
        DisplayMetrics dm = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float widthScreen = (float) dm.widthPixels;
        return widthScreen / ((float) width);
    }

    /**
     * Draws the view at its measured size into a new ARGB bitmap. Returns null for a null view or
     * when bitmap creation throws, for example on a zero measured size.
     */
    public final Bitmap captureView(View view) {
        Bitmap screenshot = null;
        if (view != null) {
            try {
                screenshot = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                view.draw(canvas);
            } catch (Exception e) {
                new StringBuilder().append("Failed to capture screenshot because:").append(e.getMessage());
            }
        }
        return screenshot;
    }

    /**
     * DST_IN keeps the bitmap already drawn only where the mask has alpha, scaled by that alpha: a
     * transparent mask pixel clears it and an opaque one keeps it. The mask is drawn unscaled at
     * the origin, so it must match the bitmap's size; the output is ARGB_8888 at the bitmap's
     * size.
     */
    public final Bitmap applyMask(Bitmap bitmap, Bitmap mask) {
        Paint maskPaint = new Paint();
        Bitmap results = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(results);
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        return results;
    }

    /**
     * Receives the captured sketch after the save ad closes.
     */
    public interface ResultListener {
        void onResult(Bitmap result);
    }

    /**
     * Matches the display name against localized strings, so names must come from the same
     * resources. Any unmatched name falls back to color dodge, and every filter gets sourceBitmap
     * as its second image.
     */
    public final GPUImageTwoInputFilter createBlendFilter(String modeFilterName) {

        if (modeFilterName.equals(getResources().getString(R.string.color_burn))) {
            GPUImageColorBurnBlendFilter colorBurnBlend = new GPUImageColorBurnBlendFilter();
            colorBurnBlend.setBitmap(sourceBitmap);
            return colorBurnBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.color_dodge))) {
            GPUImageColorDodgeBlendFilter colorDodgeBlend = new GPUImageColorDodgeBlendFilter();
            colorDodgeBlend.setBitmap(sourceBitmap);
            return colorDodgeBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.exclusion))) {
            GPUImageExclusionBlendFilter exclusionBlend = new GPUImageExclusionBlendFilter();
            exclusionBlend.setBitmap(sourceBitmap);
            return exclusionBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.hard_light))) {
            GPUImageHardLightBlendFilter hardLightBlend = new GPUImageHardLightBlendFilter();
            hardLightBlend.setBitmap(sourceBitmap);
            return hardLightBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.lighten))) {
            GPUImageLightenBlendFilter lightenBlend = new GPUImageLightenBlendFilter();
            lightenBlend.setBitmap(sourceBitmap);
            return lightenBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.add))) {
            GPUImageAddBlendFilter addBlend = new GPUImageAddBlendFilter();
            addBlend.setBitmap(sourceBitmap);
            return addBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.divide))) {
            GPUImageDivideBlendFilter divideBlend = new GPUImageDivideBlendFilter();
            divideBlend.setBitmap(sourceBitmap);
            return divideBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.multiply))) {
            GPUImageMultiplyBlendFilter multiplyBlend = new GPUImageMultiplyBlendFilter();
            multiplyBlend.setBitmap(sourceBitmap);
            return multiplyBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.screen))) {
            GPUImageScreenBlendFilter screenBlend = new GPUImageScreenBlendFilter();
            screenBlend.setBitmap(sourceBitmap);
            return screenBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.color))) {
            GPUImageColorBlendFilter colorBlend = new GPUImageColorBlendFilter();
            colorBlend.setBitmap(sourceBitmap);
            return colorBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.nomal))) {
            GPUImageNormalBlendFilter normalBlend = new GPUImageNormalBlendFilter();
            normalBlend.setBitmap(sourceBitmap);
            return normalBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.soft_light))) {
            GPUImageSoftLightBlendFilter softLightBlend = new GPUImageSoftLightBlendFilter();
            softLightBlend.setBitmap(sourceBitmap);
            return softLightBlend;
        } else if (modeFilterName.equals(getResources().getString(R.string.linear_burn))) {
            GPUImageLinearBurnBlendFilter linearBurnBlend = new GPUImageLinearBurnBlendFilter();
            linearBurnBlend.setBitmap(sourceBitmap);
            return linearBurnBlend;
        } else {
            GPUImageColorDodgeBlendFilter colorDodgeBlend = new GPUImageColorDodgeBlendFilter();
            colorDodgeBlend.setBitmap(sourceBitmap);
            return colorDodgeBlend;
        }
    }

    /**
     * Resets all three tabs to the plain style, then applies bold text, the selected color and a
     * tinted rounded background to the given tab.
     */
    public final void highlightTab(FilterTarget filterTarget) {

        /* Reset all tab(s) original color */
        peopleTab.setBackgroundResource(0);
        peopleTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
        peopleTab.setTypeface(peopleTab.getTypeface(), Typeface.NORMAL);

        allTab.setBackgroundResource(0);
        allTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
        allTab.setTypeface(allTab.getTypeface(), Typeface.NORMAL);

        backgroundTab.setBackgroundResource(0);
        backgroundTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_title_theme));
        backgroundTab.setTypeface(backgroundTab.getTypeface(), Typeface.NORMAL);

        if (filterTarget.equals(FilterTarget.ALL)) {
            allTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            allTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color_selected_theme));
            allTab.setTypeface(allTab.getTypeface(), Typeface.BOLD);
            allTab.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.color_bg_text_function, null)));
        } else if (filterTarget.equals(FilterTarget.PEOPLE)) {
            peopleTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            peopleTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color_selected_theme));
            peopleTab.setTypeface(peopleTab.getTypeface(), Typeface.BOLD);
            peopleTab.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.color_bg_text_function, null)));
        } else if (filterTarget.equals(FilterTarget.BACKGROUND)) {
            backgroundTab.setBackgroundResource(R.drawable.bg_corner_selected_theme_25);
            backgroundTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_color_selected_theme));
            backgroundTab.setTypeface(backgroundTab.getTypeface(), Typeface.BOLD);
            backgroundTab.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.color_bg_text_function, null)));
        }
    }

    /**
     * Does nothing unless both a mask and a source exist. A finished edit replaces the shared
     * mask, resized to the source size when widths differ, and shows it in peopleImage; cancel
     * leaves the mask as it was.
     */
    public final void openMaskEditor() {
        if (maskBitmap == null || sourceBitmap == null) {
            return;
        }
        MaskPeopleDialog maskPeopleSketch = new MaskPeopleDialog(requireActivity(), maskBitmap, sourceBitmap, MaskPeopleDialog.Mode.RESIZE);
        maskPeopleSketch.setOnMaskListener(new MaskPeopleDialog.OnMaskListener() {


            @Override
            public void onMaskDone(Bitmap dataMask) {
                maskBitmap = dataMask;
                //check size
                if (maskBitmap != null && maskBitmap.getWidth() != sourceBitmap.getWidth()) {
                    maskBitmap = Bitmap.createScaledBitmap(dataMask, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
                }
                peopleImage.setImageBitmap(maskBitmap);
            }

            @Override
            public void onMaskCancel() {

            }
        });
        maskPeopleSketch.show(requireActivity().getSupportFragmentManager(), "MASK_PEOPLE_SKETCH");
    }

    public enum FilterTarget {
        ALL, PEOPLE, BACKGROUND;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static FilterTarget[] getValues() {
            return new FilterTarget[]{ALL, PEOPLE, BACKGROUND};
        }
    }

    /**
     * Position in this list is the blend-mode index: 0 is origin with no filter, 1 is color dodge.
     * updatePreview does not use these filter instances; it builds a new filter from the name.
     */
    public final ArrayList<SelectableItem> buildFilterOptions() {
        ArrayList<SelectableItem> filterOptions = new ArrayList<>();
        filterOptions.add(new SelectableItem(getResources().getString(R.string.origin), null));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.color_dodge), new GPUImageColorDodgeBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.color_burn), new GPUImageColorBurnBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.exclusion), new GPUImageExclusionBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.hard_light), new GPUImageHardLightBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.lighten), new GPUImageLightenBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.add), new GPUImageAddBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.divide), new GPUImageDivideBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.multiply), new GPUImageMultiplyBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.screen), new GPUImageScreenBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.color), new GPUImageColorBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.linear_burn), new GPUImageLinearBurnBlendFilter()));
        filterOptions.add(new SelectableItem(getResources().getString(R.string.soft_light), new GPUImageSoftLightBlendFilter()));
        return filterOptions;
    }

    private void closeWithAd(View view) {
        dismissWithAd();
    }

    public static Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /**
     * Returns its argument, so a caller can assign and use the mask in one expression.
     */
    public static Bitmap setMaskBitmap(Bitmap maskBitmap) {
        SketchDialog.maskBitmap = maskBitmap;
        return maskBitmap;
    }

    public static Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create the dialog that closes with an ad on back press.
        final Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissWithAd();
            }
        };

        return dialog;
    }

    /**
     * These static accessors give classes in other files access to this dialog's views and
     * listener, as SaveOnAdCloseListener does with getResultListener.
     */
    public static ImageView getPeopleImage(SketchDialog sketchDialog) {
        return sketchDialog.peopleImage;
    }

    public static CustomImageView getSketchImageView(SketchDialog sketchDialog) {
        return sketchDialog.sketchImageView;
    }

    public static ImageView getPeopleSketchImage(SketchDialog sketchDialog) {
        return sketchDialog.peopleSketchImage;
    }

    public static ResultListener getResultListener(SketchDialog sketchDialog) {
        return sketchDialog.resultListener;
    }
}
