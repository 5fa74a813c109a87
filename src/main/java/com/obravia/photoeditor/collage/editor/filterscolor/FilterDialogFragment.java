package com.obravia.photoeditor.collage.editor.filterscolor;

import android.graphics.Bitmap;

import androidx.fragment.app.DialogFragment;

/**
 * The filter dialog; the editor takes its result through FilterListener.
 */
public class FilterDialogFragment extends DialogFragment {
    public interface FilterListener {
        void onSaveFilter(Bitmap bitmap);
    }
}
