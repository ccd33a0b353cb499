/*
 * Takes the list of image links and the chosen index from the intent and loads that one link into
 * the Fresco view. It then asks for the image viewer interstitial.
 */
package com.wellaren.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.best.france.iptv.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wellaren.ads.InterstitialAdManager;
import com.wellaren.context.Constants.ViewType;

import java.util.ArrayList;

/**
 * Shows the image at SELECTED_POSITION of IMAGE_LINKS.
 */
public final class ImageViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer);
        ArrayList<String> links = getIntent().getStringArrayListExtra("IMAGE_LINKS");
        // A missing extra gives 0, the first link; the list must be present and hold this index,
        // or get fails.
        int position = getIntent().getIntExtra("SELECTED_POSITION", 0);
        ((SimpleDraweeView) findViewById(R.id.image_viewer_image)).setImageURI(Uri.parse(links.get(position)));
        new InterstitialAdManager(this).showAdForView(ViewType.IMAGE_VIEWER);
    }
}
