/*
 * Shows a full-window progress dialog inflated from the progress_bar layout and keeps the last one
 * shown so the caller can dismiss it later. The shorter show overloads pass on a null message,
 * non-cancelable and no cancel listener, and all end in the four-argument version.
 */
package com.alnerel.videoplayerhd.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnerel.videoplayerhd.R;

public final class CustomProgressbar {
    /**
     * Replaced by each show call; null until the first one.
     */
    private Dialog dialog;

    public Dialog show(Context context) {
        return show(context, null);
    }

    public Dialog show(Context context, CharSequence message) {
        return show(context, message, false);
    }

    public Dialog show(Context context, CharSequence message,
            boolean cancelable) {
        return show(context, message, cancelable, null);
    }

    public Dialog show(Context context, CharSequence message,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.progress_bar, null);
        // A null message leaves the layout's own id_title text in place.
        if (message != null) {
            TextView mMainText = layout.findViewById(R.id.id_title);
            mMainText.setText(message);
        }

        dialog = new Dialog(context,R.style.NewDialog);
        dialog.setContentView(layout);
        // The dialog fills the window both ways.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();

        return dialog;
    }

    /**
     * Returns the most recent dialog, or null before any show.
     */
    public Dialog getDialog() {
        return dialog;
    }

}
