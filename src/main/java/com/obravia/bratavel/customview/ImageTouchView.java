/*
 * Displays a drawable or bitmap through an image matrix that the user can drag with one finger and
 * scale and rotate with two. Touch events go from the installed listener to handleTouch. It
 * rebuilds imageMatrix from savedMatrix, the snapshot taken when a gesture starts, and pushes the
 * result to the view. On the first measure, onMeasure sizes the view from the drawable and calls
 * setImage, which places the image according to fullScreenMode, screenWidth and parentHeight.
 * setImageCenter places a bitmap the same way, and both setters leave savedMatrix equal to
 * imageMatrix.
 */
package com.obravia.bratavel.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageTouchView extends AppCompatImageView
{
    /**
     * Size resolved by the first successful onMeasure and passed to setImage; zero until then.
     */
    public int view_Width, view_Height;
    public ImageTouchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The centring branches of setImage and setImageCenter concatenate onto this one-pixel
        // start value, while the full-screen branches replace it with setRectToRect.
        imageMatrix.setTranslate(1f, 1f);
        this.context = context;
        setImageMatrix(imageMatrix);
        this.setBackgroundColor(Color.TRANSPARENT);
        // Only this constructor selects width-fit mode; the other two leave fullScreenMode at 0.
        // parentHeight stays 0 here, so mode 2 depends on screenWidth alone.
        setFullScreen(2);
        setfitEnable(true);
        setScaleType(ScaleType.MATRIX);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Width of the default display in pixels; the mode 1 and mode 2 layouts in setImage only
        // run when this is positive.
        screenWidth = displayMetrics.widthPixels;
        String str = screenWidth + "screenWidth setImage1" + " parentHeight " + parentHeight;
        setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                String str = "setOnTouchListener: " + motionEvent.toString();
                // Returning true consumes the event, so the view keeps receiving the later move
                // and up events of the gesture.
                ImageTouchView.this.handleTouch(view, motionEvent);
                return true;
            }
        });
    }

    public ImageTouchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // This constructor does not call setFullScreen, so fullScreenMode keeps its default 0 and
        // setImage uses the scale-and-centre branch.
        imageMatrix.setTranslate(1f, 1f);
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        String str = screenWidth + "screenWidth setImage2" + " parentHeight " + parentHeight;
        setImageMatrix(imageMatrix);
        this.setBackgroundColor(Color.TRANSPARENT);


        setfitEnable(true);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                ImageTouchView.this.handleTouch(view, motionEvent);
                return true;
            }
        });
    }

    public int screenWidth = 0;
    public int parentHeight = 0;
    /**
     * The caller supplies the width and available parent height used by setImage; fullScreenMode
     * stays 0 unless setFullScreen is called before the first measure.
     */
    public ImageTouchView(Context context, int screentWitdh, int parentmaxheight)
    {
        super(context);
        imageMatrix.setTranslate(1f, 1f);
        this.context = context;
        setImageMatrix(imageMatrix);
        screenWidth = screentWitdh;
        parentHeight = parentmaxheight;
        this.setBackgroundColor(Color.TRANSPARENT);
        setfitEnable(true);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                String str = "setOnTouchListener: " + motionEvent.toString();
                ImageTouchView.this.handleTouch(view, motionEvent);
                return true;
            }
        });
    }

    public Context context;
    /**
     * imageMatrix is what gets drawn; savedMatrix is the snapshot from the start of a drag or
     * pinch, and each move is applied to it afresh.
     */
    public Matrix imageMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public TouchEventListener touchListener;
    /**
     * 0 idle, 1 one-finger drag, 2 pinch; set on down events in handleTouch and read on each move.
     */
    public int touchMode = 0;
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    public float oldDistance = 1.0f;
    public float oldAngle = 0.0f;
    public float currentAngle = 0.0f;
    /**
     * Non-null only from a second finger going down until a finger lifts; it switches rotation on
     * during moves.
     */
    public float[] touchCoords = null;
    public boolean fitEnable = true;
    /**
     * Cleared after the first successful measure so setImage runs once; later measures use the
     * normal ImageView logic.
     */
    public boolean firstMeasure = true;

    // 1: stretch to screenWidth x parentHeight, 2: fit to screen width, otherwise scale/center manually
    public int fullScreenMode = 0;

    /**
     * Setting this back to true before a layout pass makes the next onMeasure re-place the
     * drawable through setImage.
     */
    public void setFirst(boolean b)
    {
        firstMeasure = b;
    }

    public void setFullScreen(int mode)
    {
        fullScreenMode = mode;
    }

    /**
     * The event must carry at least two pointers.
     */
    public final void calcMidPoint(PointF pointF, MotionEvent motionEvent)
    {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f,
                (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    @SuppressLint("NewApi")
    public void handleTouch(View view, MotionEvent motionEvent) {
        ImageView imageView = (ImageView) view;
        // The external listener sees every event before the matrix changes, whatever the mode.
        if (this.touchListener != null) {
            this.touchListener.onEvent(motionEvent);
        }

        // Masking drops the pointer index bits, so 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE, 5
        // ACTION_POINTER_DOWN and 6 ACTION_POINTER_UP.
        int action = motionEvent.getAction() & 255;

        if (action == 0) {
            // first pointer down: start dragging
            this.savedMatrix.set(this.imageMatrix);
            this.startPoint.set(motionEvent.getX(), motionEvent.getY());
            this.touchMode = 1;
            this.touchCoords = null;
        } else if (action == 5) {
            // second pointer down: start pinch zoom / rotation
            this.oldDistance = calcSpacing(motionEvent);
            // Pinch mode is entered only when the fingers start more than 10 px apart, since a
            // tiny starting spacing would make the scale ratio jump; otherwise touchMode keeps its
            // drag value.
            if (this.oldDistance > 10.0f) {
                this.savedMatrix.set(this.imageMatrix);
                calcMidPoint(this.midPoint, motionEvent);
                this.touchMode = 2;
            }
            // Stored whatever the spacing; its presence, not its values, enables rotation on later
            // moves.
            this.touchCoords = new float[4];
            this.touchCoords[0] = motionEvent.getX(0);
            this.touchCoords[1] = motionEvent.getX(1);
            this.touchCoords[2] = motionEvent.getY(0);
            this.touchCoords[3] = motionEvent.getY(1);
            this.oldAngle = calcAngle(motionEvent);
        } else if (action != 1) {
            if (action == 2) {
                int mode = this.touchMode;
                if (mode == 1) {
                    // Each move restarts from the snapshot and translates by the total offset
                    // since the finger went down, so deltas don't pile up: start (100,100) and now
                    // (130,90) give a shift of (30,-10).
                    this.imageMatrix.set(this.savedMatrix);
                    this.imageMatrix.postTranslate(motionEvent.getX() - this.startPoint.x,
                            motionEvent.getY() - this.startPoint.y);
                } else if (mode == 2) {
                    float calcSpacing = calcSpacing(motionEvent);
                    if (calcSpacing > 10.0f) {
                        this.imageMatrix.set(this.savedMatrix);
                        // Ratio of current to starting spacing: 200 px at the start and 300 px now
                        // scales by 1.5 about the midpoint of the first two fingers.
                        float f = calcSpacing / this.oldDistance;
                        this.imageMatrix.postScale(f, f, this.midPoint.x, this.midPoint.y);
                    }
                    if (this.touchCoords != null) {
                        this.currentAngle = calcAngle(motionEvent);
                        // Rotates by the angle change since the second finger went down, about the
                        // view's centre rather than the finger midpoint.
                        this.imageMatrix
                                .postRotate(this.currentAngle - this.oldAngle, view.getMeasuredWidth() / 2,
                                        view.getMeasuredHeight() / 2);
                    }
                }
            } else if (action == 6) {
                // Lifting either finger of a pinch ends the gesture; the remaining finger does not
                // drag again until a new down event.
                this.touchMode = 0;
                this.touchCoords = null;
            }
        } else {
            this.touchMode = 0;
            this.touchCoords = null;
        }
        // Applied on every event, including ones that leave the matrix unchanged.
        imageView.setImageMatrix(this.imageMatrix);
        imageView.invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.firstMeasure) {
            Drawable drawable = getDrawable();
            // Without a drawable of real size the view takes 0x0 and firstMeasure stays true, so
            // the next pass tries again.
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                setMeasuredDimension(0, 0);
                return;
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            int size2 = MeasureSpec.getSize(heightMeasureSpec);
            int mode2 = MeasureSpec.getMode(heightMeasureSpec);
            // Each axis is resolved separately against the drawable's intrinsic size.
            this.view_Width = resolveSize(mode, size, intrinsicWidth);
            this.view_Height = resolveSize(mode2, size2, intrinsicHeight);
            setMeasuredDimension(this.view_Width, this.view_Height);
            this.firstMeasure = false;
            // Placement happens during measure, with the freshly resolved size, fitEnable and
            // centring turned on.
            setImage(drawable, this.view_Width, this.view_Height, this.fitEnable, true);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public final float calcAngle(MotionEvent motionEvent)
    {
        // Angle in degrees of the vector from pointer 1 to pointer 0, in the range of atan2; only
        // the difference between two calls is used.
        return

                (float) Math.toDegrees(Math.atan2((double) (motionEvent
                .getY(0) - motionEvent
                .getY(1)), (double) (motionEvent
                .getX(0) - motionEvent
                .getX(1))

        ));
    }


    public final float calcSpacing(MotionEvent motionEvent)
    {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);

        // Euclidean distance in pixels between the first two pointers.
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    public final int resolveSize(int specMode, int specSize, int intrinsicSize)
    {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, which caps the intrinsic size at the limit, so
        // intrinsic 1500 with limit 1080 gives 1080. 0 is UNSPECIFIED and keeps the intrinsic
        // size, and any other mode takes the given size.
        switch (specMode)
        {
            case Integer.MIN_VALUE:
                return Math.min(intrinsicSize, specSize);
            case 0:
                return intrinsicSize;
            default:
                return specSize;
        }
    }


    public void setfitEnable(boolean fit)
    {
        fitEnable = fit;
    }

    public void setImage(Drawable drawable, int viewWidth, int viewHeight, boolean fitScreen, boolean setCenter)
    {
        // Mode 1 stretches the whole image onto screenWidth by parentHeight with FILL, so the
        // aspect ratio is not kept; setRectToRect replaces any earlier matrix.
        if (this.fullScreenMode == 1 && this.screenWidth > 0)
        {
            RectF rectF = new RectF(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(),
                    (float) drawable.getIntrinsicHeight());
            RectF rectF2 = new RectF(0.0f, 0.0f, (float) this.screenWidth, (float) this.parentHeight);
            this.imageMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL);
        } else if (this.fullScreenMode == 2 && this.screenWidth > 0)
        {
            // Mode 2 keeps the aspect ratio: with screenWidth 1080 and a 540x800 image, f is 2 and
            // the target rectangle is 1080x1600.
            float f = ((float) this.screenWidth) / ((float) drawable.getIntrinsicWidth());
            RectF rectF3 = new RectF(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(),
                    (float) drawable.getIntrinsicHeight());
            RectF rectF4 = new RectF(0.0f, 0.0f, (float) this.screenWidth,
                    f * ((float) drawable.getIntrinsicHeight()));
            this.imageMatrix.setRectToRect(rectF3, rectF4, Matrix.ScaleToFit.FILL);
        } else
        {
            float scale = 1.0f;
            // Scales onto the current matrix by the width ratio, about midPoint, which stays at
            // (0,0) unless a pinch has already set it.
            if (fitScreen)
            {
                float fitScale = ((float) this.screenWidth) / ((float) drawable.getIntrinsicWidth());
                scale = fitScale;
                this.imageMatrix.postScale(fitScale, fitScale, this.midPoint.x, this.midPoint.y);
                String str = "setImage123__ fitScreen" + scale;
            }

            if (setCenter)
            {
                float freeHeight;
                float freeWidth;
                // When both the screen and parent sizes are set, they take precedence over the
                // measured view size.
                if (this.parentHeight > 0 && this.screenWidth > 0)
                {
                    freeHeight = ((float) this.parentHeight) - (((float) drawable.getIntrinsicHeight()) * scale);
                    // When more than 100 px of height is free, 100 px are taken off before
                    // halving, which lifts the image 50 px above true centre. With a 1000 px
                    // parent and a 600 px image, 400 px are free, reduced to 300, so the image
                    // moves down 150.
                    if (freeHeight > 100.0f)
                    {
                        freeHeight -= 100.0f;
                    }
                    freeWidth = ((float) this.screenWidth) - (((float) drawable.getIntrinsicWidth()) * scale);
                } else
                {
                    freeHeight = ((float) viewHeight) - (((float) drawable.getIntrinsicHeight()) * scale);
                    if (freeHeight > 100.0f)
                    {
                        freeHeight -= 100.0f;
                    }
                    freeWidth = ((float) viewWidth) - (((float) drawable.getIntrinsicWidth()) * scale);
                }
                // Halving the free space centres the image; when the image is larger, the value is
                // negative and shifts it up or left.
                this.imageMatrix.postTranslate(freeWidth / 2.0f, freeHeight / 2.0f);
            }
        }
        // Keeps the gesture snapshot equal to the new placement.
        this.savedMatrix.set(this.imageMatrix);
        this.imageMatrix.set(this.savedMatrix);
        this.setImageMatrix(this.imageMatrix);
        invalidate();
        // Calls the superclass directly, bypassing this class's setImageDrawable override.
        super.setImageDrawable(drawable);
    }

    /**
     * Unlike setImage, this method never scales in the centring branch. The bitmap is centred at
     * its own pixel size, and center only turns the centring on or off.
     */
    public void setImageCenter(Bitmap bitmap, int viewWidth, int viewHeight, boolean center) {
        // The two full-screen modes match setImage but use the bitmap's pixel size instead of the
        // drawable's intrinsic size.
        if (this.fullScreenMode == 1 && this.screenWidth > 0) {
            RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            RectF rectF2 = new RectF(0.0f, 0.0f, (float) this.screenWidth, (float) this.parentHeight);
            this.imageMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL);
        } else if (this.fullScreenMode == 2 && this.screenWidth > 0) {
            float width = ((float) this.screenWidth) / ((float) bitmap.getWidth());
            float f = width * ((float) bitmap.getHeight());
            RectF rectF3 = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            RectF rectF4 = new RectF(0.0f, 0.0f, (float) this.screenWidth, f);
            this.imageMatrix.setRectToRect(rectF3, rectF4, Matrix.ScaleToFit.FILL);
        } else if (center) {
            float height;
            float width;
            if (this.parentHeight > 0 && this.screenWidth > 0) {
                height = ((float) this.parentHeight) - ((float) bitmap.getHeight());
                // Same 100 px lift as setImage: a 900 px parent and a 500 px bitmap leave 400,
                // reduced to 300, for a shift of 150.
                if (height > 100.0f) {
                    height -= 100.0f;
                }
                width = ((float) this.screenWidth) - ((float) bitmap.getWidth());
            } else {
                height = ((float) viewHeight) - ((float) bitmap.getHeight());
                if (height > 100.0f) {
                    height -= 100.0f;
                }
                width = ((float) viewWidth) - ((float) bitmap.getWidth());
            }
            this.imageMatrix.postTranslate(width / 2.0f, height / 2.0f);
        }
        this.savedMatrix.set(this.imageMatrix);
        this.imageMatrix.set(this.savedMatrix);
        this.setImageMatrix(this.imageMatrix);
        invalidate();
        // The bitmap is handed to the superclass only after the matrix is in place.
        super.setImageBitmap(bitmap);
    }

    /**
     * False removes touch handling altogether so the image stays fixed; true installs a fresh
     * listener that routes to handleTouch.
     */
    public void setTouch(boolean enabled)
    {
        if (enabled)
        {
            setOnTouchListener(new OnTouchListener()
            {
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    String str = "setOnTouchListener: " + motionEvent.toString();
                    ImageTouchView.this.handleTouch(view, motionEvent);
                    return true;
                }
            });
            return;
        }
        setOnTouchListener(null);
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
    }

    /**
     * Receives each raw touch event before the view applies it to the matrix; registered by
     * assigning touchListener.
     */
    public interface TouchEventListener
    {
        void onEvent(MotionEvent motionEvent);
    }

}
