/*
 * Opens a full-screen brush editor for a cut-out. MaskView scales the cut-out to the source
 * photo's size and copies it, shows it over a dimmed copy of the photo, and edits the copy as the
 * user drags. The erase and restore labels switch MaskView's erasing flag, which picks the paint
 * used for the next stroke. Done takes the edited copy, scales it back to the cut-out's size in
 * RESIZE mode, closes the dialog and hands it to the listener. Cancel closes the dialog and
 * reports that nothing changed.
 */
package com.obravia.libmaskpeople;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obravia.photoeditor.collage.R;

/**
 * Full-screen brush over the source photo that refines a person cut-out: the eraser clears parts
 * of the cut-out, restore paints the source back into it. Done hands the edited cut-out (at the
 * cut-out's own size in RESIZE mode) to the listener; cancel reports that nothing changed.
 */
public class MaskPeopleDialog extends DialogFragment {

    /**
     * RESIZE is the only constant. With a null mode, done returns the mask at the source's size.
     */
    public enum Mode {RESIZE}

    public interface OnMaskListener {
        void onMaskDone(Bitmap result);

        void onMaskCancel();
    }

    public Bitmap cutout;
    public Bitmap source;
    public Mode mode;
    public OnMaskListener listener;
    /**
     * maskView is created in onCreateView. It stays null when either bitmap is missing.
     */
    public MaskView maskView;

    public MaskPeopleDialog() {
    }

    public MaskPeopleDialog(FragmentActivity activity, Bitmap cutout, Bitmap source, Mode mode) {
        this.cutout = cutout;
        this.source = source;
        this.mode = mode;
    }

    public void setOnMaskListener(OnMaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen black theme, so the editor covers the whole screen instead of floating as
        // a small dialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mask_people, container, false);
        // Without both bitmaps, the dialog closes at once and the layout is returned with no
        // editor and no click handlers.
        if (cutout == null || source == null) {
            dismissAllowingStateLoss();
            return view;
        }
        // MaskView draws on its own copy of the cut-out, so the caller's cut-out bitmap is never
        // changed by the brush.
        maskView = new MaskView(requireContext(), cutout, source);
        ((FrameLayout) view.findViewById(R.id.mask_container)).addView(maskView);
        TextView erase = view.findViewById(R.id.tv_erase_mask);
        TextView restore = view.findViewById(R.id.tv_restore_mask);
        // Erase starts highlighted to match MaskView's default of erasing.
        erase.setTextColor(Color.YELLOW);
        erase.setOnClickListener(v -> {
            // Switching modes affects only the strokes that follow, because earlier strokes are
            // already drawn into the mask.
            maskView.erasing = true;
            erase.setTextColor(Color.YELLOW);
            restore.setTextColor(Color.WHITE);
        });
        restore.setOnClickListener(v -> {
            maskView.erasing = false;
            restore.setTextColor(Color.YELLOW);
            erase.setTextColor(Color.WHITE);
        });
        // The edits are simply left behind, because they exist only in MaskView's copy.
        view.findViewById(R.id.tv_cancel_mask).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onMaskCancel();
        });
        view.findViewById(R.id.tv_done_mask).setOnClickListener(v -> {
            // The mask has the source's size. In RESIZE mode it is scaled to the cut-out's size
            // when they differ: with a 1080x1440 source and a 540x720 cut-out, the listener gets
            // 540x720. If the sizes already match, the mask bitmap itself is handed over.
            Bitmap result = maskView.mask;
            if (mode == Mode.RESIZE && (result.getWidth() != cutout.getWidth() || result.getHeight() != cutout.getHeight())) {
                result = Bitmap.createScaledBitmap(result, cutout.getWidth(), cutout.getHeight(), true);
            }
            // The dismiss comes before the callback, as it does for cancel.
            dismissAllowingStateLoss();
            if (listener != null) listener.onMaskDone(result);
        });
        return view;
    }

    /**
     * Shows the source dimmed under the cut-out (both at the source's size, fitted to the view);
     * a drag paints on the cut-out with a round brush.
     */
    public static class MaskView extends View {
        /**
         * An editable ARGB_8888 copy of the cut-out at the source's size, so that mask pixels and
         * source pixels share one coordinate space.
         */
        public final Bitmap mask;
        public final Bitmap source;
        public boolean erasing = true;
        /**
         * A canvas bound to mask. Every brush stroke is drawn through it.
         */
        private final Canvas maskCanvas;
        private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dimPaint = new Paint();
        private final Matrix matrix = new Matrix();
        private final Path path = new Path();

        public MaskView(Context context, Bitmap cutout, Bitmap source) {
            super(context);
            this.source = source;
            // createScaledBitmap can return its input when no scaling is needed, so the mutable
            // copy is what makes the mask editable while the cut-out stays untouched.
            mask = Bitmap.createScaledBitmap(cutout, source.getWidth(), source.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
            maskCanvas = new Canvas(mask);
            // The brush width is measured in bitmap pixels: one twentieth of the source width, and
            // at least 8. A 1080 px source gives 54 px, which shrinks on screen by the same factor
            // as the bitmap.
            float brush = Math.max(8f, source.getWidth() / 20f);
            for (Paint p : new Paint[]{erasePaint, restorePaint}) {
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(brush);
                p.setStrokeCap(Paint.Cap.ROUND);
                p.setStrokeJoin(Paint.Join.ROUND);
            }
            // CLEAR makes every mask pixel under the stroke transparent.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The shader reads the source in bitmap coordinates, which match the mask's, so
            // restore paints back exactly the source pixels that lie under the brush. CLAMP
            // repeats the edge pixels beyond the bitmap.
            restorePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // An alpha of 90 out of 255 dims the photo, so the cut-out on top stands out against
            // it.
            dimPaint.setAlpha(90);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole source into the view, centred with its aspect ratio kept. A 1000x2000
            // source in a 1080x1080 view is scaled by 0.54 to 540x1080 and shifted 270 px right.
            matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(source, matrix, dimPaint);
            // The mask is drawn through the same matrix as the source, so the two stay aligned.
            canvas.drawBitmap(mask, matrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The inverse matrix maps the touch point from view coordinates back to bitmap
            // coordinates, where the mask is painted.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            // A down event starts a new path. Every later event extends that path and redraws all
            // of it, which repeats the same pixels and does not change the result.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                path.reset();
                path.moveTo(p[0], p[1]);
            }
            // This also runs on the down event, so the path already has a segment at the first
            // touch.
            path.lineTo(p[0], p[1]);
            maskCanvas.drawPath(path, erasing ? erasePaint : restorePaint);
            invalidate();
            // Returning true claims the gesture, so the move and up events keep arriving here.
            return true;
        }
    }
}
