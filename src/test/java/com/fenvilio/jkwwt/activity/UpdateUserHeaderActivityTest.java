/*
 * Follows the avatar change from the popup's camera option through capture and crop to upload. It
 * then checks that the server's icon key names the photo and that the stored object matches its
 * bytes. The test plays the camera and crop apps itself by writing the file and feeding results
 * back with `receiveResult`.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.util.ErrorToast;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserHeaderActivityTest {

    @Test
    public void cameraPhotoIsCroppedUploadedAndSetAsIcon() throws Exception {
        TestSupport.login();
        UpdateUserHeaderActivity activity = Robolectric.buildActivity(UpdateUserHeaderActivity.class, new Intent()
                .putExtra("user_header", "http://localhost/avatar/1001.png").putExtra("gender", "male")).setup().get();
        // `tokenEntity` is filled asynchronously, so the test waits for it before starting the
        // photo flow.
        TestSupport.await(() -> activity.tokenEntity != null);

        activity.findViewById(R.id.modify_bt).performClick();
        // The popup is not a field of the activity, so it is taken as the latest popup window
        // shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.from_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the photo where the screen asked.
        File photo = new File(ErrorToast.getImageDir(activity), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×40 JPEG so the file holds decodable image data. Its bytes are
            // compared with the uploaded object at the end.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result carries no data intent because the photo is delivered through the output
        // file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Cropping writes back onto the same file the camera produced.
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        TestSupport.await(activity::isFinishing);
        String icon = ServerUser.fetch().mUserHeader;
        // The key carries user id 1001 and ends with the photo's file name.
        assertTrue(icon, icon.startsWith("icon/1001/jkwwt_") && icon.endsWith(photo.getName()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), ApiStandIn.storedObject(icon));
    }
}
