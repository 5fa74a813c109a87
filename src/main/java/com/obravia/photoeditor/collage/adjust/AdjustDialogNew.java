/*
 * Full-screen dialog fragment that shows a bitmap in a photo editor view and lets the user tune
 * adjustment items picked from a horizontal list with a degree seek bar. onCreateView inflates the
 * layout and calls setupViews, which wires the buttons, builds the editor controller, attaches the
 * adapter after a delay and sizes the preview to the bitmap's aspect ratio. Seek bar scrolls write
 * a mapped value into the adapter's current item and push the adapter's whole filter config to the
 * controller, while item selection maps the stored value back onto the bar. Saving runs
 * SaveImageTask, which waits off the main thread for the editor's bitmap callback and hands the
 * result to the listener. bitmap must be non-null before the view is created, since setupViews
 * reads its size.
 */
package com.obravia.photoeditor.collage.adjust;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.baseapp.fragment.BaseDialogFragmentAd;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.view.EditorController;
import com.obravia.photoeditor.collage.view.OnBitmapReadyListener;
import com.obravia.photoeditor.collage.view.OnEditorViewListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.ViewType;

import adjustment.AdjustAdapter;
import adjustment.OnAdjustItemListener;

public class AdjustDialogNew extends BaseDialogFragmentAd implements OnAdjustItemListener, OnEditorViewListener, View.OnClickListener {

    public AdjustDialog.OnAdjustListener listener;
    public Bitmap bitmap;
    public PhotoEditorView editorView;
    public AdjustAdapter adapter;
    public EditorController editorHelper;
    public DegreeSeekBar levelSeekBar;
    public View rootView;
    public AppCompatActivity activity;
    public Context context;
    public RecyclerView adjustList;
    public ImageView backButton,compareButton;
    public ImageView saveButton,refreshButton;
    public LinearLayout savingLayout;
    public RelativeLayout scaleLayout;

