package com.fenvilio.jkwwt.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.fenvilio.jkwwt.AppContext;
import com.fenvilio.jkwwt.R;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ErrorToast {
    public static String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String getThumbCacheDir(Context context)
    {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            if (Environment.isExternalStorageRemovable())
                cachePath = context.getCacheDir().getPath();
            else {
                cachePath = context.getExternalCacheDir().getPath();
            }
        }
        String thumbPath = cachePath + File.separator + "thumb";
        File thumbDir = new File(thumbPath);
        // A failed mkdirs is ignored, so the returned path may not exist.
        if (!thumbDir.exists()){
            try {
                thumbDir.mkdirs();
            }
            catch (Exception ignored){

            }
        }

        return thumbPath;
    }

    /**
     * The folder beside the thumb folder where taken and picked photos are kept; throws when it
     * cannot be made.
     */
    public static String getImageDir(Context context) throws IOException
    {
        File dir = new File(new File(getThumbCacheDir(context)).getParentFile(), "image");
        if (!dir.exists() && !dir.mkdirs())
            throw new IOException("Cannot create " + dir);
        return dir.getPath();
    }

    public static String getFileUri(String path)
    {
        try
        {
            // The file: URI is percent-decoded as UTF-8, so "%20" becomes a space. Any failure
            // returns null.
            return URLDecoder.decode(Uri.fromFile(new File(path)).toString(), "utf-8");
        }
        catch (Exception ignored){

        }
        return null;
    }

    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // A granted permission for which a rationale should be shown
            // is also listed. No permissions give an empty list.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * permissionNameRes is a string resource id that is inserted into the request_permission text. The
     * dialog cannot be dismissed by back or by an outside tap; Cancel only closes it.
     */
    public static void showPermissionDialog(Context context, int permissionNameRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_default_title);
        builder.setMessage(String.format(context.getString(R.string.request_permission), context.getString(permissionNameRes)));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.set, new SettingsClickListener(context));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Always shows the settings dialog on denial. permissionNameRes is a string resource id, not a request
     * code.
     */
    public static boolean verifyPermissionResults(Activity activity, int permissionNameRes, int[] grantResults)
    {
        return verifyPermissionResultsAndNotify(activity, true, permissionNameRes, grantResults);
    }

    /**
     * Returns true only when nothing needs asking. On false, the answer arrives in
     * onRequestPermissionsResult with this requestCode.
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, int requestCode, String... permissions) {
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.size() > 0){
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            return false;
        }
        return true;
    }

    public static boolean verifyPermissionResultsAndNotify(Activity activity, boolean showDialog, int permissionNameRes, int[] grantResults) {
        // Any nonzero grant result counts as denied and stops the check. An empty result array
        // passes.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (showDialog){
                    showPermissionDialog(activity, permissionNameRes);
                }
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Context context)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static void showToast(String message)

    {
        // Uses the application context, so no Activity is needed. Toast still needs a Looper
        // thread, normally the main thread.
        Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
    }


}
