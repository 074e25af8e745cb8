/*
 * Binds each share entry's JSON map into a grid cell through CommonAdapter's convert hook. The map
 * sets the divider's visibility, the icon's drawable and the title's string resource.
 */
package com.fenvilio.jkwwt.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.adapter.CommonAdapter;
import com.fenvilio.jkwwt.adapter.MenuHolder;

import java.util.List;

final class ShareItemAdapter extends CommonAdapter<JSONObject> {

    ShareItemAdapter(Context context, List<JSONObject> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    public void convert(MenuHolder holder, JSONObject jsonObject) {
        // showDivider is true for every entry except the last.
        holder.getView(R.id.divider).setVisibility(jsonObject.getBoolean("showDivider") ? View.VISIBLE : View.GONE);

        ImageView icon = (ImageView) holder.getView(R.id.icon);
        icon.setImageResource(jsonObject.getIntValue("icon"));

        TextView title = (TextView) holder.getView(R.id.title);
        // An int passed to setText is treated as a string resource id, matching the R.string
        // values that showShareDialog stores.
        title.setText(jsonObject.getIntValue("title"));
    }

}
