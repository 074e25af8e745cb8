package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b_2;

/**
 * Casts the context to Activity when a bitmap arrives, so it must be an Activity, and skips the
 * image once that Activity is destroyed.
 */
final class ActivityBitmapTarget extends b_2 {
    final ImageView imageView;
    final Context context;

    ActivityBitmapTarget(ImageView view, Context context, ImageView imageView) {
        super(view);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        super.a(resource);
        // Loads can finish after the screen closes; setting the bitmap then is skipped.
        if (!((Activity) context).isDestroyed())
            imageView.setImageBitmap(resource);
    }
}