    /**
     * While the finger is down the GL surface is made fully transparent, and up or cancel restores
     * it; returning true for other actions keeps the touch stream coming to this listener.
     */
    private boolean onCompareTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editorView.getGLSurfaceView().setAlpha(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                editorView.getGLSurfaceView().setAlpha(1f);
                return false;
        }
        return true;
    }

    /**
     * Runs one second after setupViews, so until then the list is empty and no adjust filter from
     * this adapter is applied.
     */
    private void applyAdapter() {
        adjustList.setAdapter(adapter);
        editorHelper.setAdjustFilter(adapter.getFilterConfig());
    }

    /**
     * Divides the screen width in pixels by the given width, e.g. a 1080 px screen and a 2160 px
     * bitmap give 0.5; a width of 0 gives an infinite float.
     */
    public float getScaleForWidth(int newWidth) {
        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int actualHeight = metrics.widthPixels;

        return ( (float) actualHeight) / newWidth;

    }


    @SuppressLint("WrongConstant")
    public final void setupViews() {
        // Without a context the views cannot be built, so the dialog closes instead.
        if (context == null) {
            dismiss();
            return;
        }

        refreshButton = rootView.findViewById(R.id.ic_refresh);
        refreshButton.setOnClickListener(this);
        compareButton = rootView.findViewById(R.id.compareAdjust);
        compareButton.setOnTouchListener((v, event) -> onCompareTouch(v,event));
        scaleLayout = rootView.findViewById(R.id.rl_scale);
        savingLayout = rootView.findViewById(R.id.rl_saving);
        adjustList = rootView.findViewById(R.id.rvAdjustView);
        editorView = rootView.findViewById(R.id.photoEditorView);
        editorView.setImageSource(bitmap);

        editorHelper = new EditorController.Builder(context, editorView)
                .setPinchTextScalable(true)
                .build();
        editorHelper.setListener(this);
        backButton = (ImageView) rootView.findViewById(R.id.img_back_adjust);
        backButton.setOnClickListener(this);
        saveButton = (ImageView) rootView.findViewById(R.id.img_save_adjust);
        saveButton.setOnClickListener(this);


        adjustList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adjustList.setHasFixedSize(true);

        adapter = new AdjustAdapter(activity.getApplicationContext(), this);

        Handler handler = new Handler();
        handler.postDelayed(() -> applyAdapter(), 1000);

        levelSeekBar = rootView.findViewById(R.id.adjustLevel);
        levelSeekBar.setDegreeRange(-50, 50);
        levelSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScroll(int scrollOffset) {
                AdjustAdapter.AdjustItem item = adapter.getCurrentItem();

                // Map the seek bar position (-50..50) onto the item's min..max range
                float normalValue = Math.abs(scrollOffset + 50);
                float middle = (item.maxValue + item.minValue) / 2;

                float new_val = (((item.maxValue - middle) / 50) * normalValue) + item.minValue;

                item.currentValue = new_val;

                // The adapter's full config is sent, so every item's current value is applied
                // again, not just the one being scrolled.
                editorHelper.setAdjustFilter(adapter.getFilterConfig());

                new StringBuilder().append("onScroll: ").append(adapter.getFilterConfig());
            }

            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd() {

            }
        });
        // The preview starts at full screen width with a height scaled by the same factor, e.g. a
        // 1080 px screen and a 1000x1500 bitmap give scale 1.08 and height 1620.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int actualHeight = metrics.widthPixels;
        float scale = getScaleForWidth(bitmap.getWidth());
        int newHeight = (int) (bitmap.getHeight() * scale);
        resizeView(scaleLayout, actualHeight, newHeight);

        // Portrait bitmaps are refitted after the layout has had time to measure, because the
        // scaled height may not fit on screen.
        if(bitmap.getWidth() < bitmap.getHeight()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> fitToHeight(newHeight), 500);
        }
    }
    /**
     * Derives the width from the height the layout actually received, e.g. a laid-out height of
     * 1500 for a 1000x2000 bitmap gives width 750, but still passes the originally computed
     * height.
     */
    private void fitToHeight(int newHeight) {

        if (this.isAdded() && bitmap != null) {
            float scale = (float) scaleLayout.getHeight() / bitmap.getHeight();
            int newWidth = (int) (bitmap.getWidth() * scale);
            resizeView(scaleLayout, newWidth, newHeight);
        }

    }
    /**
     * Copies the view's current layout params so its margins are kept, then overrides the size and
     * centers it; -1 is the value RelativeLayout uses for a set rule.
     */
    public void resizeView(View view, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.height = height;
        params.width = width;
        new StringBuilder().append(height).append("           ").append(width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        view.setLayoutParams(params);
        view.invalidate();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Refresh replaces the adapter with a new one, which resets the items, then reapplies its
        // config, recenters the seek bar and reloads the original bitmap.
        if (id == R.id.ic_refresh){
            adapter = new AdjustAdapter(activity.getApplicationContext(), this);
            adjustList.setAdapter(adapter);
            editorHelper.setAdjustFilter(adapter.getFilterConfig());
            levelSeekBar.setCurrentDegrees(0);
            editorView.setImageSource(bitmap);
        }
        // The task is started before the dialog is dismissed, so its callbacks still run on this
        // fragment's views after dismissal.
        if (id == R.id.img_save_adjust) {
            new SaveImageTask().execute();
            dismissAllowingStateLoss();
        } else if (id == R.id.img_back_adjust) {
            // The on-screen back button reports cancellation to the listener, unlike the system
            // back key handled in onCreateDialog.
            listener.onCancel();
            dismissWithAd();
        }

    }


    /**
     * Shows the saving overlay, captures the filtered bitmap on a worker thread, then hides the
     * overlay and delivers the bitmap on the main thread.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            // Show saving layout
            savingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Capture the edited image from the editor view
            final Bitmap[] result = {null};
            editorView.saveFilterAsBitmap(new OnBitmapReadyListener() {
                @Override
                public void onBitmapReady(Bitmap savedBitmap) {
                    result[0] = savedBitmap;
                }
            });
            // The editor reports the bitmap through a callback, so the worker thread polls every
            // 100 ms until it arrives; an interrupt is logged and the polling goes on.
            while (result[0] == null) {
                // Sleep for a short period to avoid busy waiting
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result[0];
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Hide saving layout and pass the result to the listener
            savingLayout.setVisibility(View.GONE);

            // Unlike the back button path, saving checks for a missing listener and then simply
            // skips delivery.
            if (listener != null) {
                listener.onSaved(result);
            }
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes. rootView is cleared in
        // onDestroyView, so onCreateView inflates it again. setupViews still runs each time.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses an existing root view, so the layout is inflated only after onDestroyView has
        // cleared it.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.dialog_adjust_2, container, false);

        setupViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen over a black background, since the
            // default dialog window is smaller.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The system back key goes straight to dismissWithAd and does not call listener.onCancel.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissWithAd();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes the next onCreateView inflate a fresh layout instead of
        // reusing views from the destroyed hierarchy.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onPositionChanged(int position) {

    }

    @Override
    public void onAdjustItemSelected(AdjustAdapter.AdjustItem item) {
        // Inverse of the scroll mapping: for an item ranging -100..100 with value 0, (0 + 100) / 2
        // - 50 gives degree 0; the int cast truncates any fraction toward zero.
        float ourValue = item.currentValue;
        float middle = (item.maxValue + item.minValue) / 2;

        levelSeekBar.setCurrentDegrees((int) ((ourValue - item.minValue) / ((item.maxValue - middle) / 50)) - 50);
    }

    @Override
    public void onStartViewChange(ViewType item) {

    }

    @Override
    public void onViewRemoved(ViewType item, int position) {

    }

    @Override
    public void onStopViewChange(ViewType item) {

    }

    @Override
    public void onViewAdded(ViewType item, int position) {

    }
}
