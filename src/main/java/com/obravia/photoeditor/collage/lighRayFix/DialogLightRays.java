/*
 * Lets the user place light-ray image stickers over a photo, tune the selected sticker with one
 * seek bar whose meaning depends on the chosen control, and return a snapshot of the composed
 * area. initViews fills the sticker list from app storage through refreshStickers and
 * loadStickerSet, wires the StickerView, the pager and the control list, and sizes scaleLayout to
 * the photo's proportions. onControlClick sets mode. onStickerAdded places a sticker and presets
 * the seek bar. The seek bar listener re-renders the sticker from its original bitmap through
 * GPUImage filters. Save captures scaleLayout and passes it to the ResultListener once an
 * interstitial closes, and cancel dismisses and reports onCancel.
 */
package com.obravia.photoeditor.collage.lighRayFix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.reward.InterstitialAdManager;

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.RecyclerTabLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerTabAdapter;
import com.obravia.photoeditor.collage.editor.sticker.StickerView;

import imagefilter.BlendFilter;
import imagefilter.BrightnessFilter;
import imagefilter.ContrastFilter;
import imagefilter.GammaFilter;
import imagefilter.HueFilter;
import imagefilter.InvertFilter;
import imagefilter.PixelateFilter;
import imagefilter.SharpenFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import stickercontrol.StickerControlAdapter;

import sticker.DrawableSticker;
import sticker.Sticker;
import sticker.StickerIcon;

import folders.FolderManager;

import iconevents.DeleteIconEvent;
import iconevents.FlipIconEvent;
import iconevents.ZoomIconEvent;

import gallery.ImageFolder;

import stickers.StickerKinds;
import stickers.StickerPanel;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerAdapter;

import app.util.AppConstants2;

public class DialogLightRays extends BaseDialogFragmentAd implements View.OnClickListener , StickerAdapter.OnStickerClickListener,  StickerControlAdapter.OnControlClickListener {
  /**
   * Holds one entry per light-ray sticker folder. refreshStickers clears and refills this same
   * list, so adapters built on it see the changes.
   */
  public final ArrayList<ImageFolder> stickers = new ArrayList<>();
  public RelativeLayout homeLayout;
  public RecyclerView controlList;
  public TextView tagView;
  public StickerControlAdapter stickerControlAdapter;
  public StickerView stickerView;
  /**
   * The sticker that the seek bar edits. It is set when a sticker is added or selected, and while
   * it is null, seek changes are ignored.
   */
  public Sticker currentSticker = null;
  public ProgressBar loadingBar;
  public ImageView lightRaysImage;
  public ViewPager viewPager;
  public StickerTabAdapter tabAdapter;
  public ImageView cancelButton;
  public ImageView saveButton;
  public SeekBar alphaSeekBar;
  public RelativeLayout scaleLayout;
  public Context context;
  /**
   * Selects what the seek bar adjusts, counted from 1: 1 alpha, 2 hue, 3 sharpen, 4 invert, 5
   * brightness, 6 gamma, 7 contrast, 8 pixelate, matching the listener's branches.
   */
  public int mode = 1;
  public StickerAdapter pagerAdapter;
  public Bitmap image;
  public LinearLayout opacityLayout;
  public Bitmap stickerBitmap;
  /**
   * A single GPUImage is shared by every filter mode. Each seek change loads the sticker's
   * original bitmap into it again.
   */
  public GPUImage gpuImage;
  public View rootView;
  public AppCompatActivity activity;

  public ResultListener resultListener;


  /**
   * Leaves image, context and activity null. initViews dereferences context and activity, so they
   * must be assigned before the view is created.
   */
  public DialogLightRays() {
  }

  public DialogLightRays(Bitmap image, Context context, AppCompatActivity activity) {
    this.image = image;
    this.context = context;
    this.activity = activity;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps rootView, stickers and image across configuration changes.
    setRetainInstance(true);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Only inflation is skipped on later calls. initViews runs every time, so listeners, adapters
    // and the sticker list are rebuilt on the reused root.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.dialog_light_rays, container, false);
    }

    initViews(rootView);


