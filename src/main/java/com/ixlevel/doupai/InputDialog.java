/*
 * Fills dialog_input's title, field and two buttons from the constructor arguments. The confirm
 * callback receives the dialog itself so it can check the text and call dismiss only when it
 * accepts it; the field is read at click time.
 */
package com.ixlevel.doupai;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A dialog with one text field. Confirm hands the text to the listener and leaves closing the
 * dialog to it; cancel closes the dialog.
 */
public class InputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(InputDialog dialog, String text);
    }

    /**
     * listener must not be null, since confirm calls it unconditionally.
     */
    public InputDialog(Context context, String title, String hint, String text, String confirmText,
                       String cancelText, final OnConfirmListener listener) {
        super(context);
        // The layout must be set before findViewById, which searches this content.
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        final EditText input = findViewById(R.id.et_input);
        input.setHint(hint);
        input.setText(text);
        Button confirm = findViewById(R.id.btn_input_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, untrimmed; an empty field gives "".
                listener.onConfirm(InputDialog.this, input.getText().toString());
            }
        });
        Button cancel = findViewById(R.id.btn_input_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
