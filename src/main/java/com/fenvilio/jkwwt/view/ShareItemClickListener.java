/*
 * Handles a tap in the share menu. It reads the tapped item's JSON "type" and copies the link,
 * starts a system text share of title and URL, or does neither for other types. In every case the
 * share dialog is closed afterwards.
 */
package com.fenvilio.jkwwt.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenvilio.jkwwt.adapter.CommonAdapter;
import com.fenvilio.jkwwt.adapter.MenuHolder;

/**
 * Shares the page to the picked target: the friend circle and WeChat (types 1 and 2) through the
 * system share, copy URL (type 5) to the clipboard; then closes the share dialog.
 */
class ShareItemClickListener implements CommonAdapter.OnItemClickListener {
    final Activity activity;
    final String url;
    final String imageUrl;
    final String title;
    final String description;

    ShareItemClickListener(Activity activity, String url, String imageUrl, String title, String description) {
        this.activity = activity;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onItemClick(MenuHolder holder, Object item) {
        // fastjson's getIntValue gives 0 when "type" is absent; 0 matches no branch, so such a tap
        // only closes the dialog.
        int type = ((JSONObject) item).getIntValue("type");
        if (type == 5) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is the page title and the clip text is the bare URL.
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
        } else if (type == 1 || type == 2) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The shared text is the title, a space, then the URL, e.g. title "A" and url "u" give
            // "A u".
            intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
            // The chooser heading is a string resource id taken from the item's "title" field, so
            // that field must hold a valid id for both share types.
            activity.startActivity(Intent.createChooser(intent, activity.getString(((JSONObject) item).getIntValue("title"))));
        }
        // Runs after every type, including ones that matched no branch.
        ShareDialog.dismissShareDialog();
    }
}
