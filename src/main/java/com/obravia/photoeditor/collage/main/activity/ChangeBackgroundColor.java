package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import java.util.Collections;
import java.util.List;

import filter.FilterAdapter;

/**
 * The background changer: the person cut-out over a new background, the first colour preview
 * until another colour or a photo is picked.
 */
public class ChangeBackgroundColor extends ImageToolDialog {
    public static final String TAG = "ChangeBackgroundColor";
    public List<Bitmap> previews;
    public Bitmap cutout;
    public ColorCallback listener;
    public FilterAdapter colorAdapter;

    public ChangeBackgroundColor() {
    }

    public ChangeBackgroundColor(Bitmap image, List<Bitmap> previews, Bitmap cutout) {
        super(image, R.string.tool_background_changer);
        this.previews = previews;
        this.cutout = cutout;
    }

    public void setListener(ColorCallback listener) {
        this.listener = listener;
    }

    public void setBackgroundImage(Bitmap bitmap) {
        setPicked(bitmap);
    }

    /** The colour previews as a row: the chosen one becomes the background. */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        colorAdapter = new FilterAdapter(previews, name -> setPicked(previews.get(colorAdapter.selected)), requireContext(),
                Collections.nCopies(previews.size(), ""), FilterAdapter.TYPE_FILTER);
        view.addView(pickerList(colorAdapter));
        return view;
    }

    @Override
    public Bitmap render() {
        Bitmap back = picked != null ? picked : previews != null && !previews.isEmpty() ? previews.get(0) : source;
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect all = new Rect(0, 0, out.getWidth(), out.getHeight());
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(back, null, all, paint);
        if (cutout != null) {
            canvas.drawBitmap(cutout, null, all, paint);
        }
        return out;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onColorApplied(result);
    }

    @Override
    public void onClose() {
        listener.onCancelled();
    }

    public interface ColorCallback {
        void onColorApplied(Bitmap result);

        void onCancelled();
    }
}
