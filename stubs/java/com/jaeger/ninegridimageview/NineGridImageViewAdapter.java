/*
 * Stand-in for the NineGridImageView library's adapter (not served by any registry): shows one
 * item in a grid cell.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T item);
}
