package com.obravia.sell.removetemplate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.obravia.sell.viewtemplace.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import source.StickerSource;
import sticker.Sticker;
import sticker.StickerIcon;

public class StickerView2 extends FrameLayout {

    public int handlingStickerIndex = 0;
    public float lastDistance = 0, lastRotation = 0;

    public final List<Sticker> stickers = new ArrayList<>();
    public final List<StickerIcon> icons = new ArrayList<>(4);

    public final Paint borderPaint = new Paint();
    public final RectF viewBounds = new RectF();
    public final Matrix tempMatrix = new Matrix();
    public final Matrix downMatrix = new Matrix();
    public final Matrix moveMatrix = new Matrix();

    public OnStickerOperationListener onStickerOperationListener;

    @Nullable
    public Sticker currentSticker;

    @Nullable
    public StickerIcon currentIcon;

    public float downX;
    public float downY;

    public final float[] stickerPoints = new float[8];
    public final float[] tempPoints = new float[8];
    public final float[] pointBuffer = new float[2];
    public final PointF reusablePoint = new PointF();
    public final float[] tempCoords = new float[2];
    public PointF midPoint = new PointF();
    public boolean otherStickersMoved = false;

    public float oldDistance = 0f;
    public float oldAngle = 0f;

    public boolean isMoving = true;


    /**
     * true if the {@link StickerView2} is locked
     */
    public boolean locked;

    /**
     * true if the {@link StickerView2} is constrained(stickers can not move outside the screen)
     */
    public boolean constrained;

    /**
     * true if draw icons
     */
    public final boolean showIcons;

    /**
     * true if draw borders
     */
    public boolean showBorder;

    /**
     * true to bring the current sticker to top after edited
     */
    public final boolean bringToFrontCurrent;

    // 0 none, 1 drag, 2 zoom with two fingers, 3 icon, 4 click
    public int actionMode = 0;

    public boolean checkLockClick = false;

    public long lastClickTime = 0;

    public int minClickDelayTime = 200;

    public final int touchSlop;

    public StickerView2(final Context context) {
        this(context, null);
    }

