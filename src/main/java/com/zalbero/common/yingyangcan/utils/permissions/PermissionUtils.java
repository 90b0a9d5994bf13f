/*
 * Two request methods pick a permission set: camera plus write storage, or read plus write
 * storage. Both share request, which calls onSuccess at once when every entry is already granted
 * and otherwise asks the system for the whole set. The activity must pass the matching permission
 * result into one of the two result methods with a callback. result calls onSuccess only if every
 * entry was granted. Otherwise it shows a non-cancellable dialog that leads either to the app's
 * settings page or to onDilogCancal.
 */
package com.zalbero.common.yingyangcan.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the camera and storage permissions and reads the answers.
 */
public class PermissionUtils {

    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * onSuccess runs when the whole set is granted; onDilogCancal runs when the user presses the
     * negative button of the settings dialog.
     */
    public interface OnRequestCarmerCall {
        void onSuccess();

        void onDilogCancal();
    }

    public static void requstActivityCaramer(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, CAMERA, requestCode, call);
    }

    public static void requstAcivityStorage(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, STORAGE, requestCode, call);
    }

    /**
     * Both result methods forward to result unchanged; only kind changes what is shown.
     */
    public static void perMissionCameraResult(Activity activity, int kind, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, kind, grantResults, call);
    }

    public static void perMissionStorageResult(Activity activity, int kind, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, kind, grantResults, call);
    }

    private static void request(Activity activity, String[] permissions, int requestCode, OnRequestCarmerCall call) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // The whole set is requested as soon as one entry is missing, using the caller's
                // requestCode to match the answer.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        call.onSuccess();
    }

    private static void result(final Activity activity, int kind, int[] grantResults, final OnRequestCarmerCall call) {
        // An empty or null grantResults array counts as denied, as does any single denied entry.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            call.onSuccess();
            return;
        }
        // kind 2 selects the camera-and-storage wording; any other value selects the storage
        // wording.
        String msg = kind == 2 ? "拍照需要相机和存储权限，请在设置中开启" : "选择图片需要存储权限，请在设置中开启";
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings. Neither callback fires
                        // on this path.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call.onDilogCancal();
                    }
                })
                .show();
    }
}
