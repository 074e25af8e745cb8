/*
 * Shows a full-width, focusable popup that lists folder names in a RecyclerView and dims the host
 * Activity's window while the popup is visible. setData hands the strings to the inner
 * FolderAdapter. The adapter binds each row and gives it an ItemClickListener that carries the row
 * position. That listener reaches back through the adapter's popup field to the callback stored by
 * setOnItemClickListener. Each show override calls the superclass first and then lowers the window
 * alpha, and dismiss sets the alpha back to full opacity.
 */
package com.fenvilio.jkwwt.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;

import java.util.ArrayList;
import java.util.List;

public class FolderChoosePopup extends PopupWindow {

    /**
     * Host context; dimming and restoring act on its window only when it is an Activity.
     */
    private Context context;
    private RecyclerView recyclerView;

    private FolderAdapter adapter;
    /**
     * Custom row layout used by onCreateViewHolder only when positive, so the default of -1 picks
     * the built-in row layout.
     */
    private int layoutResId = -1;

    public FolderChoosePopup(Context context) {
        super(context);

        this.context = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_folder_choose, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.AnimBottom);
        // A background drawable, focusability and outside-touchable together let a touch outside
        // the popup close it.
        setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_white));
        setFocusable(true);
        setOutsideTouchable(true);

        this.initView(contentView);
    }

    /**
     * Called by every show override after the superclass has shown the popup; it sets the Activity
     * window alpha to 0.25 and adds the dim-behind flag.
     */
    private void dimBackground() {
        if (context != null && context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 0.25f;
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerview);

        adapter = new FolderAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    public void setOnItemClickListener(OnFolderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<String> folders) {
        adapter.setItems(folders);
    }

    @Override
    public void dismiss() {
        // The superclass closes the popup first; the Activity window alpha then goes back to 1.0,
        // undoing dimBackground's alpha change.
        super.dismiss();

        if (context != null && context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 1.0f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        dimBackground();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        dimBackground();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dimBackground();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimBackground();
    }

    /**
     * Package-private so ItemClickListener can read it. It stays null until setOnItemClickListener
     * is called, and clicks are ignored while it is null.
     */
    OnFolderItemClickListener itemClickListener;

    public interface OnFolderItemClickListener {
        void onItemClick(View view, int position);
    }

    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

        // outer popup, reachable from the item click listener
        final FolderChoosePopup popup = FolderChoosePopup.this;

        /**
         * Starts empty, so getItemCount is 0 before setData is called.
         */
        private List<String> items = new ArrayList<>();

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A layoutResId of -1 or 0 falls through to the default row layout; any positive
            // resource id is inflated instead.
            if (FolderChoosePopup.this.layoutResId > 0) {
                return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(FolderChoosePopup.this.layoutResId, parent, false));
            } else {
                return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_per_info_view_select, parent, false));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            holder.titleView.setText(items.get(position));
            // A new listener is made on every bind, so a recycled holder always reports its
            // current position instead of the old one.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }


        public void setItems(List<String> items) {
            // Keeps the caller's list reference rather than copying it; notifyDataSetChanged then
            // rebinds every row.
            this.items = items;
            notifyDataSetChanged();
        }

        class FolderViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;

            public FolderViewHolder(View itemView) {
                super(itemView);
                // Any row layout used here must contain a TextView with id type, because binding
                // writes the folder name into it.
                titleView = itemView.findViewById(R.id.type);
            }

        }

    }
}
