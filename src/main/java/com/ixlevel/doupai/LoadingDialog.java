/*
 * Builds its view in code: a vertical, centred layout with a spinner above a white message line on
 * a translucent dark panel padded by 24 dp. The window background is made transparent so only that
 * panel shows. show(boolean, String) sets cancelability and text and then displays the dialog.
 */
package com.ixlevel.doupai;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with one line of text. setLoadingText, showLoading and setMessage all change that
 * text.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels: density 3 gives 72 px on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // #CC000000 is black at alpha 0xCC, 204 of 255.
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // The loading string resource shows until one of the text setters replaces it.
        messageView.setText(R.string.core_loading);
        layout.addView(messageView);
        setContentView(layout);
        // getWindow can be null, so the transparent background is only set when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setLoadingText(String text) {
        messageView.setText(text);
    }

    public void showLoading(String text) {
        setLoadingText(text);
    }

    public void setMessage(String text) {
        setLoadingText(text);
    }

    public void show(boolean cancelable, String text) {
        setCancelable(cancelable);
        setLoadingText(text);
        show();
    }
}
