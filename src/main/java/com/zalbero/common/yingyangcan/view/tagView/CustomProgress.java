package com.zalbero.common.yingyangcan.view.tagView;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The progress dialog under its second name; it is the same single dialog as utils.CustomProgress.
 */
public class CustomProgress {

    public static void show(Context context, CharSequence message, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        com.zalbero.common.yingyangcan.utils.CustomProgress.show(context, message, cancelable, cancelListener);
    }

    public static void hideProgress() {
        com.zalbero.common.yingyangcan.utils.CustomProgress.hideProgress();
    }

    public static boolean dialogIshowing() {
        return com.zalbero.common.yingyangcan.utils.CustomProgress.dialogIshowing();
    }
}
