package com.obravia.photoeditor.collage.main.activity;

/**
 * Actions other screens may ask of the editor.
 */
public class EditorActions {
    public interface Listener {
        /** Shares the saved photo of the given name. */
        void showShareDialog(String name);

        /** Runs the colorize tool on the current photo. */
        void onColorizeSelected();
    }
}
