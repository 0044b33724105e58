package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.account.R;

/**
 * A message dialog on an activity with an acknowledge button and, optionally, a button that opens
 * a page. Showing again replaces the message of the dialog on screen.
 */
public class BaseDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, OnClickListener knownListener) {
        show(message, null, null, null, knownListener, null);
    }

    /**
     * The detail button (text btn) opens url, titled title, in a browser and keeps the dialog up.
     */
    public void show(String message, String btn, String title, String url, OnClickListener knownListener,
                     OnClickListener detailListener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.gsdk_account_known, (d, which) -> {
                    if (knownListener != null) {
                        knownListener.onClicked();
                    }
                });
        if (btn != null) {
            builder.setNeutralButton(btn, null);
        }
        dialog = builder.create();
        dialog.show();
        if (btn != null) {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                if (detailListener != null) {
                    detailListener.onClicked();
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title));
            });
        }
    }
}
