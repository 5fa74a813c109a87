/*
 * Shows a bitmap full screen on a black dialog and enlarges it to the screen width when it is
 * narrower than the display. onCreateView inflates the layout only once and reuses the same root
 * afterwards. initViews looks up the views, shows the bitmap and does the scaling with
 * calculateScaleFactor, and onStart stretches the dialog window. The system back key and the back
 * button both close through dismissWithAd, and the button first notifies the DismissListener.
 * initViews reads activity and bitmap, so both must be assigned before the view is first created.
 */
package com.obravia.photoeditor.collage.glitchimage;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;

public class DialogGlitchImage extends BaseDialogFragmentAd implements View.OnClickListener {
    public AppCompatActivity activity;
    public RelativeLayout workLayout;
    public View rootView;
    public ImageView backButton;
    public ImageView saveButton;
    public Bitmap bitmap;
    public ImageView originImage;
    public ImageView blueImage;

    public ImageView redImage;
    public SeekBar angleSeekBar;
    public SeekBar distanceSeekBar;
    public SeekBar fadeSeekBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as rootView and bitmap across configuration
        // changes, which is what lets onCreateView hand back the same inflated view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and view setup happen only on the first call. Later calls detach the retained
        // root from its previous parent before returning it, because a view that still has a
        // parent cannot be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_glitch_image, container, false);
            initViews(rootView);

        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both directions makes the dialog window cover the whole screen, and
            // the black drawable fills whatever the layout leaves uncovered.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The system back key goes through dismissWithAd, like the back button, but it does not
        // notify dismissListener.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissWithAd();
            }
        };
    }

    public final void initViews(View view) {
        workLayout = view.findViewById(R.id.rl_work);
        backButton = view.findViewById(R.id.img_back_glitch);
        backButton.setOnClickListener(this);
        saveButton = view.findViewById(R.id.img_save_glitch);
        saveButton.setOnClickListener(this);
        originImage = view.findViewById(R.id.img_origin);
        redImage = view.findViewById(R.id.img_red);
        blueImage = view.findViewById(R.id.img_blue);

        angleSeekBar = view.findViewById(R.id.sb_angle);
        distanceSeekBar = view.findViewById(R.id.sb_distance);
        fadeSeekBar = view.findViewById(R.id.sb_fade);
        // The unscaled bitmap is set first, so the view already has content when no scaling is
        // needed.
        originImage.setImageBitmap(bitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthImage = displayMetrics.widthPixels;
        int bitmapWidth = bitmap.getWidth();
        // Images narrower than the screen are scaled up to the screen width
        if (bitmapWidth < widthImage) {
            new StringBuilder().append("sizeImagelost").append(bitmap.getWidth()).append("                s         ")
                    .append(bitmap.getHeight());
            // Example: on a 1080-px-wide screen, a 540×720 bitmap gets a factor of 2.0 and a
            // height of 1440, and the field is replaced by a 1080×1440 copy. Bitmaps at least as
            // wide as the screen are left as they are.
            float scaleFactor = calculateScaleFactor(bitmap.getWidth());
            int heightAfterScale = (int) (bitmap.getHeight() * scaleFactor);
            bitmap = Bitmap.createScaledBitmap(bitmap, widthImage, heightAfterScale, true);
            originImage.setImageBitmap(bitmap);
        }

    }

    /**
     * Returns the screen width in pixels divided by bitmapWidth, for example 1080 / 720 = 1.5. A
     * bitmapWidth of 0 gives Infinity through float division instead of throwing.
     */
    public float calculateScaleFactor(int bitmapWidth) {
        new StringBuilder().append("calculateScaleFrame: bitmapWidth").append(bitmapWidth);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthImage = displayMetrics.widthPixels;
        new StringBuilder().append(widthImage).append("             ").append(bitmapWidth);
        return (float) widthImage / bitmapWidth;
    }
    /**
     * Optional callback. When it is null, the back button only dismisses the dialog.
     */
    public DismissListener dismissListener;
    @Override
    public void onClick(View v) {
        // The listener is called before dismissWithAd, so it runs while the dialog is still
        // showing.
        if (v.getId() == R.id.img_back_glitch) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismissWithAd();
        }
    }


    public interface DismissListener {
        void onDismiss();
    }
}
