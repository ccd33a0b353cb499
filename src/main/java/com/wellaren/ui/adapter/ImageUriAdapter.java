/*
 * Adapts a list of image URIs to image cells, loading each one with Fresco at a square size read
 * once from the image_size dimension. The URI whose string is exactly "/Add" is swapped for the
 * bundled add-image drawable, addressed through a res-scheme URI built from its resource id. Every
 * other URI is requested as given with the same rotation, preview and resize options. Recycled
 * views are reused, and each new controller is built with the cell's previous controller so Fresco
 * can reuse it.
 */
package com.wellaren.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.wellaren.context.ApplicationContext;
import com.best.france.iptv.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public final class ImageUriAdapter extends ArrayAdapter<Uri> {

    protected ApplicationContext appContext;
    /**
     * Pixel size used for both the width and height of every resize request, so decoded bitmaps
     * are kept near the cell size rather than full resolution.
     */
    private int imageSize;

    public ImageUriAdapter(Context context, List<Uri> uriList) {
        super(context, 0, uriList);
        appContext = (ApplicationContext) context.getApplicationContext();
        imageSize = appContext.getResources().getDimensionPixelSize(R.dimen.image_size);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The inflater is fetched on every call, although it is needed only when there is no
        // recycled view.
        LayoutInflater inflater = (LayoutInflater)  getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Uri uri = getItem(position);

        if (view == null) {
            view = inflater.inflate(R.layout.image, parent, false);
        }

        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);

        // The match is exact and case-sensitive. For example, "/add" fails it and goes to the else
        // branch as an ordinary URI.
        if(uri.toString().equals("/Add")) {
            // The "add" entry shows a bundled resource image
            ImageRequestBuilder requestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_add_image)).build());
            requestBuilder.setRotationOptions(RotationOptions.autoRotate());
            requestBuilder.setLocalThumbnailPreviewsEnabled(true);
            // Without the resize option, large local photos would be decoded at full size into
            // every cell.
            requestBuilder.setResizeOptions(new ResizeOptions(imageSize, imageSize));
            ImageRequest imageRequest = requestBuilder.build();

            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest);
            controllerBuilder.setAutoPlayAnimations(false);
            // Passing the old controller lets Fresco reuse it instead of allocating a fresh one on
            // each bind.
            imageView.setController(((PipelineDraweeControllerBuilder) controllerBuilder)
                    .setOldController(imageView.getController()).build());

        } else {

            // Every other entry loads from its own URI with the same auto-rotate, local preview
            // and square resize options as the add entry.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            requestBuilder.setRotationOptions(RotationOptions.autoRotate());
            requestBuilder.setLocalThumbnailPreviewsEnabled(true);
            requestBuilder.setResizeOptions(new ResizeOptions(imageSize, imageSize));
            ImageRequest imageRequest = requestBuilder.build();

            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest);
            controllerBuilder.setAutoPlayAnimations(false);
            imageView.setController(((PipelineDraweeControllerBuilder) controllerBuilder)
                    .setOldController(imageView.getController()).build());

        }

        return view;
    }
}
