/*
 * Shows a list of activity images, each loaded from host plus relative URL, with a delete marker
 * that appears only in editable mode and reflects each entity's selected flag. Item count and
 * binding use the adapter's own images list, which setData replaces or extends. Taps go through
 * ImageDeleteClickListener, which reports the bound position to the OnImageDeleteListener only
 * while editable is true.
 */
package com.fenvilio.jkwwt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.util.ImageLoader;

import com.fenvilio.common_module.retrofit.entity.ActivityImageEntity;
import com.fenvilio.jkwwt.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityImageAdapter extends BaseAdapter<Object, BaseViewHolder> {

    private ArrayList<ActivityImageEntity> images = new ArrayList<>();
    OnImageDeleteListener imageDeleteListener;
    boolean editable = false;

    /**
     * Elements of images must be ActivityImageEntity objects, since binding reads them back as
     * that type. A null list leaves the adapter empty.
     */
    public ActivityImageAdapter(Context context, List images) {
        super(R.layout.item_activity_image, images);
        this.context = context;
        if (images != null) {
            this.images.addAll(images);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < images.size()) {
            ActivityImageEntity data = images.get(position);
            if (data != null) {
                String url = data.mHost + data.mUrl;
                // The cast holds because onCreateViewHolder only creates ImageViewHolder
                // instances.
                ImageViewHolder vh = (ImageViewHolder) holder;
                ImageLoader.loadWithPlaceholder(context, url, 0, vh.imageView);
                vh.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
                vh.deleteView.setSelected(data.mSelected);
                // A new listener is made on each bind so it carries this row's current position.
                vh.itemView.setOnClickListener(new ImageDeleteClickListener(this, position));
            }
        }
    }

    public void setListener(OnImageDeleteListener listener) {
        this.imageDeleteListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_image, parent, false));
    }

    /**
     * With refresh true the list is cleared first, so null or empty data empties the adapter. With
     * refresh false, entries are appended.
     */
    public void setData(List<ActivityImageEntity> data, boolean refresh) {
        if (refresh) {
            this.images.clear();

        }
        if (data != null && data.size() > 0) {
            this.images.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinding every row shows or hides all delete markers at once.
        notifyDataSetChanged();
    }

    public interface OnImageDeleteListener {
        void onToggleSelect(int position);
    }


    public class ImageViewHolder extends BaseViewHolder {
        private ImageView imageView;
        private View deleteView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.activity_image);
            deleteView = view.findViewById(R.id.delete);
        }
    }
}
