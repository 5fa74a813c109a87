package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.obravia.sell.removetemplate.StickerView2;

/**
 * A corner handle of the selected sticker. Gravity picks the corner: 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom.
 */
public class StickerIcon {
    public static final float RADIUS = 30f;
    public final Drawable drawable;
    public final int gravity;
    public final String name;
    public IconEvent iconEvent;
    public float x;
    public float y;
    /** Placement of the icon in the template view (StickerView2). */
    public final Matrix matrix = new Matrix();

    public StickerIcon(Drawable drawable, int gravity, String name) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.name = name;
    }

    public void setIconEvent(IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public IconEvent getIconEvent() {
        return iconEvent;
    }

    public int getGravity() {
        return gravity;
    }

    public void draw(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        if (drawable != null) {
            drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
            drawable.draw(canvas);
        }
    }

    public boolean contains(float px, float py) {
        return Math.hypot(px - x, py - y) <= RADIUS * 1.5f;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public Matrix getMatrix() { return matrix; }
    public int getWidth() { return (int) (2 * RADIUS); }
    public int getHeight() { return (int) (2 * RADIUS); }
    public int getPosition() { return gravity; }
    public float getIconRadius() { return RADIUS; }

    /** Draws the icon in the template view: a ring in the border paint around the drawable. */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, RADIUS, paint);
        draw(canvas, x, y);
    }

    /** The icon events act on the editor's StickerView; in the template view the icons only mark
     *  the corners. */
    public void onActionDown(StickerView2 view, MotionEvent event) {
    }

    public void onActionMove(StickerView2 view, MotionEvent event) {
    }

    public void onActionUp(StickerView2 view, MotionEvent event) {
    }
}
