/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the banner view. a is its
 * load controller, b its listener, c_3 the ad's view and d_3 the debug overlay.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumSet;

public final class AdView extends RelativeLayout implements Ad {

    public com.facebook.ads.internal.DisplayAdController a;

    public AdListener b;

    public View c_3;

    public com.facebook.ads.internal.m.a_2 d_3;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // A fixed label stands in for the ad; the SDK shows a loaded banner.
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x42, 0x67, 0xB2));
        ad.setHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
        c_3 = ad;
        addView(c_3);
        a = new com.facebook.ads.internal.DisplayAdController(context, placementId,
                com.facebook.ads.internal.protocol.j.a(context.getResources().getDisplayMetrics()),
                com.facebook.ads.internal.protocol.c.BANNER, com.facebook.ads.internal.protocol.g.BANNER, 1,
                EnumSet.of(CacheFlag.NONE));
        a.a(new AbstractAdListener() {
            @Override
            public void a() {
                if (b != null) {
                    b.a();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        b = listener;
    }
}
