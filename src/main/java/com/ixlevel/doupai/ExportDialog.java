/*
 * Wires three size options to fixed portrait sizes, each dismissing the popup before reporting its
 * size, and a cancel that only dismisses. Dimming is paired: the one-argument showAtLocation sets
 * the window alpha to 0.5 and the dismiss listener restores 1, so each dismissal undoes the dim.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Bottom sheet of dialog_export: picking a size hands its width and height to the listener; the
 * activity behind is dimmed while it shows.
 */
public class ExportDialog extends PopupWindow {
    private final Activity activity;

    public ExportDialog(View contentView, int width, int height, Activity activity, final OnExportListener listener) {
        // The last argument makes the popup focusable, so it receives key events such as back.
        super(contentView, width, height, true);
        this.activity = activity;
        // Width then height: tapping tv_720 reports onExport(720, 1280).
        bind(contentView.findViewById(R.id.tv_540), 540, 960, listener);
        bind(contentView.findViewById(R.id.tv_720), 720, 1280, listener);
        bind(contentView.findViewById(R.id.tv_1080), 1080, 1920, listener);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setDim(1f);
            }
        });
    }

    private void bind(View view, final int w, final int h, final OnExportListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears the dim before the listener starts its export work.
                dismiss();
                listener.onExport(w, h);
            }
        });
    }

    private void setDim(float alpha) {
        // Sets the alpha of the whole activity window, not the popup's.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void showAtLocation(View parent) {
        setDim(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
