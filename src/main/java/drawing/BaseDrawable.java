/*
 * Subclasses draw with the four PaintHolder fields, and animations that share those holders see
 * every change made to them. setAlpha and setColorFilter push one value into all four paints and
 * then ask for a redraw.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A drawable with a text paint and three paints that its subclasses and their animations share;
 * alpha and colour filter apply to all four. It draws nothing of its own.
 */
public abstract class BaseDrawable extends Drawable {
    public final Context context;
    /**
     * The holders are final; only the paints inside them change.
     */
    public final PaintHolder<TextPaint> textPaint = new PaintHolder<>(new TextPaint(Paint.ANTI_ALIAS_FLAG));
    public final PaintHolder<Paint> primaryPaint = new PaintHolder<>(new Paint(Paint.ANTI_ALIAS_FLAG));
    public final PaintHolder<Paint> secondaryPaint = new PaintHolder<>(new Paint(Paint.ANTI_ALIAS_FLAG));
    public final PaintHolder<Paint> tertiaryPaint = new PaintHolder<>(new Paint(Paint.ANTI_ALIAS_FLAG));

    public BaseDrawable(Context context) {
        this.context = context;
    }

    /**
     * Draws nothing; a subclass overrides this to render with the paints.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        for (PaintHolder<?> holder : new PaintHolder<?>[]{textPaint, primaryPaint, secondaryPaint, tertiaryPaint}) {
            holder.paint.setAlpha(alpha);
        }
        // invalidateSelf asks the drawable's callback to redraw it with the new alpha.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        for (PaintHolder<?> holder : new PaintHolder<?>[]{textPaint, primaryPaint, secondaryPaint, tertiaryPaint}) {
            holder.paint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever alpha or colour filter is set.
        return PixelFormat.TRANSLUCENT;
    }
}
