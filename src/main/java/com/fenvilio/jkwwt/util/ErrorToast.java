package com.fenvilio.jkwwt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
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
    public static String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String getThumbCacheDir(Context context)
    {
        String str1;
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            str1 = context.getExternalCacheDir().getPath();
        } else {
            if (Environment.isExternalStorageRemovable())
                str1 = context.getCacheDir().getPath();
            else {
                str1 = context.getExternalCacheDir().getPath();
            }
        }
        String str2 = str1 + File.separator + "thumb";
        File localFile = new File(str2);
        // A failed mkdirs is ignored, so the returned path may not exist.
        if (!localFile.exists()){
            try {
                localFile.mkdirs();
            }
            catch (Exception localException){

            }
        }

        return str2;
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

    public static String getFileUri(String paramString)
    {
        try
        {
            // The file: URI is percent-decoded as UTF-8, so "%20" becomes a space. Any failure
            // returns null.
            String str = URLDecoder.decode(Uri.fromFile(new File(paramString)).toString(), "utf-8");
            return str;
        }
        catch (Exception localException){

        }
        return null;
    }

    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> list = new ArrayList();
        for (String permission : permissions) {
            // 0 is PERMISSION_GRANTED. A granted permission for which a rationale should be shown
            // is also listed. No permissions give an empty list.
            if (ContextCompat.checkSelfPermission(activity, permission) != 0 || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * paramInt is a string resource id that is inserted into the request_permission text. The
     * dialog cannot be dismissed by back or by an outside tap; Cancel only closes it.
     */
    public static void showPermissionDialog(Context paramContext, int paramInt) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
        localBuilder.setTitle(R.string.dialog_default_title);
        localBuilder.setMessage(String.format(paramContext.getString(R.string.request_permission), new Object[]{paramContext.getString(paramInt)}));
        localBuilder.setNegativeButton(R.string.cancel, null);
        localBuilder.setPositiveButton(R.string.set, new SettingsClickListener(paramContext));
        localBuilder.setCancelable(false);
        localBuilder.show();
    }

    /**
     * Always shows the settings dialog on denial. paramInt is a string resource id, not a request
     * code.
     */
    public static boolean verifyPermissionResults(Activity activity, int paramInt, int[] paramArrayOfInt)
    {
        return verifyPermissionResultsAndNotify(activity, true, paramInt, paramArrayOfInt);
    }

    /**
     * Returns true only when nothing needs asking. On false, the answer arrives in
     * onRequestPermissionsResult with paramInt as the request code.
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, int paramInt, String... permissions) {
        List localList = getDeniedPermissions(activity, permissions);
        if (localList.size() > 0){
            ActivityCompat.requestPermissions(activity, (String[])localList.toArray(new String[localList.size()]), paramInt);
            return false;
        }
        return true;
    }

    public static boolean verifyPermissionResultsAndNotify(Activity activity, boolean paramBoolean, int paramInt, int[] paramArrayOfInt) {
        // Any nonzero grant result counts as denied and stops the check. An empty result array
        // passes.
        for (int k : paramArrayOfInt) {
            if (k != 0) {
                if (paramBoolean){
                    showPermissionDialog(activity, paramInt);
                }
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Context paramContext)
    {
        // This action string is Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + paramContext.getPackageName()));
        paramContext.startActivity(localIntent);
    }

    public static void showToast(String paramString)

    {
        // Uses the application context, so no Activity is needed. Toast still needs a Looper
        // thread, normally the main thread.
        Toast.makeText(AppContext.getInstance(), paramString, Toast.LENGTH_SHORT).show();
    }


}
