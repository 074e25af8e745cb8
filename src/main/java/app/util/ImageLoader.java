package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.k;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

@SuppressWarnings("unchecked")
public class ImageLoader {
    /**
     * Quietly does nothing for a null or destroyed context; images are cached on disk with every
     * strategy.
     */
    public static void loadWithPlaceholder(Context context, String path,
    int placeholder, ImageView imageView) {
        if (CommonUtils.isContextDestroyed(context)) return;
        c_2<String> builder = k.b(context).a(path).b();
        builder.a();
        builder.a_6(placeholder);
        builder.a_9(DiskCacheStrategy.ALL);
        builder.a(new ActivityBitmapTarget(imageView, context, imageView));
    }

    public static void load(Context context, String path, ImageView imageView) {
        if (CommonUtils.isContextDestroyed(context)) return;
        // Placeholder 0 is passed through as the placeholder resource.
        loadWithPlaceholder(context, path, 0, imageView);
    }

    /**
     * Like loadWithPlaceholder, but without the extra builder call made before the placeholder is
     * set.
     */
    public static void loadBitmap(Context context, String url, int placeholder, ImageView
            imageView) {
        if (CommonUtils.isContextDestroyed(context)) return;
        c_2<String> builder = k.b(context).a(url).b();
        builder.a_6(placeholder);
        builder.a_9(DiskCacheStrategy.ALL);
        builder.a(new ViewBitmapTarget(imageView, context, imageView));
    }
}
