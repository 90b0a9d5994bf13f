/*
 * Each call builds a new dialog from the InfraDialog style and one of two layouts, wires its
 * buttons to a listener, and shows it. showEditDialog uses the edit layout. showCustomDialog and
 * showVersionDialog both go through the private show, which hides an empty title or cancel text
 * and decides whether OK closes the dialog. A listener may be null. Buttons then only dismiss,
 * except OK on a forced update, which does nothing.
 */
package com.zalbero.common.yingyangcan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;

/**
 * The app's edit, confirm and version dialogs.
 */
public class DialogUtil {

    /**
     * Callback of showEditDialog: ok receives the trimmed input and the TextView that was passed
     * in, and no follows the cancel button.
     */
    public interface MyCustomDialogListener {
        void ok(String text, TextView tv);

        void no();

        void message();
    }

    /**
     * Callback of the confirm and version dialogs: ok follows the OK button, and no follows the
     * cancel button.
     */
    public interface MyCustomDialogListener2 {
        void ok();

        void no();

        void message();
    }

    /**
     * An input prefilled with current; OK hands the text and the given TextView to the listener.
     */
    public static void showEditDialog(Activity context, String title, String hint, CharSequence current,
                                      String okText, String cancelText, final TextView tv,
                                      final MyCustomDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.InfraDialog);
        dialog.setContentView(R.layout.dialog_infra_edit);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        final EditText et = dialog.findViewById(R.id.et_dialog_content);
        et.setHint(hint);
        if (current != null) {
            et.setText(current);
            // Puts the cursor after the prefilled text.
            et.setSelection(et.getText().length());
        }
        TextView ok = dialog.findViewById(R.id.tv_dialog_ok);
        TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. The text is trimmed, so "  ab "
                // arrives as "ab".
                dialog.dismiss();
                if (listener != null) {
                    listener.ok(et.getText().toString().trim(), tv);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.no();
                }
            }
        });
        dialog.show();
    }

    /**
     * A message with OK and, when cancelText is given, a cancel button.
     */
    public static void showCustomDialog(Context context, String message, String okText, String cancelText,
                                        MyCustomDialogListener2 listener) {
        // A plain confirm: no title, cancellable, and OK dismisses it. A null or empty cancelText
        // leaves only the OK button.
        show(context, null, message, okText, cancelText, true, listener);
    }

    /**
     * The update dialog; updateType "1" is a forced update that can't be cancelled or left.
     */
    public static void showVersionDialog(Context context, String updateType, String versionNumber,
                                         String updateInstructions, String okText, String cancelText,
                                         MyCustomDialogListener2 listener) {
        // Example: updateType "1" makes forced true. cancelText then becomes null, hiding cancel,
        // and the dialog can't be cancelled, so OK leaves it open while the listener runs. Any
        // other value, null included, gives a normal update with cancel.
        boolean forced = "1".equals(updateType);
        show(context, "发现新版本 V" + versionNumber, updateInstructions, okText,
                forced ? null : cancelText, !forced, listener);
    }

    private static void show(Context context, String title, String message, String okText, String cancelText,
                             final boolean dismissOnOk, final MyCustomDialogListener2 listener) {
        final Dialog dialog = new Dialog(context, R.style.InfraDialog);
        dialog.setContentView(R.layout.dialog_infra_confirm);
        // dismissOnOk also sets cancelability, so a dialog that stays open on OK can't be closed
        // with back or an outside tap either.
        dialog.setCancelable(dismissOnOk);
        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
        TextView ok = dialog.findViewById(R.id.tv_dialog_ok);
        TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnOk) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.ok();
                }
            }
        });
        // Without cancel text, both the cancel button and its divider are hidden, leaving OK
        // alone.
        if (TextUtils.isEmpty(cancelText)) {
            cancel.setVisibility(View.GONE);
            dialog.findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.no();
                    }
                }
            });
        }
        dialog.show();
    }
}
