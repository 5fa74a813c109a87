/*
 * Shows a full-screen crop dialog over a bitmap and hands the cropped result back through a
 * listener. showCropDialog sets the static effect mode, the source bitmap and the listener, then
 * shows the dialog. onCreateView wires the ratio list and the buttons to the crop view, and
 * onViewCreated loads the bitmap into it. Saving captures the crop first and then shows an
 * interstitial ad; closing the ad starts CropTask, which reports the bitmap with the current
 * effect mode and dismisses the dialog. The effect mode is static, so every instance shares it and
 * the latest showCropDialog call decides it.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.crop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;
import com.isseiaoki.simplecropview.CropImageView;

import app.util.DialogUtils;
import ads.reward.InterstitialAdManager;
import flip.FlipDirection;
import flip.ImageFlipper;
import ratio.AspectRatio;
import adapter.RatioAdapter;

public class CropDialogFragment extends BaseDialogFragmentAd implements RatioAdapter.onRatioSelectListener {

    public Bitmap sourceBitmap;
    /**
     * Null until save is pressed; it is filled then, so the delivered crop matches the view at
     * that moment even while the ad is on screen.
     */
    public Bitmap croppedBitmap;
    public CropResultListener resultListener;
    public CropImageView cropView;
    /**
     * Static, so each showCropDialog call overwrites it for every instance; getEffect and the
     * cartoon toast both read it.
     */
    public static EffectMode effect = EffectMode.NORMAL;

    public RelativeLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has no bitmap or listener to work with, so it closes itself.
        if (savedInstanceState != null && (sourceBitmap == null || resultListener == null)) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The effect, bitmap and listener are set before the dialog is shown because onViewCreated
     * reads the bitmap and the effect, and CropTask reads the listener.
     */
    static public CropDialogFragment showCropDialog(@NonNull AppCompatActivity activity, CropResultListener resultListener, Bitmap resBitmap, EffectMode effect) {
        CropDialogFragment.effect = effect;
        final CropDialogFragment dialog = new CropDialogFragment();
        dialog.setSourceBitmap(resBitmap);
        dialog.setResultListener(resultListener);
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "CropDialogFragment");
        return dialog;
    }

    @Override
    public void onRatioSelected(AspectRatio aspectRatio) {
        // A 10:10 entry stands for free-form cropping
        if (aspectRatio.getWidth() == 10 && aspectRatio.getHeight() == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // Any other entry fixes the frame to width:height, e.g. an entry of 16 by 9 gives a
            // 16:9 crop frame.
            cropView.setCustomRatio(aspectRatio.getWidth(), aspectRatio.getHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crop_layout, container, false);
        RatioAdapter adapter = new RatioAdapter();
        adapter.setRatioSelectListener(this);

        RecyclerView listRatio = view.findViewById(R.id.fixed_ratio_list);
        listRatio.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        listRatio.setAdapter(adapter);

        cropView = view.findViewById(R.id.crop_view);
        // Starts in free-form, the same mode as the 10:10 entry, until the user picks a ratio.
        cropView.setCropMode(CropImageView.CropMode.FREE);

        view.findViewById(R.id.rotate).setOnClickListener(this::rotateImage);
        view.findViewById(R.id.h_flip).setOnClickListener(this::flipHorizontal);
        view.findViewById(R.id.v_flip).setOnClickListener(this::flipVertical);
        view.findViewById(R.id.imgSave).setOnClickListener(this::saveImage);
        loadingLayout = view.findViewById(R.id.loadingView);
        loadingLayout.setVisibility(View.GONE);
        view.findViewById(R.id.imgClose).setOnClickListener(this::onCloseClicked);
        return view;
    }

    private void rotateImage(View view) {
        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    private void flipHorizontal(View view) {
        ImageFlipper.flip(cropView, FlipDirection.HORIZONTAL);
    }

    private void flipVertical(View view) {
        ImageFlipper.flip(cropView, FlipDirection.VERTICAL);
    }

    private void onCloseClicked(View view) {
        dismissWithAd();
    }

    private void saveImage(View view) {
        // The crop is taken here, before the ad, so CropTask can return it without reading the
        // view again.
        croppedBitmap = cropView.getCroppedBitmap();
        InterstitialAdManager.showWithLoading(getActivity(), new CropAdCloseListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Each start stretches the window to full screen and paints its background black.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the buttons and the ratio list already act on this same crop
        // view when the bitmap is loaded.
        cropView = view.findViewById(R.id.crop_view);
        cropView.setImageBitmap(sourceBitmap);
        // A toast built from the need_crop_face string appears only in CARTOON mode.
        if (effect == EffectMode.CARTOON) {
            Toast.makeText(getActivity(), getString(R.string.need_crop_face), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gets the cropped bitmap together with the static effect mode as it stands when the result is
     * delivered.
     */
    public interface CropResultListener {
        void onCropFinished(Bitmap result, EffectMode mode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses go through dismissWithAd, the same as the close button, and do not dismiss
        // the dialog directly.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissWithAd();
            }
        };
    }

    public void setSourceBitmap(Bitmap resBitmap) {
        this.sourceBitmap = resBitmap;
    }

    public void setResultListener(CropResultListener resultListener) {
        this.resultListener = resultListener;
    }

    // Delivers the cropped bitmap, preferring the one taken when save was pressed
    @SuppressLint("StaticFieldLeak")
    public class CropTask extends AsyncTask<Void, Bitmap, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // When nothing was captured on save, the view is cropped here on the background
            // thread.
            if (peekCroppedBitmap(CropDialogFragment.this) != null)
                return peekCroppedBitmap(CropDialogFragment.this);
            else
                return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bmp) {
            // The listener gets the result first, then the spinner is hidden and the dialog
            // closed. dismissAllowingStateLoss lets the dialog close even after the activity has
            // saved its state.
            resultListener.onCropFinished(bmp, getEffect());
            showLoading(false);
            dismissAllowingStateLoss();
        }
    }

    public enum EffectMode {
        NORMAL, CARTOON, ENHANCE;

        /**
         * Builds a new array on each call, so callers may change it freely.
         */
        public static EffectMode[] allModes() {
            return new EffectMode[]{NORMAL, CARTOON, ENHANCE};
        }
    }

    public void showLoading(boolean isShow) {
        // When the fragment is no longer added, the spinner is only ever hidden, whatever isShow
        // says. loadingLayout is null-checked there because the view may never have been created.
        if (isAdded()) {
            if (isShow) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    public static EffectMode getEffect() {
        return effect;
    }

    /**
     * Returns null until save has been pressed on that fragment.
     */
    public static Bitmap peekCroppedBitmap(CropDialogFragment frag) {
        return frag.croppedBitmap;
    }
}
