/*
 * Shows a ruler of whole degrees with the current value fixed at the centre. Touch events turn
 * horizontal drag distance into whole steps of TICK pixels and move currentDegrees, which is
 * always clamped to the range. onScroll fires only when the value actually changes. Programmatic
 * changes through setCurrentDegrees and setDegreeRange redraw the ruler but tell no listener.
 */
package com.obravia.photoeditor.collage.editor.filterscolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler of whole degrees between a minimum and a maximum. Dragging moves the ruler
 * under the centre mark (one tick per 20 px); the listener hears the start, each new value and
 * the end of a drag.
 */
public class DegreeSeekBar extends View {
    /**
     * One degree spans 20 px, both for counting drag distance and for spacing the ticks.
     */
    public static final float TICK = 20f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int minDegrees = -50;
    public int maxDegrees = 50;
    public int currentDegrees = 0;
    /**
     * The x position where the last whole step was counted. Leftover movement smaller than a step
     * is carried over to the next move.
     */
    public float lastX;
    public ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28f);
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        // Clamps the current value again, so narrowing the range pulls it inside.
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        // The value is clamped to the range: with the default -50 to 50, setting 70 gives 50.
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    public int getCurrentDegrees() {
        return currentDegrees;
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the value. The cast cuts toward zero: with lastX at 100 and
                // x at 55, 45 / 20 = 2.25 becomes 2 steps. With x at 145, it becomes -2.
                int steps = (int) ((lastX - event.getX()) / TICK);
                if (steps != 0) {
                    // lastX moves only by the steps counted, to 60 or 140 in those examples, so
                    // the 5 px remainder is not lost.
                    lastX -= steps * TICK;
                    int before = currentDegrees;
                    setCurrentDegrees(currentDegrees + steps);
                    // At either end of the range the clamp leaves the value unchanged, so no
                    // onScroll is sent.
                    if (scrollingListener != null && before != currentDegrees) {
                        scrollingListener.onScroll(currentDegrees);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture ends the drag the same way a lift does, so the listener always
            // hears the end.
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float h = getHeight();
        for (int d = minDegrees; d <= maxDegrees; d++) {
            // Each degree d is drawn at its distance from the current value. With a width of 400
            // and a current value of 10, degree 0 falls at x = 0 and degree -1 falls at x = -20,
            // which is skipped.
            float x = center + (d - currentDegrees) * TICK;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Multiples of 10 get half-height ticks and the others get quarter-height ticks. In
            // Java, -10 % 10 is 0 and -15 % 10 is -5, so negative values are marked the same way.
            float len = d % 10 == 0 ? h / 2f : h / 4f;
            canvas.drawLine(x, h - len, x, h, paint);
        }
        // Using the text size as the baseline puts the number just inside the top edge, centred
        // over the mark.
        canvas.drawText(String.valueOf(currentDegrees), center, paint.getTextSize(), paint);
    }

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int value);

        void onScrollEnd();
    }
}
