/*
 * Turns a TextInfo into a sticker by drawing its text into an ARGB bitmap that the Sticker base
 * class shows. Both the constructor and setTextColor build that drawable through render.
 * setTextColor writes the new colour into the shared TextInfo, renders again, and replaces the
 * drawable and originalBitmap together so both hold the same new bitmap.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import textdata.TextInfo;

/**
 * A sticker showing one line of text. The text is drawn into a bitmap, so alpha and the colour
 * filters work on it as on any other sticker.
 */
public class TextSticker extends Sticker {
    public final Context context;
    public final TextInfo textInfo;

    public TextSticker(Context context, TextInfo textInfo) {
        super(render(context, textInfo));
        this.context = context;
        this.textInfo = textInfo;
    }

    public static BitmapDrawable render(Context context, TextInfo info) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(info.textSize);
        paint.setColor(info.textColor);
        // A null or empty text is measured and drawn as a single space, so the bounds and the
        // bitmap size stay defined.
        String text = info.text == null || info.text.isEmpty() ? " " : info.text;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The padding is a quarter of the text size on every side. At the default size of 64 that
        // is 16 px, so text bounds of 200×48 give a 232×80 bitmap, and Math.max keeps the bitmap
        // at least 1×1.
        int pad = (int) (info.textSize / 4);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width() + 2 * pad),
                Math.max(1, bounds.height() + 2 * pad), Bitmap.Config.ARGB_8888);
        // getTextBounds measures from the baseline, so top is negative. Drawing at pad - left and
        // pad - top puts the top-left corner of the glyphs at (pad, pad).
        new Canvas(bitmap).drawText(text, pad - bounds.left, pad - bounds.top, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public void setTextColor(int color) {
        textInfo.textColor = color;
        BitmapDrawable drawable = render(context, textInfo);
        setDrawable(drawable);
        // originalBitmap is reset together with the drawable, so both refer to the same fresh
        // render.
        originalBitmap = drawable.getBitmap();
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }
}
