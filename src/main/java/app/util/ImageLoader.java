/*
 * Starts Glide bitmap loads into an ImageView, skipping the request when the context is null or a
 * destroyed activity. Results go through targets that set the bitmap again only while the activity
 * is alive.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

@SuppressWarnings("unchecked")
public class ImageLoader {
    public static void loadWithPlaceholder(Context context, String path,
    int placeholder, ImageView imageView) {
        if (CommonUtils.isContextDestroyed(context)) return;
        BitmapTypeRequest<String> builder = Glide.with(context).load(path).asBitmap();
        // Center-cropped, with the given placeholder and all disk caching. loadBitmap is the same
        // but without the crop, and it uses ViewBitmapTarget.
        builder.centerCrop();
        builder.placeholder(placeholder);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(new ActivityBitmapTarget(imageView, context, imageView));
    }

    public static void load(Context context, String path, ImageView imageView) {
        if (CommonUtils.isContextDestroyed(context)) return;
        // Passes placeholder 0 through to Glide. The destroyed check is repeated inside.
        loadWithPlaceholder(context, path, 0, imageView);
    }

    public static void loadBitmap(Context context, String url, int placeholder, ImageView
            imageView) {
        if (CommonUtils.isContextDestroyed(context)) return;
        BitmapTypeRequest<String> builder = Glide.with(context).load(url).asBitmap();
        builder.placeholder(placeholder);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(new ViewBitmapTarget(imageView, context, imageView));
    }
}
