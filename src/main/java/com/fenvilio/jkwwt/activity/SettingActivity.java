/*
 * Shows the app version and the total cache size, clears the cache on request and offers logout
 * through goToLogin.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.util.CacheUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView cacheSizeView;
    private TextView versionView;

    /**
     * Reads versionName from the package manager; on any failure it returns an empty string, so
     * the screen shows just v.
     */
    public String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cache_layout) {
            CacheUtils.clearAllCache(getApplicationContext());
            // The size text is read before it is refreshed, so the toast reports the amount that
            // was just cleared.
            String text = cacheSizeView.getText().toString();
            Toast.makeText(this, getString(R.string.cache_clean_toast, text), Toast.LENGTH_SHORT).show();
            // A failure while recomputing the size is ignored, and the old size text stays
            // visible.
            try {
                String cache = CacheUtils.getTotalCacheSize(this);
                cacheSizeView.setText(cache);
            } catch (Exception e) {
            }
        } else if (id == R.id.login_out) {
            goToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.cache_layout).setOnClickListener(this);
        findViewById(R.id.login_out).setOnClickListener(this);
        cacheSizeView = (TextView) findViewById(R.id.cache_size);
        versionView = (TextView) findViewById(R.id.version_name);
        setTitle(getString(R.string.settings));
        String versionName = getVersionName(this);
        // Prefixes the version, so 1.2.0 is shown as v1.2.0.
        versionView.setText("v" + versionName);
        String cache = CacheUtils.getTotalCacheSize(this);
        cacheSizeView.setText(cache);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hd_activity_setting;
    }
}
