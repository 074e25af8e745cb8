/*
 * Abstract RecyclerView adapter base that keeps the item list, a row layout id and a listener.
 * Subclasses create and bind holders of type K.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends
        RecyclerView.Adapter<K> {
    protected List<T> data;
    protected int layoutId;
    protected Listener listener;

    public Context context;



    public BaseAdapter(int layoutId, List<T> data) {
        // A null list becomes an empty one. Otherwise the caller's own list is kept, so later
        // changes to it change the item count.
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutId != 0) this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface Listener {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
