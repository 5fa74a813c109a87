/*
 * Shows App.motionBitmap with a second layer on top, MainApp.launchBitmap or the photo itself,
 * whose alpha loops up and down, in the shared image-tool layout with the pick button hidden. Save
 * only finishes, so MainApp.launchBitmap stays set; close goes through onBackPressed, which clears
 * it first. The animator started in onCreate is cancelled in onDestroy.
 */
package com.obravia.photoinmotion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.App;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.photoeditor.collage.R;

/**
 * The photo-in-motion screen: the photo (App.motionBitmap) and its filtered frame
 * (MainApp.launchBitmap) fade into each other in a loop. Save keeps the frame for the editor, which
 * adds it on resume; close and back drop it, so the photo stays as it was.
 */
public class EditMotionImageActivity extends BaseActivity {
    public ValueAnimator animator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_tool);
        ((TextView) findViewById(R.id.image_tool_title)).setText(R.string.tool_motion_effect);
        findViewById(R.id.image_tool_pick).setVisibility(View.GONE);
        findViewById(R.id.image_tool_close).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.image_tool_save).setOnClickListener(v -> finish());
        Bitmap photo = App.motionBitmap;
        // With no frame, both layers hold the photo, so the fade shows no visible change.
        Bitmap frame = MainApp.launchBitmap != null ? MainApp.launchBitmap : photo;
        BitmapDrawable moving = new BitmapDrawable(getResources(), frame);
        // Only the top layer's alpha is animated; the photo underneath stays fully opaque.
        Drawable[] layers = {new BitmapDrawable(getResources(), photo), moving};
        ((ImageView) findViewById(R.id.image_tool_preview)).setImageDrawable(new LayerDrawable(layers));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // The value 0..1 maps to alpha 0..255. With REVERSE and 1500 ms per leg, one full fade in
        // and out takes 3 s.
        animator.addUpdateListener(a -> moving.setAlpha((int) (255 * (float) a.getAnimatedValue())));
        animator.start();
    }

    @Override
    public void onBackPressed() {
        MainApp.launchBitmap = null;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the update callbacks, which hold the drawable, once the screen is gone.
        animator.cancel();
        super.onDestroy();
    }
}
