/*
 * Builds and shows a bottom share sheet. shareWebPage decodes a URL-encoded JSON payload into url,
 * title, description and image, and passes them to showWebShareDialog. That method wraps them in a
 * ShareItemClickListener and calls showShareDialog. showShareDialog fills a four-column grid with
 * item maps, stores the dialog in a static field and attaches the cancel and dismiss listeners.
 * The cancel listener closes the dialog through that field, and the dismiss listener clears it.
 */
package com.fenvilio.jkwwt.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.adapter.CommonAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;
import org.json.JSONException;

public class ShareDialog {

    /**
     * The share dialog most recently built by showShareDialog; a second call overwrites it. It is
     * null after dismissal.
     */
    static Dialog dialog;

    public static Dialog createDialog(Activity activity, int layout) {
        // Full width and wrap-content height; neither value is positive, so neither is converted.
        return ShareDialog.createSizedDialog(activity, layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Dialog createSizedDialog(Activity activity, int layout, int width, int height) {
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(LayoutInflater.from(activity).inflate(layout, null));

        Window dialogWindow = dialog.getWindow();

        // Positive sizes are dp and become px. Zero and negative values such as MATCH_PARENT (-1)
        // and WRAP_CONTENT (-2) pass through unchanged.
        width = width > 0 ? DisplayUtils.dpToPx(activity, width) : width;
        height = height > 0 ? DisplayUtils.dpToPx(activity, height) : height;
        dialogWindow.setLayout(width, height);
        dialogWindow.setGravity(Gravity.CENTER);

        // Touching outside does not cancel, but the back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Each entry stores drawable and string resource ids, a divider flag and a type code that
     * ShareItemAdapter and the click listener read. Only three entries reach the grid.
     */
    public static Dialog showShareDialog(Activity activity, CommonAdapter.OnItemClickListener listener) {
        List<JSONObject> shares = new ArrayList<>();

        JSONObject item = new JSONObject();
        item.put("icon", R.drawable.ic_wechat_circle);
        item.put("title", R.string.friend_circle);
        item.put("showDivider", true);
        item.put("type", 1);
        shares.add(item);

        item = new JSONObject();
        item.put("icon", R.drawable.ic_wechat);
        item.put("title", R.string.wechat);
        item.put("showDivider", true);
        item.put("type", 2);
        shares.add(item);

        // the QQ zone and QQ items are built but not added to the list
        item = new JSONObject();
        item.put("icon", R.drawable.ic_qq_zone);
        item.put("title", R.string.qq_zone);
        item.put("showDivider", true);
        item.put("type", 4);

        item = new JSONObject();
        item.put("icon", R.drawable.ic_qq);
        item.put("title", R.string.qq);
        item.put("showDivider", true);
        item.put("type", 3);

        item = new JSONObject();
        item.put("icon", R.drawable.ic_copy_url);
        item.put("title", R.string.copy_url);
        item.put("showDivider", false);
        item.put("type", 5);
        shares.add(item);

        // Assigned to the static field before the listeners are attached, because the cancel
        // listener dismisses through that field.
        dialog = createDialog(activity, R.layout.dialog_share);
        Window window = dialog.getWindow();
        // Bottom gravity overrides createSizedDialog's center, and outside touches now cancel.
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        ShareItemAdapter adapter = new ShareItemAdapter(activity, shares, R.layout.dialog_share_item);
        adapter.setOnItemClickListener(listener);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);

        TextView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelClickListener());

        dialog.setOnDismissListener(new DismissListener());

        return dialog;
    }

    public static void shareWebPage(Activity activity, String content) {


        String url = "";
        String imageUrl = "";
        String description = "";
        String title = "";

        try {
            // Content must be URL-encoded JSON. Missing keys leave their fields as empty strings.
            String json = URLDecoder.decode(content, "utf-8");
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);

            if (jsonObject.has("url")) {
                // The base ends with a slash, so a leading slash is dropped: both /a/b and a/b
                // become base plus a/b.
                if ("http://m.app.example/".lastIndexOf("/") > 0 && jsonObject.getString("url").startsWith("/")) {
                    url = "http://m.app.example/" + jsonObject.getString("url").substring(1);
                } else {
                    url = "http://m.app.example/" + jsonObject.getString("url");
                }
            }

            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }

            if (jsonObject.has("content")) {
                description = jsonObject.getString("content");
            }

            if (jsonObject.has("image")) {
                imageUrl = jsonObject.getString("image");
            }

            // An absent or empty title falls back to the app name.
            if (TextUtils.isEmpty(title)) {
                title = activity.getString(R.string.app_name);
            }

        } catch (JSONException e) {
            // Content that is not a JSON object has nothing to share.
            e.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showWebShareDialog(activity, url, title, description, imageUrl);
    }

    public static void showWebShareDialog(Activity activity, String url, String title, String description, String imageUrl) {
        Dialog dialog = showShareDialog(activity, new ShareItemClickListener(activity, url, imageUrl, title, description));
        dialog.show();
    }

    /**
     * Safe to call at any time; it does nothing unless a share dialog exists and is on screen.
     */
    static void dismissShareDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
