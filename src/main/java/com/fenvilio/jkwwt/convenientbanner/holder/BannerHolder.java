/*
 * Turns one activity entry into a banner page: it inflates a layout holding an ImageView, then
 * loads an image whose URL joins the entry's host with an image path.
 */
package com.fenvilio.jkwwt.convenientbanner.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.util.ImageLoader;

import com.fenvilio.common_module.retrofit.entity.NewActiveResultEntity;
import com.fenvilio.jkwwt.R;

/**
 * description : 具体适配器Holder，实例化其即可拿到自定制的View，在Adapter的ViewPager中创建其对应的
 * View对象，在Holder中定制的HolderView用来作为ViewPager的页面；
 */
public class BannerHolder implements Holder<NewActiveResultEntity.ActivityEntity> {

    /**
     * Set by createView, so createView must run on this holder before updateView.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_imageview, null);
        imageView = view.findViewById(R.id.imageView);
        return view;
    }

    @Override
    public void updateView(final Context context, final int position, NewActiveResultEntity.ActivityEntity data) {

        String itemImageUrl = data.mItemImageUrl;
        String host = data.mHost;
        String defaultUrl = data.mDefaultUrl;
        String imagePath = "";
        // An item image URL that is null or empty falls back to the default URL; the host is
        // prefixed either way.
        if (TextUtils.isEmpty(itemImageUrl)) {
            imagePath = defaultUrl;
        }else{
            imagePath = itemImageUrl;
        }
        //拼出在线请求的图片url
        String imageUrl = host + imagePath;

        ImageLoader.loadBitmap(context, imageUrl, 0, imageView);
    }

}
