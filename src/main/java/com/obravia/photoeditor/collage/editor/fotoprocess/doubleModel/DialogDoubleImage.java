/*
 * Shows a full-screen dialog that layers two bitmaps in a DoubleView, with a seek bar setting the
 * opacity of the second one. Callers set firstBitmap, secondBitmap and activity before the view is
 * created. setupViews sizes the container to the screen width and to the first bitmap's height
 * scaled by the same factor. It then passes both bitmaps and that size to the DoubleView. The
 * instance is retained across configuration changes, and its root view is reused instead of being
 * inflated again.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.doubleModel;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;

public class DialogDoubleImage extends BaseDialogFragmentAd {

    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public RelativeLayout saveLayout;
    public SeekBar alphaSeekBar;
    public DoubleView doubleView;
    public AppCompatActivity activity;
    public View rootView;

    /**
     * Screen width divided by the given width, e.g. a 1080-pixel screen and a 2160-wide bitmap
     * give 0.5. A width of zero gives infinity, because the division is in float.
     */
    public float computeScale(int width) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int maxScreenWidth = displaymetrics.widthPixels;
        new StringBuilder().append(maxScreenWidth).append("             ").append(width);
        return (float) maxScreenWidth  / (float) width;
    }

    public final void setupViews(View view) {
        saveLayout = (RelativeLayout) view.findViewById(R.id.rl_save);
        alphaSeekBar = view.findViewById(R.id.sb_alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekbar, int progress, boolean z) {
            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            // Opacity is applied only when the thumb is released, not while it is dragged.
            public void onStopTrackingTouch(SeekBar seekbar) {
                doubleView.setAlphaForImageMask(seekbar.getProgress());
                doubleView.invalidate();
            }
        });
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int maxWidth = displaymetrics.widthPixels;
        float widthScale = computeScale(firstBitmap.getWidth());
        // Keeps the first bitmap's aspect ratio: a 1000x1500 bitmap on a 1080-pixel screen scales
        // by 1.08 to a height of 1620.
        int maxHeight = (int) (widthScale * (float) firstBitmap.getHeight());

        resizeView(saveLayout, maxWidth, maxHeight);
        doubleView = (DoubleView) view.findViewById(R.id.double_view);
        // doubleView is assigned after the seek bar listener is set, but the listener reads the
        // field only on touch, so it reaches this view.
        doubleView.setDataForView(firstBitmap, secondBitmap, maxWidth, maxHeight);
    }

    public void resizeView(View view, int maxWidth, int maxHeight) {
        // Copies the current params so that only the size and the centering change.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        layoutParams.height = maxHeight;
        layoutParams.width = maxWidth;
        new StringBuilder().append(maxHeight).append("           ").append(maxWidth);
        // Rule 13 with -1 is RelativeLayout's CENTER_IN_PARENT set to true, which centers the
        // resized view.
        layoutParams.addRule(13, -1);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and its fields, including rootView and the bitmaps, survive configuration
        // changes.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained rootView is detached from its old parent before it is returned again, since a
        // view can have only one parent. setupViews still runs each time and recomputes the size.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_double_image_new, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        setupViews(rootView);
        return rootView;
    }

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
     * Static accessor for the dialog's DoubleView. It returns null before setupViews has run.
     */
    public static DoubleView getDoubleView(DialogDoubleImage image) {
        return image.doubleView;
    }
}
