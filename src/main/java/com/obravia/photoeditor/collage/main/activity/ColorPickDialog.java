package com.obravia.photoeditor.collage.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import brush.BrushColorAdapter;

/**
 * A small dialog of colour swatches; the tapped colour goes to the listener.
 */
public class ColorPickDialog extends Dialog {
    public ColorPickListener listener;

    public ColorPickDialog(Context context) {
        super(context);
    }

    public void setListener(ColorPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout row = new LinearLayout(getContext());
        for (String code : BrushColorAdapter.COLORS) {
            View swatch = new View(getContext());
            int color = Color.parseColor(code);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                listener.onColorPicked(color);
                dismiss();
            });
            row.addView(swatch, new LinearLayout.LayoutParams(80, 80));
        }
        setContentView(row);
    }

    public interface ColorPickListener {
        void onColorPicked(int color);
    }
}
