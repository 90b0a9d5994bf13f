/*
 * Holds at most one progress dialog, in a static field. show first dismisses any existing dialog,
 * then builds a new one from the app's style and layout; hideProgress dismisses and forgets it.
 * Every caller, AsyncHttpUtil included, shares this one slot, so a hide from one caller closes
 * whatever is showing.
 */
package com.zalbero.common.yingyangcan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;

/**
 * One app-wide progress dialog with a message.
 */
public class CustomProgress {

    private static Dialog dialog;

    public static void show(Context context, CharSequence message, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        hideProgress();
        // No dialog is built for a finishing activity. After the hide above, the slot stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_custom_progress);
        TextView tv = dialog.findViewById(R.id.tv_progress_message);
        // A null or empty message hides the text view.
        if (TextUtils.isEmpty(message)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
    }

    public static void hideProgress() {
        if (dialog != null) {
            // Any error from dismiss is logged, and the field is cleared either way, so the next
            // show starts fresh.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                LogUtils.e("CustomProgress", e.toString());
            }
            dialog = null;
        }
    }

    public static boolean dialogIshowing() {
        return dialog != null && dialog.isShowing();
    }
}
