/*
 * Shows the purchase-done layout with the remove-ads confirmation text, and its OK button
 * dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import remove.background.photo.editor.changebackground.R;

/**
 * Tells the user the ads are removed.
 */
public class RemoveAdsDialog extends Dialog {

    public RemoveAdsDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the two findViewById lookups below, or they would find no
        // views.
        setContentView(R.layout.dialog_purchase_done);
        ((TextView) findViewById(R.id.purchaseDoneText)).setText(R.string.txt_remove_ads_done);
        findViewById(R.id.purchaseDoneOk).setOnClickListener(v -> dismiss());
    }
}
