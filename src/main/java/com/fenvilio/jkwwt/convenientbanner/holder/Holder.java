/*
 * Contract for a banner page: createView builds the view, and updateView fills it per item.
 */
package com.fenvilio.jkwwt.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * description ：数据装配，转接器Holder，HolderView
 */
public interface Holder<T> {
    View createView(Context context);

    void updateView(Context context, int position, T data);
}
