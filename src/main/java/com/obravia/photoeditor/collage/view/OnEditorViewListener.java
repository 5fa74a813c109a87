package com.obravia.photoeditor.collage.view;

/**
 * Events of the editor view: something was added to or removed from the photo, or a change of
 * one started or stopped. Every method has an empty default.
 */
public interface OnEditorViewListener {
    default void onViewAdded(ViewType viewType, int numberOfAddedViews) {
    }

    default void onViewRemoved(int numberOfAddedViews) {
    }

    default void onViewRemoved(ViewType viewType, int numberOfAddedViews) {
    }

    default void onStartViewChange(ViewType viewType) {
    }

    default void onStopViewChange(ViewType viewType) {
    }
}
