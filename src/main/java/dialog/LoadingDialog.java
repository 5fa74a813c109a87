/*
 * Each factory sets the message and the dismiss listener before the dialog is shown. onCreate then
 * inflates the layout and writes the message into it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import remove.background.photo.editor.changebackground.R;

/**
 * Small, non-cancelable dialog with a spinner and a message, shown while an ad or a long task
 * loads.
 */
public class LoadingDialog extends Dialog {
    private String message;

    public LoadingDialog(Context context) {
        super(context);
        // Back presses and outside taps can't close it; only a dismiss from code does.
        setCancelable(false);
    }

    public static LoadingDialog create(Activity activity, Context context, String message, DialogInterface.OnDismissListener listener) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.message = message;
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    public static LoadingDialog newInstance(Activity activity, DialogInterface.OnDismissListener listener) {
        // Uses the loading_ads string resource as the message.
        return create(activity, activity, activity.getString(R.string.loading_ads), listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView, because a window feature has to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // A transparent window background means only the layout's own shape shows.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A null message keeps whatever text the layout defines.
        if (message != null) ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
    }
}