    public StickerView2(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView2(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.StickerView);
            showIcons = array.getBoolean(R.styleable.StickerView_showIcons, false);
            showBorder = array.getBoolean(R.styleable.StickerView_showBorder, true);
            bringToFrontCurrent = array.getBoolean(R.styleable.StickerView_bringToFrontCurrentSticker, false);

            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(3);
            borderPaint.setColor(array.getColor(R.styleable.StickerView_borderColor, Color.GREEN));
            // setAlpha comes after setColor because setColor also replaces the alpha.
            borderPaint.setAlpha(array.getInteger(R.styleable.StickerView_borderAlpha, 155));
            init();
        } finally {
            if (array != null) {
                array.recycle();
            }

        }
    }

    public void init() {
    }


    /**
     * Sets the {@link OnStickerOperationListener} for handling sticker-related events.
     *
     * @param onStickerOperationListener The {@code OnStickerOperationListener} instance to set,
     *                                   or {@code null} if no listener is required.
     *
     * @return This {@code StickerView} instance for method chaining.
     */
    public @NonNull StickerView2 setOnStickerOperationListener(
            @Nullable final OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
        return this;
    }

    /**
     * Adds a sticker to the StickerView at the center of the view.
     *
     * @param sticker The Sticker to be added.
     * @return This StickerView instance
     */
    public @NonNull StickerView2 addSticker(@NonNull final Sticker sticker) {
        return addAlignedStickerWhenLaidOut(sticker, 1);
    }

    /**
     * Aligns the given sticker within the StickerView according to the specified alignment mode.
     *
     * @param sticker The sticker to be aligned.
     * @param align   The alignment bit flags: 2 top, 16 bottom, 4 left, 8 right; otherwise centered.
     */
    public void alignSticker(@NonNull final Sticker sticker, final int align) {

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();

        final float remainW = viewWidth - sticker.getWidth();
        final float remainH = viewHeight - sticker.getHeight();

        // Top takes precedence over bottom, and left over right. In a 1000 px view with a 200 px
        // sticker, the 800 px remaining give 200 for top, 600 for bottom and 400 for centered.
        // addSticker passes 1, which sets none of these bits, so the sticker is centered.
        final float translateY = (align & 2) > 0 ? remainH / 4f
                : (align & 16) > 0 ? remainH * 0.75f
                : remainH / 2f;

        final float translateX = (align & 4) > 0 ? remainW / 4f
                : (align & 8) > 0 ? remainW * 0.75f
                : remainW / 2f;

        // postTranslate adds to the sticker's existing matrix instead of replacing it.
        sticker.getMatrix().postTranslate(translateX, translateY);
    }

    /**
     * Sets the position of a sticker within the StickerView.
     *
     * @param sticker The sticker whose position is to be set.
     * @param x       The x-coordinate for the sticker's new position.
     * @param y       The y-coordinate for the sticker's new position.
     */
    public void setStickerPosition(@NonNull final Sticker sticker, final float x, final float y) {
        sticker.getMatrix().setTranslate(x, y);
    }

    /**
     * Centers the given sticker within the StickerView.
     *
     * @param sticker The sticker to be centered. If null, no action is performed.
     */
    public void centerSticker(@Nullable final Sticker sticker) {
        if (sticker == null) {
            return;
        }

        tempMatrix.reset();

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();

        final float stickerWidth = sticker.getWidth();
        final float stickerHeight = sticker.getHeight();
        // The sticker's matrix is replaced by a plain translation, so its scale, rotation and
        // flips are lost.
        tempMatrix.postTranslate((viewWidth - stickerWidth) / 2f, (viewHeight - stickerHeight) / 2f);

        sticker.getMatrix().reset();
        sticker.setMatrix(tempMatrix);

        invalidate();
    }

    /**
     * Adds a sticker to the StickerView at the specified x and y coordinates.
     * If the StickerView has not been laid out yet, the addition is posted
     * to run later.
     *
     * @param sticker The Sticker to be added.
     * @param x       The x-coordinate for the sticker's position.
     * @param y       The y-coordinate for the sticker's position.
     * @return This StickerView instance
     */
    public @NonNull StickerView2 addStickerWhenLaidOut(@NonNull final Sticker sticker, final float x, final float y) {
        if (ViewCompat.isLaidOut(this)) {
            addStickerAtPoint(sticker, x, y);
        } else {
            // This waits until after layout because alignment and bounds depend on getWidth and
            // getHeight, which are 0 before the first layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerAtPoint(sticker, x, y);
                }
            });
        }

        return this;
    }

    /**
     * Adds a sticker to the StickerView with a specified alignment.
     * If the StickerView has not been laid out yet, this method delays the addition.
     *
     * @param sticker The Sticker to be added.
     * @param align   The alignment mode for positioning the sticker within the StickerView.
     * @return This StickerView instance
     */
    public @NonNull StickerView2 addAlignedStickerWhenLaidOut(
            @NonNull final Sticker sticker, final int align) {
        if (ViewCompat.isLaidOut(this)) {
            addAlignedSticker(sticker, align);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addAlignedSticker(sticker, align);
                }
            });
        }

        return this;
    }

    /**
     * Adds a sticker to the StickerView at the specified position and updates the listener.
     *
     * @param sticker The Sticker to be added.
     * @param x       The x-coordinate for the sticker's position.
     * @param y       The y-coordinate for the sticker's position.
     */
    public void addStickerAtPoint(@NonNull final Sticker sticker, final float x, final float y) {
        // setTranslate replaces the whole matrix, so (x, y) becomes the sticker's top-left corner
        // with no scale.
        setStickerPosition(sticker, x, y);

        currentSticker = sticker;
        // The new sticker becomes current and is drawn on top of all the others.
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Adds a sticker to the StickerView with the specified alignment and updates the listener.
     *
     * @param sticker The Sticker to be added.
     * @param align   The alignment mode for positioning the sticker within the StickerView.
     */
    public void addAlignedSticker(@NonNull final Sticker sticker, final int align) {
        alignSticker(sticker, align);
        currentSticker = sticker;
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }


    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Children are drawn first, so stickers appear on top of them.
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event) {
        // When locked, touches go to the FrameLayout handling, which selects and moves nothing.
        if (locked) {
            return super.onTouchEvent(event);
        }

        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down means this view gets no more events from that gesture.
                if (onTouchDown(event)) {
                    break;
                }
                else
                    return false;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = calculateTouchDistance(event);
                midPoint = getTouchMidPoint(event);
                // The icon test uses downX and downY from the first finger. When that finger is on
                // an icon, the second finger does not start a zoom.
                if (currentSticker != null && findTouchedIcon() == null) {
                    actionMode = 2;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onShowObjectFragment();
                }
                onTouchUp(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (actionMode == 2 && currentSticker != null) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerZoomFinished(currentSticker);
                    }
                }
                // Any finger going up ends the current mode, so the remaining finger moves nothing
                // until the next down.
                actionMode = 0;
                break;

            default:
                break;
        }

        return true;
    }





    /**
     * Calculates the pinch distance between the two fingers in a 2-finger touch event.
     *
     * @param event the MotionEvent containing the touch data
     * @return the calculated pinch distance, or 0 if the event has fewer than 2 pointers
     */
    public float calculateTouchDistance(@Nullable final MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }

        // Only pointers 0 and 1 are measured, so any further fingers are ignored.
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }
    /**
     * Returns the center point of the current sticker in the StickerView.
     *
     * @return The {@link PointF} representing the center of the sticker, or an empty point if no sticker is selected.
     */
    public @NonNull PointF getStickerCenter() {
        if (currentSticker == null) {
            midPoint.set(0, 0);
            return midPoint;
        }
        currentSticker.getMappedCenterPoint(midPoint, pointBuffer, tempCoords);
        return midPoint;
    }


    /**
     * Using the position of multi-touch, calculates the middle point.
     *
     * @param event the touch event from which to calculate the middle point.
     * @return the mid point, or an empty point if the event has fewer than 2 pointers
     */
    public @NonNull PointF getTouchMidPoint(@Nullable final MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            midPoint.set(0, 0);
            return midPoint;
        }

        // The returned point is the shared midPoint object, which the next call overwrites.
        final float x = (event.getX(0) + event.getX(1)) / 2f;
        final float y = (event.getY(0) + event.getY(1)) / 2f;
        midPoint.set(x, y);

        return midPoint;
    }

    /**
     * Calculates the angle between two points in degrees.
     *
     * @param x1 The x-coordinate of the first point.
     * @param y1 The y-coordinate of the first point.
     * @param x2 The x-coordinate of the second point.
     * @param y2 The y-coordinate of the second point.
     * @return The angle between the two points in degrees, ranging from -180 to 180.
     */
    public float calculateAngle(final float x1, final float y1, final float x2, final float y2) {
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        // The result is the angle of the vector from the second point to the first.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Updates the position and rotation of an icon based on its center point, specified coordinates, and angle.
     *
     * @param icon The StickerIcon to be updated.
     * @param x    The new x-coordinate of the icon's center.
     * @param y    The new y-coordinate of the icon's center.
     * @param angle The angle (in degrees) by which the icon should be rotated.
     */
    public void updateIconPosition(@NonNull final StickerIcon icon, final float x, final float y, final float angle) {
        icon.setX(x);
        icon.setY(y);
        icon.getMatrix().reset();
        // The icon is rotated around its own center, then moved so that its center lands on (x,
        // y).
        icon.getMatrix().postRotate(angle, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(x - (icon.getWidth() / 2), y - (icon.getHeight() / 2));
    }

    /**
     * Constrains a sticker within the bounds of the StickerView.
     *
     * @param sticker The Sticker to be constrained within the StickerView bounds.
     */
    public void constrainStickerToBounds(@NonNull final Sticker sticker) {
        final int width = getWidth();
        final int height = getHeight();

        sticker.getMappedCenterPoint(reusablePoint, pointBuffer, tempCoords);

        // Only the sticker's center is kept inside the view, so its edges can still extend past
        // it. A center at x -40 is moved by +40, and a center at x 1100 in a 1000 px view is moved
        // by -100.
        final float moveX = reusablePoint.x > width ? width - reusablePoint.x
                : reusablePoint.x < 0 ? -reusablePoint.x : 0f;
        final float moveY = reusablePoint.y > height ? height - reusablePoint.y
                : reusablePoint.y < 0 ? -reusablePoint.y : 0f;

        sticker.getMatrix().postTranslate(moveX, moveY);
    }

    /**
     * Draws stickers on the given canvas.
     *
     * @param canvas The canvas on which to draw stickers.
     */
    public void drawStickers(final Canvas canvas) {

        for (int i = 0; i < stickers.size(); i++) {
            final Sticker sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);

            }
        }

        // The border and icons are hidden while nothing is selected or the view is locked.
        if (currentSticker == null || locked) {
            return;
        }

       if (showBorder || showIcons) {
            // The mapped corners come in the order top-left, top-right, bottom-left, bottom-right,
            // as the icon positions below show.
            mapStickerPoints(currentSticker, stickerPoints);

            final float x1 = stickerPoints[0];
            final float y1 = stickerPoints[1];
            final float x2 = stickerPoints[2];
            final float y2 = stickerPoints[3];
            final float x3 = stickerPoints[4];
            final float y3 = stickerPoints[5];
            final float x4 = stickerPoints[6];
            final float y4 = stickerPoints[7];

            if (showBorder && !currentSticker.isDeleted()) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x4, y4, x3, y3, borderPaint);
            }

            if (showIcons) {
                // This is the direction of the bottom edge from left to right, which is 0 for a
                // sticker that is not rotated.
                final float rotation = calculateAngle(x4, y4, x3, y3);
                StickerIcon icon;

                for (int i = 0; i < icons.size(); i++) {
                    icon = icons.get(i);
                    final int position = icon.getPosition();
                    switch (position) {
                        case 0: // left top
                            updateIconPosition(icon, x1, y1, rotation);
                            break;
                        case 1: // right top
                            updateIconPosition(icon, x2, y2, rotation);
                            break;
                        case 3: // right bottom
                            updateIconPosition(icon, x4, y4, rotation);
                            break;
                        case 2: // left bottom
                            updateIconPosition(icon, x3, y3, rotation);
                            break;
                    }
                    icon.draw(canvas, borderPaint);
                }
            }
        }
    }

    /**
     * Finds the StickerIcon touched by a touch event.
     *
     * @return The StickerIcon touched by the touch event, or null if no such icon is found.
     */
    public @Nullable
    StickerIcon findTouchedIcon() {
        for (StickerIcon icon : icons) {
            final float x = icon.getX() - downX;
            final float y = icon.getY() - downY;
            // The hit area is twice the icon radius. With a radius of 30, any down within 60 px of
            // the icon's center hits it, and the first icon in the list wins.
            final float radius = icon.getIconRadius() + icon.getIconRadius();

            if ((x * x) + (y * y) <= Math.pow(radius, 2)) {
                return icon;
            }
        }

        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull final MotionEvent event) {
        if (locked) {
            return super.onInterceptTouchEvent(event);
        }

        // Only a down event can be intercepted. Storing its point first lets both hit tests use
        // it, and findStickerAtTouch also updates handlingStickerIndex.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(event);
        }

        downX = event.getX();
        downY = event.getY();

        // A down on an icon or a sticker is taken from the child views. Any other down is passed
        // on to them.
        boolean getStickerTouch = findTouchedIcon() != null || findStickerAtTouch() != null;
        return getStickerTouch;
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // These bounds are in the parent's coordinates and are updated only when the layout
            // changes.
            viewBounds.left = left;
            viewBounds.top = top;
            viewBounds.right = right;
            viewBounds.bottom = bottom;
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        for (int i = 0; i < stickers.size(); i++) {
            final Sticker sticker = stickers.get(i);
            if (sticker != null) {

                // Every size change moves all stickers back to the center and drops their
                // transforms.
                centerSticker(sticker);
            }
        }
    }

    /**
     * Finds the topmost {@link Sticker} (the one with the largest index) located beneath the touch point.
     *
     * @return The handling sticker, or {@code null} if no sticker is touched.
     */
    public @Nullable
    Sticker findStickerAtTouch() {
        // The list is searched from the end because later stickers are drawn on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isStickerTouched(stickers.get(i), downX, downY)) {
                handlingStickerIndex = i;
                return stickers.get(i);
            }
        }

        return null;
    }

    /**
     * Maps the drawable bounds of a sticker to a set of points in the current matrix.
     *
     * @param sticker The sticker whose points are to be mapped.
     * @param dst     The destination array to hold the mapped points.
     */
    public void mapStickerPoints(@Nullable final Sticker sticker, @NonNull final float[] dst) {
        if (sticker == null) {
            // With no sticker, the destination is filled with zeros, so the border would collapse
            // to the origin.
            Arrays.fill(dst, 0f);
        } else {
            sticker.getBoundPoints(tempPoints);
            sticker.getMappedPoints(dst, tempPoints);
        }
    }

    public void onTouchMove(@NonNull final MotionEvent event) {
        float[] v = new float[9];
        // Every move works on the sticker at index 1. If another sticker is current, it is
        // reselected here, which also resets downMatrix to that sticker's matrix. Nothing moves
        // while fewer than two stickers exist or none is selected.
        if (currentSticker == null || stickers.size() < 2) {
            return;
        }
        if (!currentSticker.equals(stickers.get(1))) {
            selectSecondSticker();
        }
        currentSticker.getMatrix().getValues(v);
        switch (actionMode) {
            case 1: // drag
                isMoving = true;
                // Only a sticker as wide as the StickerSource is dragged. Any other width goes on
                // to the two-finger scaling below.
                if (currentSticker.getWidth() == StickerSource.getInstance().getWidth()) {


                    if (currentSticker != null) {
                        moveMatrix.set(downMatrix);
                        // The offset is applied to the matrix saved at touch down, so each move
                        // event sets an absolute position rather than adding to the last one. A
                        // down at (100, 200) and a move to (130, 180) give a shift of (30, -20)
                        // from downMatrix.
                        moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                        currentSticker.setMatrix(moveMatrix);
                        // The values are read again after setMatrix so that the followers see the
                        // new translation.
                        currentSticker.getMatrix().getValues(v);
                        if (constrained) {
                            constrainStickerToBounds(currentSticker);
                        }

                        moveOtherStickers(v);
                    }
                    break;
                }
                // otherwise falls through to the zoom handling

            case 2: // zoom with two fingers
                isMoving = false;
                currentSticker.equals(stickers.get(1));
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    final float newDistance = calculateTouchDistance(event);

                    moveMatrix.set(downMatrix);
                    // The scale factor is measured against the distance saved at pointer down. For
                    // example, 100 px growing to 150 px gives 1.5 around the midpoint of the two
                    // fingers.
                    moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y); // // 直接基于 Move Matrix 做缩放
                    currentSticker.setMatrix(moveMatrix);
                    currentSticker.getMatrix().getValues(v);
                    // Followers are placed from the leader's new values, the same way as when
                    // dragging.
                    scaleOtherStickers(v);
                }
                break;

            case 3: // icon
                if (currentSticker != null && currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                }
                break;
        }
    }

    public void moveOtherStickers(float[] v) {
        // Matrix.getValues fills a 3x3 array in row order, so index 2 is the x translation, index
        // 5 the y translation and index 4 the y scale. The y scale matches the x scale only while
        // the leading sticker is scaled evenly and not rotated.
        float tx = v[2];
        float ty = v[5];
        float scale = v[4];
        // stickers from index 2 on follow the moved sticker's translation and scale
        for (int i = 2; i < stickers.size(); i++) {
            // Each follower keeps its offset from the leader, scaled by its own base scale and by
            // the leader's scale. For example, tx 50, relativeX 10, baseScale 2 and scale 1.5 give
            // dx 30 and newTx 80.
            float dx = stickers.get(i).getRelativeX() * stickers.get(i).getBaseScale() * scale;
            float dy = stickers.get(i).getRelativeY() * stickers.get(i).getBaseScale() * scale;
            float newTx = tx + dx;
            float newTy = ty + dy;
            // Both branches rebuild the follower's matrix from scratch, so any earlier rotation or
            // skew on it is dropped. Index 0 is never touched, and index 1 is the leader.
            if (scale != 1) {
                stickers.get(i).getMatrix().setScale(scale, scale);
                stickers.get(i).getMatrix().postTranslate(newTx, newTy);
            } else
                stickers.get(i).getMatrix().setTranslate(newTx, newTy);
            invalidate();
        }
        otherStickersMoved = true;
    }

    public final void selectStickerUnderTouch() {
        currentSticker = findStickerAtTouch();
        checkLockClick = true;
        if (currentSticker != null) {
            downMatrix.set(currentSticker.getMatrix());
            if (bringToFrontCurrent) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(currentSticker);
            }
            // a sticker whose width differs from the source toggles between hidden and shown
            if (StickerSource.getInstance().getWidth() != currentSticker.getWidth()) {
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onUpdateSticker(currentSticker);
                }
                if (!currentSticker.isHidden()) {
                    currentSticker.setHidden(true);
                    currentSticker.setAlpha(0);
                } else {
                    if (!currentSticker.isDeleted()) {
                        currentSticker.setHidden(false);
                        currentSticker.setAlpha(255);
                    }
                }
            }

        }

        if (currentIcon != null || currentSticker != null) {
            invalidate();
        }
    }

    public final void selectSecondSticker() {
        currentSticker = stickers.get(1);
        checkLockClick = true;
        if (currentSticker != null) {
            downMatrix.set(currentSticker.getMatrix());
            if (bringToFrontCurrent) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(currentSticker);
            }
            if (StickerSource.getInstance().getWidth() != currentSticker.getWidth()) {
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onUpdateSticker(currentSticker);
                }
                if (!currentSticker.isHidden()) {
                    currentSticker.setHidden(true);
                    currentSticker.setAlpha(0);
                } else {
                    if (!currentSticker.isDeleted()) {
                        currentSticker.setHidden(false);
                        currentSticker.setAlpha(255);
                    }
                }
            }

        }

        if (currentIcon != null || currentSticker != null) {
            invalidate();
        }
    }


    public void setMatrixSticker() {
    }

    public void scaleOtherStickers(float[] v) {
        float tx = v[2];
        float ty = v[5];
        float scale = v[4];

        for (int i = 2; i < stickers.size(); i++) {
            stickers.get(i).getMatrix().setScale(scale, scale);
            stickers.get(i).getMatrix().postTranslate(tx + stickers.get(i).getRelativeX() * stickers.get(i).getBaseScale() * scale,
                    ty + stickers.get(i).getRelativeY() * stickers.get(i).getBaseScale() * scale);
            invalidate();
        }
        // After a scale this flag is cleared, while a drag sets it.
        otherStickersMoved = false;

    }

    public boolean isStickerTouched(@NonNull final Sticker sticker, final float x, final float y) {
        tempCoords[0] = x;
        tempCoords[1] = y;

        return sticker.contains(tempCoords);
    }

    public boolean onTouchDown(@NonNull final MotionEvent event) {

        actionMode = 1;
        downX = event.getX();
        downY = event.getY();

        // getStickerCenter returns the shared midPoint object itself, filled with the selected
        // sticker's center, or (0, 0) when nothing is selected.
        midPoint = getStickerCenter();
        oldDistance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
        oldAngle = calculateAngle(midPoint.x, midPoint.y, event.getX(), event.getY());

        currentIcon = findTouchedIcon();
        if (currentIcon != null) {
            actionMode = 3;
            currentIcon.onActionDown(this, event);
        } else if (!checkLockClick) {
            // no handling sticker
            currentSticker = findStickerAtTouch();
            checkLockClick = true;
        }

        if (currentSticker != null) {
            downMatrix.set(currentSticker.getMatrix());
            // Moving the sticker to the end of the list changes every later index, including which
            // sticker sits at index 1.
            if (bringToFrontCurrent) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(currentSticker);
            }
        }

        if (currentIcon != null || currentSticker != null) {
            invalidate();
            // This records the matrix at touch down so that onTouchUp can tell whether the sticker
            // has changed since.
            if (currentSticker != null) {
                lastTouchMatrix.set(currentSticker.getMatrix());
            }
            return true;
        }

        return false;
    }

    public Matrix lastTouchMatrix = new Matrix();

    public void onTouchUp(@NonNull final MotionEvent event) {
        long currentTime = SystemClock.uptimeMillis();

        // A release within touchSlop of the down point on both axes counts as a tap. Mode 4 then
        // stops the drag-finished callback below from firing.
        if (actionMode == 1 && (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop)
                && currentSticker != null) {
            actionMode = 4;
            if (onStickerOperationListener != null) {
                // The hit test runs again only if the sticker's matrix still equals the one
                // recorded at touch down.
                if (lastTouchMatrix.equals(currentSticker.getMatrix()))
                    selectStickerUnderTouch();
                onStickerOperationListener.onStickerClicked(currentSticker);
            }

            // Two ups less than minClickDelayTime (200 ms by default) apart count as a double tap.
            // lastClickTime is updated on every up, not only on taps.
            if (currentTime - lastClickTime < minClickDelayTime && onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDoubleTapped(currentSticker);
            }
        }

        if (actionMode == 3 && currentIcon != null && currentSticker != null) {
            currentIcon.onActionUp(this, event);
        }

        // This is reached only by a real drag, because a tap has already switched the mode to 4.
        if (actionMode == 1) {
            if (currentSticker != null && onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDragFinished(currentSticker);
            }
        }
        actionMode = 0;
        lastClickTime = currentTime;
    }

    /**
     * Calculates the distance between two sets of coordinates.
     *
     * @param x1 The x-coordinate of the first point.
     * @param y1 The y-coordinate of the first point.
     * @param x2 The x-coordinate of the second point.
     * @param y2 The y-coordinate of the second point.
     *
     * @return The distance between the two points.
     */
    public float calculateDistance(final float x1, final float y1, final float x2, final float y2) {
        final double x = x1 - x2;
        final double y = y1 - y2;

        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Returns the current selected sticker
     *
     * @return the current selected sticker
     */
    public @Nullable
    Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Sets the icons to display on the canvas.
     *
     * @param icons List of icons to display.
     */
    public void setIcons(@NonNull final List<StickerIcon> icons) {
        this.icons.clear();
        // The given icons are copied into the internal list, so later changes to the caller's list
        // have no effect here.
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * Gets the {@link OnStickerOperationListener}, which handles sticker-related operations.
     *
     * @return The current {@code OnStickerOperationListener}, or {@code null} if not set.
     */
    public @Nullable
    OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * Returns a list of icons used by the StickerView.
     *
     * @return A list of StickerIcons used by the StickerView.
     */
    public @NonNull
    List<StickerIcon> getIcons() {
        // This returns the live internal list, so changes to it show on the next draw.
        return icons;
    }

    /**
     * Removes all stickers from the StickerView.
     */
    public void removeAllStickers() {
        stickers.clear();
        if (currentSticker != null) {
            // Only the selected sticker is released here.
            currentSticker.release();
            currentSticker = null;
        }

        invalidate();
    }

    /**
     * Replaces the specific sticker
     *
     * @param newSticker The Sticker object to replace.
     * @param needStayState Determines whether the updated sticker should
     *                      retain the current sticker's matrix and state.
     * @param addingIndex The index of the sticker to replace.
     * @return True if the replacement is successful; false otherwise.
     */
    public boolean replaceSticker(@Nullable final Sticker newSticker, boolean needStayState, int addingIndex) {
        // If either sticker is null, the list is left unchanged and false is returned.
        if (currentSticker != null && newSticker != null) {
            final float width = getWidth();
            final float height = getHeight();

            if (needStayState) {
                // Keeping the state copies the matrix and both flips from the sticker being
                // replaced.
                newSticker.setMatrix(currentSticker.getMatrix());
                newSticker.setFlippedHorizontally(currentSticker.isFlippedHorizontally());
                newSticker.setFlippedVertically(currentSticker.isFlippedVertically());
            } else {
                currentSticker.getMatrix().reset();
                // reset scale, angle, and put it in center
                final float offsetX = (width - currentSticker.getWidth()) / 2f;
                final float offsetY = (height - currentSticker.getHeight()) / 2f;

                // The offset comes from the old sticker's size and is added to the new sticker's
                // existing matrix.
                newSticker.getMatrix().postTranslate(offsetX, offsetY);

                final float sizeChange;
                if (width < height) {
                    sizeChange = width / (float) currentSticker.getDrawable().getIntrinsicWidth();
                } else {
                    sizeChange = height / (float) currentSticker.getDrawable().getIntrinsicHeight();
                }
            }

            stickers.set(addingIndex, newSticker);   //do NOT add currentSticker again because its already in the list
            currentSticker = newSticker;
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces a sticker at a specified position with a new sticker and
     * adjusts it to a specified location.
     *
     * @param newSticker The Sticker object to replace.
     * @param needStayState Determines whether the updated sticker should
     *                      retain the current sticker's matrix and state.
     * @param index The index of the sticker to replace.
     * @param x The x-coordinate for the sticker's position.
     * @param y The y-coordinate for the sticker's position.
     */
    public void replaceStickerAt(@Nullable final Sticker newSticker, boolean needStayState, int index, float x, float y) {
        if (replaceSticker(newSticker, needStayState, index)) {
            // This translation replaces the whole matrix, so any state kept by needStayState is
            // overwritten.
            newSticker.getMatrix().setTranslate(x, y);
        }
    }


    /**
     * Sets whether to check for a lock state on the touch event.
     *
     * @param checkLockClick {@code true} if the lock state should be checked, {@code false} otherwise.
     */
    public void setCheckLockClick(boolean checkLockClick) {
        this.checkLockClick = checkLockClick;
    }

    /**
     * Gets the total number of stickers in the collection.
     *
     * @return The number of stickers in the collection.
     */
    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Gets the minimum delay time for processing click events.
     *
     * @return The minimum click delay time in milliseconds.
     */
    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    /**
     * Interface definition for callbacks to be invoked when a sticker is touched, clicked,
     * double-clicked, dragged, zoomed, or added to the sticker collection.
     */
    public interface OnStickerOperationListener {

        void onShowObjectFragment();
        void onStickerTouchedDown(@NonNull Sticker sticker);
        /**
         * Called when a sticker is clicked.
         *
         * @param sticker the sticker that was clicked.
         */
        void onStickerClicked(@NonNull Sticker sticker);

        /**
         * Called when a sticker is double-clicked.
         *
         * @param sticker the sticker that was double-clicked.
         */
        void onStickerDoubleTapped(@NonNull Sticker sticker);

        /**
         * Called when dragging of a sticker is finished.
         *
         * @param sticker the sticker that was dragged and then released.
         */
        void onStickerDragFinished(@NonNull Sticker sticker);

        /**
         * Called when zooming of a sticker is finished.
         *
         * @param sticker the sticker that was zoomed and then released.
         */
        void onStickerZoomFinished(@NonNull Sticker sticker);

        /**
         * Called when a new sticker is added to the collection.
         *
         * @param sticker the sticker that was added.
         */
        void onStickerAdded(@NonNull Sticker sticker);

        /**
         * Called when a selected sticker is about to have its hidden state toggled.
         *
         * @param sticker the sticker that needs to be updated.
         */
        void onUpdateSticker(@NonNull Sticker sticker);

    }




}
