/*
 * Checks that the settings screen shows the cache size and version name, and that tapping the
 * cache row deletes the cached file, toasts the freed size and resets the shown size to zero.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsCacheSizeAndVersionAndClearsTheCaches() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The file sits one directory below the cache dir. The expected size only matches if
        // nested folders are counted, and the later existence check only passes if they are
        // deleted.
        File cached = new File(context.getCacheDir(), "pages/page.html");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        // The expected text comes from `Formatter.formatFileSize` rather than a literal, so it
        // follows whatever unit formatting the runtime applies to 3000 bytes.
        String size = Formatter.formatFileSize(context, 3000);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        TextView cacheSize = (TextView) activity.findViewById(R.id.cache_size);
        assertEquals(size, cacheSize.getText().toString());
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());

        activity.findViewById(R.id.cache_layout).performClick();
        assertFalse(cached.exists());
        // The toast text is the fixed prefix followed by the size that was removed, not the size
        // left over.
        assertEquals("已清理缓存" + size, ShadowToast.getTextOfLatestToast());
        assertEquals(Formatter.formatFileSize(context, 0), cacheSize.getText().toString());
    }
}
