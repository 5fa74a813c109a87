/*
 * Collects a star rating and routes it. On Rate, four stars or more start the in-app review flow
 * and fewer show a thank-you toast. Rate and Later both go through finish, which notifies the
 * listener and dismisses. The review request is asynchronous and is tied to the activity rather
 * than to this fragment, so it can complete after the dialog has gone.
 */
package com.obravia.baseapp.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.obravia.baseapp.fragment.BaseDialogFragmentNav;

import remove.background.photo.editor.changebackground.R;

/**
 * Asks for a star rating. Four stars or more go to the in-app review (the store page when no
 * review can be had), fewer get a thank-you; Rate and Later both tell the listener and close.
 */
public class RatingDialogFragment extends BaseDialogFragmentNav {

    public interface OnRatingListener {
        void onRatingFinished();
    }

    public OnRatingListener listener;

    public RatingDialogFragment() {
        super(R.layout.fragment_rating_dialog);
    }

    public RatingDialogFragment(OnRatingListener listener) {
        this();
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        view.findViewById(R.id.btn_rate).setOnClickListener(v -> {
            // getRating returns a float, so 3.5 stars stays below the threshold and gets the
            // toast, while 4.0 and up go to the review.
            if (ratingBar.getRating() >= 4) {
                requestReview(requireActivity());
            } else {
                Toast.makeText(requireContext(), R.string.rate_thanks, Toast.LENGTH_LONG).show();
            }
            finish();
        });
        view.findViewById(R.id.btn_rate_later).setOnClickListener(v -> finish());
    }

    public void finish() {
        if (listener != null) listener.onRatingFinished();
        dismiss();
    }

    /**
     * requestReviewFlow completes asynchronously. On success its ReviewInfo result launches the
     * review flow; on failure the store page opens instead. Whether the review sheet actually
     * appears is decided by the review library.
     */
    public static void requestReview(Activity activity) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(activity, task.getResult());
            } else {
                openStorePage(activity);
            }
        });
    }

    /**
     * Tries the store app's own URI scheme first; when no app handles it, the
     * ActivityNotFoundException makes it open the store's web page instead.
     */
    public static void openStorePage(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