    return rootView;
  }

  @Override
  public void onStickerAdded(Bitmap bitmap, StickerPanel.StickerCallback stickerCallback) {
    // Shows the control and opacity panels, then wraps the bitmap as a DrawableSticker and adds it
    // to the view.
    controlList.setVisibility(View.VISIBLE); opacityLayout.setVisibility(View.VISIBLE);
    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    DrawableSticker stickerSub = new DrawableSticker(drawable);
    stickerView.addSticker(stickerSub);
    currentSticker = stickerView.getCurrentSticker();
    // Keeping the unfiltered bitmap lets every filter branch start from it, so moving the slider
    // replaces the previous effect instead of stacking on it.
    currentSticker.originalBitmap = bitmap;
    tagView.setVisibility(View.GONE);
    stickerBitmap = bitmap;
    // Presets the slider for the active mode: 255 for alpha, 90 for hue, 65 for sharpen and 50 for
    // the rest. When the new value differs from the current progress, SeekBar.setProgress fires
    // onProgressChanged, which applies the preset to the new sticker right away.
    if(mode == 1){ alphaSeekBar.setProgress(255);}
    else if(mode == 2){ alphaSeekBar.setProgress(90);}
    else if(mode == 3){ alphaSeekBar.setProgress(65);}
    else if(mode == 4){ alphaSeekBar.setProgress(50);}
    else if(mode == 5){ alphaSeekBar.setProgress(50);}
    else if(mode == 6){ alphaSeekBar.setProgress(50);}
    else if(mode == 7){ alphaSeekBar.setProgress(50);}
    else if(mode == 8){ alphaSeekBar.setProgress(50);}

  }

  public final void initViews(View view) {
    // The GPUImage and the sticker list are prepared before the views, because the pager adapter
    // built further down reads the filled list.
    gpuImage = new GPUImage(context);
    refreshStickers();
    loadingBar = view.findViewById(R.id.loading_save);
    stickerView = view.findViewById(R.id.sticker_view);
    StickerIcon deleteIcon = new StickerIcon(AppCompatResources.getDrawable(context, R.drawable.sticker_ic_close_white_18dp),
        0, "lightRay");
    deleteIcon.setIconEvent(new DeleteIconEvent());
    StickerIcon scaleIcon = new StickerIcon(AppCompatResources.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp),
        3, "lightRay");
    scaleIcon.setIconEvent(new ZoomIconEvent());
    StickerIcon flipIcon = new StickerIcon(AppCompatResources.getDrawable(context, R.drawable.sticker_ic_flip_white_18dp),
        1, "lightRay");
    flipIcon.setIconEvent(new FlipIconEvent());
    // Delete, zoom and flip icons, each with its matching event, are installed on the sticker
    // view.
    stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
    stickerView.setBackgroundColor(Color.WHITE);
    stickerView.setLocked(false);
    stickerView.setConstrained(true);
    // Only selection is acted on here: tapping a sticker makes it the seek bar's target. The other
    // callbacks do nothing.
    stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
      @Override
      public void onStickerSelected(@NonNull Sticker sticker) {
        currentSticker = sticker;
      }

      @Override
      public void onStickerFlipped(@NonNull Sticker sticker) {

      }

      @Override
      public void onStickerZoomFinished(@NonNull Sticker sticker) {

      }

      @Override
      public void onStickerDragFinished(@NonNull Sticker sticker) {

      }

      @Override
      public void onStickerClicked(@NonNull Sticker sticker) {

      }

      @Override
      public void onTouchStart(float x, float y) {

      }

      @Override
      public void onTouchEnd(float x, float y) {

      }

      @Override
      public void onTouchMove(float x, float y) {

      }

      @Override
      public void onStickerAdded(@NonNull Sticker sticker) {

      }

      @Override
      public void onStickerDeleted(@NonNull Sticker sticker) {

      }

      @Override
      public void onStickerDoubleTapped(@NonNull Sticker sticker) {

      }

      @Override
      public void onStickersCleared() {

      }
    });
    tagView = view.findViewById(R.id.tv_tag);
    scaleLayout = view.findViewById(R.id.rl_scale);
    controlList = view.findViewById(R.id.lv_control_sticker);
    homeLayout = view.findViewById(R.id.rl_image_home);
    lightRaysImage = view.findViewById(R.id.img_light_rays);
    viewPager = view.findViewById(R.id.vpg_main);
    cancelButton = view.findViewById(R.id.img_cance_light_rays);
    saveButton = view.findViewById(R.id.img_save_light_rays);
    saveButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    alphaSeekBar = view.findViewById(R.id.stickerLightRayAlpha);
    opacityLayout = view.findViewById(R.id.ll_opacity);
    // Applies the progress to the current sticker according to the selected control mode
    alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
          if (currentSticker == null) {
            return;
          }
          // Reloading the original bitmap on every change makes each branch filter the untouched
          // sticker. Dragging hue from 40 to 60 therefore yields hue 60 on the original, not 60 on
          // top of 40.
          gpuImage.setImage(currentSticker.getOriginalBitmap());
          // Alpha is set directly on the sticker with no GPU pass, so this branch returns before
          // the shared invalidate below.
          if(mode == 1) {
            if(currentSticker != null){
              currentSticker.setAlpha(progress);
              stickerView.invalidate();}
            return;
          }else if(mode == 2){
            // The filter is built with 90, but that value is then overwritten by the progress
            // stored on the sticker.
            HueFilter hueFilter = new HueFilter(90f);
            currentSticker.setHue(progress);
            hueFilter.setHue(currentSticker.getHue());
            gpuImage.setFilter(hueFilter);
            Bitmap tempBitmap =  gpuImage.getBitmapWithFilterApplied();
            gpuImage.deleteImage();
            currentSticker.clearFilters();
            Drawable stickerNew = new BitmapDrawable(getResources(), tempBitmap);
            currentSticker.setDrawable(stickerNew);
            stickerView.invalidate();
            hueFilter.release();

          }else if(mode == 3){
            currentSticker.setSharpness(progress);
            // Each filter branch follows the same steps: store the progress on the sticker, scale
            // it, render through GPUImage, swap in the result as the sticker's drawable, then
            // release the filter. Here a progress of 65 gives 65 / 130 = 0.5.
            BlendFilter blendFilter = new SharpenFilter(   currentSticker.getSharpness() / 130.0f);
            gpuImage.setFilter(blendFilter);
            Bitmap tempBitmap =  gpuImage.getBitmapWithFilterApplied();
            Drawable stickerNew = new BitmapDrawable(getResources(), tempBitmap);
            currentSticker.setDrawable(stickerNew);
            blendFilter.release();
            stickerView.invalidate();
          }else if(mode == 4){
            currentSticker.setInvertLevel(progress);
            // A progress of 50 gives 50 / 130 ≈ 0.385.
            InvertFilter blendFilter = new InvertFilter( currentSticker.getInvertLevel()/ 130.0f);
            gpuImage.setFilter(blendFilter);
            Bitmap tempBitmap =  gpuImage.getBitmapWithFilterApplied();
            Drawable stickerNew = new BitmapDrawable(getResources(), tempBitmap);
            currentSticker.setDrawable(stickerNew);
            blendFilter.release();
          }else if(mode == 5){
            currentSticker.setBrightness(progress);
            // A progress of 50 gives 50 / 1700 ≈ 0.029, so the whole slider spans only a small
            // brightness range.
            BrightnessFilter blendFilter = new BrightnessFilter( currentSticker.getBrightness()/ 1700.0f);
            gpuImage.setFilter(blendFilter);
            Bitmap tempBitmap =  gpuImage.getBitmapWithFilterApplied();
            Drawable stickerNew = new BitmapDrawable(getResources(), tempBitmap);
            currentSticker.setDrawable(stickerNew);
            blendFilter.release();
          }else if(mode == 6){
            currentSticker.setGamma(progress);
            // A progress of 50 gives a gamma of 0.5.
            GammaFilter blendFilter = new GammaFilter(currentSticker.getGamma()/ 100.0f);
            gpuImage.setFilter(blendFilter);
            Bitmap tempBitmap =  gpuImage.getBitmapWithFilterApplied();
            Drawable stickerNew = new BitmapDrawable(getResources(), tempBitmap);
            currentSticker.setDrawable(stickerNew);
            blendFilter.release();
          }else if(mode == 7){
            currentSticker.setContrast(progress);
            // A progress of 50 gives a contrast of 0.5.
            ContrastFilter blendFilter = new ContrastFilter( currentSticker.getContrast()/ 100.0f,1);
            gpuImage.setFilter(blendFilter);
            Bitmap tempBitmap =  gpuImage.getBitmapWithFilterApplied();
            Drawable stickerNew = new BitmapDrawable(getResources(), tempBitmap);
            currentSticker.setDrawable(stickerNew);
            blendFilter.release();
          }else if(mode == 8){
            currentSticker.setPixelSize(progress);
            // A progress of 50 gives a pixel size of 0.5.
            PixelateFilter blendFilter = new PixelateFilter( currentSticker.getPixelSize()/ 100.0f);
            gpuImage.setFilter(blendFilter);
            Bitmap tempBitmap =  gpuImage.getBitmapWithFilterApplied();
            Drawable stickerNew = new BitmapDrawable(getResources(), tempBitmap);
            currentSticker.setDrawable(stickerNew);
            blendFilter.release();
          }
          // Modes 4 to 8 do not invalidate inside their branches and rely on this redraw.
          stickerView.invalidate();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    // The opacity panel stays hidden until onStickerAdded shows it.
    opacityLayout.setVisibility(View.GONE);
    lightRaysImage.setImageBitmap(image);
    // onStickerSetLoaded attaches this same adapter instance to the pager again.
    pagerAdapter = new StickerAdapter(stickers, context, this, StickerPanel.StickerCallback.lIGHTRAY);
    pagerAdapter.setOnStickerClickListener(this);
    viewPager.setAdapter(pagerAdapter);
    RecyclerTabLayout recyclerTabLayout = view.findViewById(R.id.recycler_tab_layout_light_ray);
    tabAdapter = new StickerTabAdapter(viewPager, activity.getApplicationContext());
    recyclerTabLayout.setUpWithAdapter(tabAdapter);
    recyclerTabLayout.setPositionThreshold(0.5f);
    recyclerTabLayout.setBackgroundColor(AppConstants2.getAttrColor(context, R.attr.colorFlipperBottom));
    stickerControlAdapter = new StickerControlAdapter(context, this);
    stickerControlAdapter.setOnControlClickListener(this);
    controlList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    controlList.setAdapter(stickerControlAdapter);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int widthImage = displayMetrics.widthPixels;
    // Without an image, views and adapters are still wired, but scaleLayout keeps the size given
    // in the layout file.
    if (image == null) {
      return;
    }
    // Example: on a 1080-px screen, a 2160×1440 image gives a factor of 0.5 and a height of 720,
    // so scaleLayout becomes 1080×720, centered.
    float scaleFactor = calculateScaleFactor(image.getWidth());
    int heightAfterScale = (int) (image.getHeight() * scaleFactor);
    setViewSize(scaleLayout, widthImage, heightAfterScale);
    // For portrait images, the size is corrected after 500 ms using the height that layout
    // actually gave scaleLayout. For example, 1000×2000 on a 1080-px screen first asks for
    // 1080×2160. If the layout ends up 1500 tall, the factor is 0.75 and the size becomes
    // 750×1500.
    if (image.getWidth() < image.getHeight()) {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // isAdded guards against the fragment having been removed during the delay.
          if (isAdded() && image != null) {
            float scaleFactor = (float) scaleLayout.getHeight() / image.getHeight();
            int widthImage = (int) (image.getWidth() * scaleFactor);
            setViewSize(scaleLayout, widthImage, scaleLayout.getHeight());
          }
        }
      }, 500);
    }
  }

  /**
   * Returns the screen width divided by bitmapWidth, for example 1080 / 2160 = 0.5. A width of 0
   * gives Infinity.
   */
  public float calculateScaleFactor(int bitmapWidth) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int widthImage = displayMetrics.widthPixels;
    return (float) widthImage / bitmapWidth;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The system back key closes through dismissWithAd without calling resultListener.onCancel,
    // unlike the cancel button.
    return new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        dismissWithAd();
      }
    };
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setLayout(width, height);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
  }

  @Override
  public void onControlClick(final int item) {
    // Control positions start at 0, so item 2 maps to mode 3 (sharpen). Changing the mode does not
    // re-render anything; it takes effect on the next seek change.
    mode = item+1;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.img_cance_light_rays) {
      dismissWithAd();
      if (resultListener != null) {
        resultListener.onCancel();
      }
    } else if (id == R.id.img_save_light_rays) {
      stickerView.setLocked(true);
      // The capture is taken before the interstitial is shown, so the saved bitmap reflects the
      // screen at the moment of the tap.
      final Bitmap captured = captureView(scaleLayout);
      InterstitialAdManager.showWithLoading(
          getActivity(),
          new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClosed() {
              if (resultListener != null) {
                resultListener.onSaved(captured);
                dismiss();

              }
            }
          });
    }
  }

  /**
   * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be laid
   * out, because Bitmap.createBitmap throws when the width or height is 0.
   */
  public Bitmap captureView(View view) {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
        view.getHeight(),
        Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);
    return bitmap;
  }

  public void setViewSize(View view, int width, int height) {
    // Builds fresh RelativeLayout params from the current ones, replaces the width and height, and
    // centers the view in its parent.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
    layoutParams.height = height;
    layoutParams.width = width;
    new StringBuilder().append(height).append("           ").append(width);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    view.setLayoutParams(layoutParams);
    view.invalidate();
  }

  /**
   * Rebuilds the list from FolderManager for the light-ray key. Each folder whose directory holds
   * files gets its image paths filled and is marked visible and collapsed; other folders keep the
   * state FolderManager returned.
   */
  public final void refreshStickers() {
    stickers.clear();
    stickers.addAll(FolderManager.getAll(StickerKinds.LIGHT_RAY_KEY));
    for (int i = 0; i < stickers.size(); i++) {
      if (loadStickerSet(stickers.get(i).getName(),  StickerKinds.LIGHT_RAY_KEY) != null) {
        ImageFolder stickerSet = loadStickerSet(stickers.get(i).getName(),  StickerKinds.LIGHT_RAY_KEY);
        stickers.get(i).setImagePaths(stickerSet.getImagePaths());
        stickers.get(i).setVisible(true);
        stickers.get(i).setExpanded(false);

      }
    }
  }

  /**
   * The path is the files directory, then pathFolder, then folderName joined by plain
   * concatenation, so pathFolder must supply the separators. Only names ending in .png or .jpg, in
   * any letter case, are kept, as absolute paths. A missing, unreadable or empty directory returns
   * null, while a directory holding only other file types returns a folder with an empty list.
   * Exceptions are printed and also yield null.
   */
  public final ImageFolder loadStickerSet(@NonNull String folderName, String pathFolder) {
    try {
      String path = context.getFilesDir().toString()
          +  pathFolder;
      ArrayList<String> mStickers = new ArrayList<>();
      File directory = new File(path + folderName);
      File[] fArrayStickers = directory.listFiles();
      if (fArrayStickers != null && fArrayStickers.length > 0) {
        for (File sticker : fArrayStickers) {
          if (sticker.getName().toLowerCase().endsWith(".png") || sticker.getName().toLowerCase().endsWith(".jpg")) {
            mStickers.add(sticker.getAbsolutePath());
          }
        }
        return new ImageFolder(folderName, mStickers, false, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Loads one folder's images after it becomes available, with position indexing stickers. Setting
   * the same adapter again makes the pager rebuild its pages, and it then jumps to that folder.
   */
  public void onStickerSetLoaded(String sticker, int position, StickerPanel.StickerCallback stickerMode) {
    ImageFolder stickerSet = loadStickerSet(sticker,  StickerKinds.LIGHT_RAY_KEY);
    if (stickerSet != null) {
      stickers.get(position).setImagePaths(stickerSet.getImagePaths());
      stickers.get(position).setVisible(true);
      stickers.get(position).setExpanded(false);
    }
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(position);
  }



  public interface ResultListener {
    void onSaved(Bitmap path);

    void onCancel();
  }

  public void setResultListener(ResultListener resultListener) {
    this.resultListener = resultListener;
  }
}
