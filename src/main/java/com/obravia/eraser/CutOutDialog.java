/*
 * Hosts a full-screen editor on a working copy of the cut-out, or of the photo when there is no
 * cut-out. EraserView paints directly into that copy: erase strokes clear pixels and restore
 * strokes paint the photo's pixels back. Apply and Sticker pass the copy itself to the listener
 * and dismiss at once, while Close notifies the listener and dismisses after an interstitial.
 * setSelectedImage swaps in a new photo and a fresh copy, which discards the edits made so far.
 */
package com.obravia.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;

/**
 * The cut-out tool: the cut-out (the person the segmentation found, level 3) or the whole photo
 * (free cut, level 1) over a checkerboard; the finger erases, or restores from the photo. Apply
 * hands the cut-out back, Sticker hands it back as a sticker, Pick asks for another photo to cut.
 */
public class CutOutDialog extends BaseDialogFragmentAd {
    public static final String TAG = "CutOutDialog";
    public Bitmap image;
    public int level;
    /**
     * A mutable ARGB_8888 copy, because a Canvas can only draw into a mutable bitmap, and copying
     * keeps the caller's cut-out unchanged.
     */
    public Bitmap working;
    public CutOutListener listener;
    public EraserView eraserView;

    public CutOutDialog() {
    }

    public CutOutDialog(Context context, Bitmap image, int level, Bitmap cutout) {
        this.image = image;
        this.level = level;
        // With no cut-out, editing starts from the whole photo, which is the free cut.
        this.working = (cutout != null ? cutout : image).copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setListener(CutOutListener listener) {
        this.listener = listener;
    }

    /** A picked photo becomes the one being cut. */
    public void setSelectedImage(Bitmap bitmap) {
        image = bitmap;
        // The fresh copy drops every stroke made so far. If the view already exists it is rebound
        // here; otherwise onCreateView binds it later.
        working = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (eraserView != null) {
            eraserView.setBitmaps(working, image);
        }
    }

    public Bitmap getResult() {
        return working;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a full-screen theme let the editor fill the screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cut_out, container, false);
        eraserView = new EraserView(requireContext());
        // Without a working bitmap, as after recreation through the no-argument constructor, there
        // is nothing to edit, so the dialog is dismissed.
        if (working == null) {
            dismissAllowingStateLoss();
        } else {
            eraserView.setBitmaps(working, image);
        }
        ((FrameLayout) view.findViewById(R.id.cut_out_area)).addView(eraserView);
        TextView mode = view.findViewById(R.id.cut_out_mode);
        mode.setOnClickListener(v -> {
            // Switches the brush between erasing and restoring; the label names the mode that is
            // now active.
            eraserView.restoring = !eraserView.restoring;
            mode.setText(eraserView.restoring ? R.string.cut_out_restore : R.string.cut_out_erase);
        });
        view.findViewById(R.id.cut_out_close).setOnClickListener(v -> {
            listener.onDismiss();
            // Close goes through the interstitial, while Apply and Sticker dismiss straight away.
            dismissWithAd();
        });
        view.findViewById(R.id.cut_out_pick).setOnClickListener(v -> listener.onPickImage());
        view.findViewById(R.id.cut_out_sticker).setOnClickListener(v -> {
            // The listener receives working itself rather than a copy, so it shares the bitmap
            // that EraserView draws into.
            listener.onAddSticker(working);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.cut_out_apply).setOnClickListener(v -> {
            listener.onApply(working);
            dismissAllowingStateLoss();
        });
        return view;
    }

    public interface CutOutListener {
        void onPickImage();

        void onApply(Bitmap bitmap);

        void onAddSticker(Bitmap bitmap);

        void onDismiss();
    }

    /**
     * Shows the cut-out fitted in the view over a checkerboard; a stroke clears it (erase) or
     * copies the photo back into it (restore).
     */
    public static class EraserView extends View {
        /**
         * The CLEAR mode makes every pixel under the circle fully transparent.
         */
        public final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint restore = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint checker = new Paint();
        public final Matrix toView = new Matrix();
        public final Matrix toBitmap = new Matrix();
        public Bitmap working;
        public Bitmap original;
        public Canvas canvas;
        public boolean restoring;
        public float brush = 40f;

        public EraserView(Context context) {
            super(context);
            erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // A 32-px tile, white with grey 16-px squares in the top-left and bottom-right
            // corners; repeated, it forms the checkerboard shown behind transparent pixels.
            Bitmap tile = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            tile.eraseColor(Color.WHITE);
            Canvas c = new Canvas(tile);
            Paint grey = new Paint();
            grey.setColor(Color.LTGRAY);
            c.drawRect(0, 0, 16, 16, grey);
            c.drawRect(16, 16, 32, 32, grey);
            checker.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        public void setBitmaps(Bitmap working, Bitmap original) {
            this.working = working;
            this.original = original;
            this.canvas = new Canvas(working);
            // The photo is scaled to the working bitmap's size and used as a shader, so a restore
            // circle paints the photo's pixels at the same coordinates. CLAMP only affects what
            // lies beyond the edges.
            restore.setShader(new BitmapShader(Bitmap.createScaledBitmap(original, working.getWidth(), working.getHeight(), true),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            invalidate();
        }

        /**
         * Fits the bitmap into the view at its aspect ratio and centres it. For example, a
         * 2000×1000 bitmap in a 1000×1000 view gets scale 0.5, which leaves 250 px above and
         * below. toBitmap is the inverse mapping, from view points back to bitmap pixels.
         */
        public void fit() {
            float s = Math.min(getWidth() / (float) working.getWidth(), getHeight() / (float) working.getHeight());
            toView.setScale(s, s);
            toView.postTranslate((getWidth() - working.getWidth() * s) / 2f, (getHeight() - working.getHeight() * s) / 2f);
            toView.invert(toBitmap);
        }

        @Override
        public void onDraw(Canvas c) {
            if (working == null) {
                return;
            }
            // Recomputed on every draw, so a change in the view's size is picked up.
            fit();
            c.drawRect(0, 0, getWidth(), getHeight(), checker);
            c.drawBitmap(working, toView, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (working == null) {
                return false;
            }
            // Computed here as well, because a touch can arrive before the first draw.
            fit();
            float[] p = {event.getX(), event.getY()};
            // The touch point is mapped into bitmap pixels, and so is the brush radius: 40 view px
            // become 80 bitmap px at scale 0.5.
            toBitmap.mapPoints(p);
            float r = toBitmap.mapRadius(brush);
            // Each touch event, whether down, move or up, stamps one circle at its point, in the
            // mode currently selected.
            canvas.drawCircle(p[0], p[1], r, restoring ? restore : erase);
            invalidate();
            // Returning true makes the later move events of the gesture keep coming to this view.
            return true;
        }
    }
}
