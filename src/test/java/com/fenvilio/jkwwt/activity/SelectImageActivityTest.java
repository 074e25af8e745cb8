/*
 * Runs the image-upload flow end to end under Robolectric. Eleven image files are written under
 * the cache dir and registered through the in-memory MediaStore provider `DeviceImages`. The
 * upload screen then hands off to the picker, and the test checks the picker's folder switching,
 * its selection cap, a failed submit followed by a retry, and the result sent back. `DeviceImages`
 * keeps every inserted path in a list and answers every query with those paths as a single DATA
 * column. The order matters: login, provider registration, file creation, then activity setup, so
 * both screens are built only after the images exist.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.entity.ActivityImageEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.adapter.ImageSelectAdapter;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    /** The device's image index: the rows inserted into MediaStore, with their file paths. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Insertion order is kept and duplicates are not merged. Queries therefore list the
         * screenshot first, then c0 to c9, in the order `addDeviceImage` ran.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and sort order are all ignored and only the DATA
            // column exists. Any grouping of images into folders can only come from the paths
            // themselves.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The new row id is the list size after the add. For example, the first insert returns
            // the content URI plus "/1" and the eleventh returns it plus "/11".
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Rows are only ever added here. Delete and update report that zero rows were touched.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each file's content is the bytes of its own name. That lets the upload check compare a
     * stored object with the expected file name. The insert reaches `DeviceImages` only after
     * `setupContentProvider` has registered it.
     */
    private static void addDeviceImage(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void tap(RecyclerView list, int position) {
        // Idling first lets pending layout run. Otherwise `findViewHolderForAdapterPosition` can
        // return null for a row that is not laid out yet, and the click would throw.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void picksImagesByFolderUploadsThemToOssAndTheGridShowsThem() throws Exception {
        TestSupport.login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under `MediaStore.AUTHORITY` sends both this test's inserts and the screens'
        // image queries to `DeviceImages`.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        File dcim = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        addDeviceImage(new File(dcim, "Screenshots"), "s0.png");
        // Ten Camera files against one Screenshots file make Camera the largest folder.
        for (int i = 0; i < 10; i++) addDeviceImage(new File(dcim, "Camera"), "c" + i + ".jpg");

        ActivityUploadImages screen = Robolectric.buildActivity(ActivityUploadImages.class).setup().get();
        RecyclerView photos = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The upload screen's list already holds three entries before anything is picked. That
        // count is what arrives in the picker as `already_upload_size`.
        TestSupport.await(() -> photos.getAdapter().getItemCount() == 3);
        screen.findViewById(R.id.upload_bt).performClick();
        android.content.Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("already_upload_size", -1));

        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, pick).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerView);
        TextView title = (TextView) picker.findViewById(R.id.titlebar_name);
        // The largest folder shows first.
        TestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        assertEquals("Camera", title.getText().toString());
        View confirm = picker.findViewById(R.id.right_bt);
        // Confirm shows only once a photo is picked.
        assertEquals(View.GONE, confirm.getVisibility());
        Rect spacing = new Rect();
        shadowOf(Looper.getMainLooper()).idle();
        // Records the grid's item offsets for child 1 before any folder switch, for comparison
        // after switching back.
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(1), spacing);

        // The title opens the folder list; a row switches the grid to that folder.
        title.performClick();
        assertTrue(picker.folderPopup.isShowing());
        RecyclerView folders = (RecyclerView) picker.folderPopup.getContentView();
        // With folders ordered largest first, row 1 is Screenshots (1 image) and row 0 is Camera
        // (10 images).
        tap(folders, 1);
        assertFalse(picker.folderPopup.isShowing());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Screenshots", title.getText().toString());
        title.performClick();
        tap(folders, 0);
        assertEquals(10, grid.getAdapter().getItemCount());
        // One spacing decoration however often the folder changes.
        Rect after = new Rect();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(1), after);
        assertEquals(spacing, after);

        // 3 photos are on the server, so at most 9 can be picked.
        for (int i = 0; i < 10; i++) tap(grid, i);
        assertEquals(9, ((ImageSelectAdapter) grid.getAdapter()).getSelectedPaths().size());
        // A refused submit closes the progress and asks for a retry; the retry submits each photo once.
        UserPrefs.setUserToken(ApiStandIn.EXPIRED_TOKEN);
        confirm.performClick();
        TestSupport.await(() -> "上传失败请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.uploadDialog.isShowing());
        assertFalse(picker.isFinishing());
        UserPrefs.setUserToken(ApiStandIn.TOKEN);
        // The token is restored and the same button is clicked again.
        confirm.performClick();
        TestSupport.await(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        android.content.Intent result = shadowOf(picker).getResultIntent();
        // Unchecked cast, because the list comes back as a plain `Serializable` extra.
        List<ActivityImageEntity> uploaded = (List<ActivityImageEntity>) result.getSerializableExtra("PHOTO_LIST");
        assertEquals(9, uploaded.size());
        // Results come back in pick order c0 to c8. Each key carries the activity id 7 and the
        // file name, and each stored object equals the name bytes written by `addDeviceImage`.
        for (int i = 0; i < 9; i++) {
            String key = uploaded.get(i).mUrl;
            assertTrue(key, key.startsWith("activity/7/jkwwt_") && key.endsWith("c" + i + ".jpg"));
            assertEquals("c" + i + ".jpg", new String(ApiStandIn.storedObject(key)));
        }

        // Back on the upload screen the grid reloads with the new photos.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        TestSupport.await(() -> photos.getAdapter().getItemCount() == 12);
    }
}
