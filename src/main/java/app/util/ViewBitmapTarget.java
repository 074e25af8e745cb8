/*
 * Glide bitmap target that keeps the default bitmap handling, then sets the bitmap again on the
 * stored ImageView while the activity is alive. The context is cast to Activity, so callers must
 * pass one.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

final class ViewBitmapTarget extends BitmapImageViewTarget {
    final ImageView imageView;
    final Context context;

    ViewBitmapTarget(ImageView view, Context context, ImageView imageView) {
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
