package com.obravia.photoeditor.collage.hair.libchangehaircolor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import hair.HairChangeListener;

/**
 * The hair colour tool: pixels the segmentation labelled hair (15) take a new hue; the pick
 * button steps through the hues.
 */
public class FragmentChangeHairAi extends ImageToolDialog {
    public static final byte HAIR = 15;
    public static final float[] HUES = {0f, 30f, 280f, 200f};
    public byte[] masks;
    public HairChangeListener listener;
    public int hue = 0;

    public FragmentChangeHairAi() {
    }

    public FragmentChangeHairAi(Bitmap image, byte[] masks, Activity activity, HairChangeListener listener) {
        super(image);
        this.masks = masks;
        this.listener = listener;
    }

    @Override
    public int getTitle() {
        return R.string.tool_change_hair;
    }

    @Override
    public Bitmap render() {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        float[] hsv = new float[3];
        for (int i = 0; i < px.length && i < masks.length; i++) {
            if (masks[i] == HAIR) {
                Color.colorToHSV(px[i], hsv);
                hsv[0] = HUES[hue];
                hsv[1] = Math.max(hsv[1], 0.6f);
                px[i] = Color.HSVToColor(Color.alpha(px[i]), hsv);
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onPick() {
        hue = (hue + 1) % HUES.length;
        refresh();
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onHairChanged(result);
    }
}
