/*
 * Combines an ImageView that shows the first bitmap with a SplashView that holds a scaled
 * background image and an ImageMask built from the second bitmap. Every constructor calls
 * initViews, which inflates the layout and finds both children. setDataForView has to run before
 * setAlphaForImageMask, because that method uses the ImageMask that setDataForView creates. Each
 * opacity change draws the second bitmap into a new mask and redraws the SplashView.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.doubleModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashView;

import mask.ImageMask;

public class DoubleView extends RelativeLayout {
    public SplashView splashView;
    public ImageMask imageMask;
    public ImageView backgroundView;
    public Bitmap sourceBitmap, maskBitmap;

    public DoubleView(Context context) {
        super(context);
        initViews();
    }

    public DoubleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public DoubleView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews();
    }

    @SuppressLint("WrongConstant")
    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_double_view, this, true);
        backgroundView = findViewById(R.id.img_background_double);
        splashView = findViewById(R.id.splash_view);
        splashView.refreshDrawableState();
        splashView.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void setDataForView(Bitmap firstBitmap, Bitmap secondBitmap, int width, int height) {
        this.sourceBitmap = firstBitmap;
        this.maskBitmap = secondBitmap;
        backgroundView.setImageBitmap(firstBitmap);
        // The bundled background is decoded and scaled to the given width and height without
        // filtering.
        Bitmap background = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_bacgkround_double);
        background = Bitmap.createScaledBitmap(background, width, height, false);
        splashView.setImageBitmap(background);
        // The ImageMask receives two copies of the second bitmap, at alpha 250 and at alpha 150.
        // setAlphaForImageMask later replaces only its mask bitmap.
        imageMask = new ImageMask(createAlphaMask(250), createAlphaMask(150));
        splashView.setImageMask(imageMask);
    }

    /**
     * Same as the other overload, except the caller supplies the background that is scaled into
     * the SplashView.
     */
    public void setDataForView(Bitmap background, Bitmap firstBitmap, Bitmap secondBitmap, int width, int height) {
        this.sourceBitmap = firstBitmap;
        this.maskBitmap = secondBitmap;
        backgroundView.setImageBitmap(firstBitmap);
        Bitmap scaledBackground = Bitmap.createScaledBitmap(background, width, height, false);
        splashView.setImageBitmap(scaledBackground);
        imageMask = new ImageMask(createAlphaMask(250), createAlphaMask(150));
        splashView.setImageMask(imageMask);
    }

    public void setAlphaForImageMask(int alpha) {
        imageMask.setMaskBitmap(createAlphaMask(alpha));
        splashView.invalidate();
    }

    // Copy of the mask bitmap drawn with the given alpha
    public final Bitmap createAlphaMask(int alpha) {
        // With no second bitmap, the result is a fully transparent 100x100 bitmap.
        if (maskBitmap == null) return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Bitmap alphaMask = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(alphaMask);
        Paint paint = new Paint();
        // Alpha scales each pixel's opacity on a 0 to 255 range: 150 keeps roughly 59 percent of
        // the original.
        paint.setAlpha(alpha);
        mCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        return alphaMask;
    }
}
