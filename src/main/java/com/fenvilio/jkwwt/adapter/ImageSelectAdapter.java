/*
 * Shows one folder's images by file name, each loaded from dir plus "/" plus the name. Selection
 * state is kept as full paths in selectedPaths. ImageSelectClickListener calls toggleSelection,
 * which updates that list, redraws the row and tells the select listener. onBindViewHolder marks a
 * row checked when its full path is in the list.
 */
package com.fenvilio.jkwwt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.listener.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

/**
 * Grid of one folder's images. A tap selects or deselects an image, up to maxCount selected.
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageHolder> {

    private Context context;
    private List<String> paths;
    private String dir;
    /**
     * Starts at 0, so no image can be selected until setMaxCount is called with a positive value.
     */
    private int maxCount;
    /**
     * Stores full paths, not file names, so the same name in two folders stays distinct.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ClickHandler selectListener;

    public ImageSelectAdapter(Context context, List<String> paths, String dir) {
        this.context = context;
        this.paths = paths;
        this.dir = dir;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnSelectListener(ClickHandler listener) {
        this.selectListener = listener;
    }

    /**
     * Full paths of the selected images, in the order they were selected.
     */
    public List<String> getSelectedPaths() {
        // The live list is returned, so the caller sees later toggles and any change it makes
        // alters the adapter's state.
        return selectedPaths;
    }

    /**
     * Selects or deselects the image; a new selection past maxCount is ignored.
     */
    void toggleSelection(View view, int position) {
        // Paths are rebuilt the same way as in onBindViewHolder so that contains matches.
        String path = dir + "/" + paths.get(position);
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < maxCount) {
            selectedPaths.add(path);
        } else {
            return;
        }
        // The rebind refreshes the check view from selectedPaths.
        notifyItemChanged(position);
        if (selectListener != null) {
            // The listener gets the full path for both a selection and a deselection.
            selectListener.onItemClick(view, path);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        String path = dir + "/" + paths.get(position);
        ImageLoader.load(context, path, holder.imageView);
        // The check view shows selection through its selected state.
        holder.checkView.setSelected(selectedPaths.contains(path));
        holder.itemView.setOnClickListener(new ImageSelectClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View checkView;

        public ImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            checkView = view.findViewById(R.id.check);
        }
    }
}
