/*
 * Reads and writes the user name through PrefsStore under KEY_NAME. onCreate fills the field from
 * the stored value and wires both buttons.
 */
package j8;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import app.util.PrefsStore;

import remove.background.photo.editor.changebackground.R;

/**
 * Edits the user's name shown in settings: OK stores the name and hands it to the listener.
 */
public class EditNameDialog extends Dialog {
    /**
     * Preference key under which the trimmed name is stored.
     */
    public static final String KEY_NAME = "KEY_USER_NAME";
    private final Listener listener;

    public interface Listener {
        void onNameChanged(String newName);
    }

    public EditNameDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_name);
        EditText edtName = findViewById(R.id.edtName);
        edtName.setText(PrefsStore.getString(KEY_NAME, ""));
        // Cancel closes the dialog without storing anything or calling the listener.
        findViewById(R.id.btnNameCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnNameOk).setOnClickListener(v -> {
            // Surrounding spaces are trimmed, and an empty result is still stored and passed on.
            String name = edtName.getText().toString().trim();
            PrefsStore.putString(KEY_NAME, name);
            // The listener gets the same text that was stored, so the caller need not read
            // preferences again.
            listener.onNameChanged(name);
            dismiss();
        });
    }
}
