/*
 * Logs in, opens the upload-images screen and drives its activity pager and photo grid: switching
 * activities reloads the grid, a pull up at the bottom loads the next page of photos, a pull down
 * at the top reloads the first page, and edit mode selects photos for deletion. Each load is
 * awaited through the grid adapter's count, since the photos arrive asynchronously.
 */
package com.fenvilio.jkwwt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.entity.ActivityImageEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;
import com.fenvilio.jkwwt.activity.ActivityUploadImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadImagesFragmentTest {

    private ActivityUploadImages screen;
    private UploadImagesFragment fragment;
    private RecyclerView grid;

    @Before
    public void openScreen() {
        TestSupport.login();
        screen = Robolectric.buildActivity(ActivityUploadImages.class).setup().get();
        fragment = (UploadImagesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.upload_fragment);
        grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The first activity (7) has three photos.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 3);
    }

    /**
     * Selecting a pager page loads that activity's photos; count is the number expected on its
     * first page.
     */
    private void show(int activityIndex, int count) {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(activityIndex);
        TestSupport.await(() -> grid.getAdapter().getItemCount() == count);
    }

    /** A drag of dy pixels on the refresh layout: down, two moves, up. */
    private void drag(float dy) {
        // A positive dy pulls down and a negative one pulls up; each event comes 10 ms after the
        // last, with the first move at half the distance.
        View refresh = screen.findViewById(R.id.home_refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150 + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 150 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 150 + dy, 0));
    }

    private void tapPhoto(int position) {
        // Idles so the grid has laid out its rows before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        // The ids come from the fragment's own image list rather than from the grid rows.
        for (ActivityImageEntity image : fragment.imageList) ids.add(image.mId);
        return ids;
    }

    @Test
    public void pagerListsTheActivitiesAndTheGridPagesThePhotosOfTheSelectedOne() {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The first page is activity 7, the final.
        assertTrue(((TextView) pager.getChildAt(0)).getText().toString().endsWith("决赛"));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("[1, 2, 3]", ids().toString());
        // Listed photos are marked as being on the server.
        for (ActivityImageEntity image : fragment.imageList) assertTrue(image.mIsServer);

        // Activity 8 has 14 photos: twelve a page, the rest on a pull up at the bottom.
        show(1, 12);
        // A large scroll reaches the bottom of the grid, where a pull up loads more rather than
        // refreshing.
        grid.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        drag(-400);
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 14);
        // Index 13 is the 14th photo, the last of the second page.
        assertEquals("24", fragment.imageList.get(13).mId);

        // A pull down at the top reloads the first page.
        grid.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        drag(400);
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 12);
        // The reload replaces the list rather than appending, so the first page's first id is back
        // at index 0 with 12 rows.
        assertEquals("11", fragment.imageList.get(0).mId);
    }

    @Test
    public void editModeSelectsPhotosAndLeavingItDeletesTheSelectedOnes() {
        TextView right = (TextView) screen.findViewById(R.id.right_bt);
        View upload = screen.findViewById(R.id.upload_bt);
        assertEquals("编辑", right.getText().toString());
        right.performClick();
        assertEquals("删除", right.getText().toString());
        assertFalse(right.isEnabled());
        assertEquals(View.GONE, upload.getVisibility());

        tapPhoto(0);
        assertTrue(right.isEnabled());
        // Tapping photo 2 twice selects and then deselects it, so only photo 0, id 1, is deleted
        // and ids 2 and 3 remain.
        tapPhoto(2);
        tapPhoto(2);
        // In edit mode the right button deletes the selection and then leaves edit mode.
        right.performClick();
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("[2, 3]", ids().toString());
        assertEquals("编辑", right.getText().toString());
        assertEquals(View.VISIBLE, upload.getVisibility());

        // At twelve photos the upload button only tells the limit.
        show(1, 12);
        upload.performClick();
        assertEquals("最多上传12张照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
