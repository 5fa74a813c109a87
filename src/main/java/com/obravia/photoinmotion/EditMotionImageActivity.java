package com.obravia.photoinmotion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.App;
import com.obravia.baseapp.activity.BaseActivity;

/**
 * The photo-in-motion screen: the photo (App.motionBitmap) and its filtered frame
 * (MainApp.launchBitmap) fade into each other in a loop.
 */
public class EditMotionImageActivity extends BaseActivity {
    public ValueAnimator animator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        ImageView still = new ImageView(this);
        ImageView moving = new ImageView(this);
        root.addView(still);
        root.addView(moving);
        setContentView(root);
        Bitmap photo = App.motionBitmap;
        Bitmap frame = MainApp.launchBitmap != null ? MainApp.launchBitmap : photo;
        still.setImageBitmap(photo);
        moving.setImageBitmap(frame);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> moving.setAlpha((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    public void onDestroy() {
        animator.cancel();
        super.onDestroy();
    }
}
