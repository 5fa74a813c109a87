/*
 * Inflates the rating layout and wires its two buttons to the listener. The dialog never dismisses
 * itself.
 */
package rate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.RatingBar;

import remove.background.photo.editor.changebackground.R;

/**
 * Star rating: "Rate" hands the chosen stars to the listener, "Later" cancels. The listener
 * dismisses the dialog.
 */
public class RateDialog extends Dialog {
    private final OnRateListener listener;

    public interface OnRateListener {
        void onCancel(Dialog dialog);

        void onRate(Dialog dialog, int rating);
    }

    public RateDialog(Activity activity, OnRateListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        RatingBar ratingBar = findViewById(R.id.rateStars);
        // Both clicks call listener without a null check, so one must be given.
        findViewById(R.id.btnRateLater).setOnClickListener(v -> listener.onCancel(this));
        // The float rating is cut to an int, so 3.5 stars reaches onRate as 3.
        findViewById(R.id.btnRateSubmit).setOnClickListener(v -> listener.onRate(this, (int) ratingBar.getRating()));
    }
}
