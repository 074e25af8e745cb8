/*
 * Glide bitmap target that lets the default handling set the bitmap, then sets it again on the
 * stored ImageView unless the activity is destroyed. The context is cast to Activity, so it must
 * be one.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

final class ActivityBitmapTarget extends BitmapImageViewTarget {
    final ImageView imageView;
    final Context context;

    ActivityBitmapTarget(ImageView view, Context context, ImageView imageView) {
        super(view);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        super.setResource(resource);
        if (!((Activity) context).isDestroyed())
            imageView.setImageBitmap(resource);
    }
}
