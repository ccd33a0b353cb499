/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the banner view. a is its load controller, b its listener, c_3 the ad's view and
 * d_3 the debug overlay.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumSet;

public final class h extends RelativeLayout implements b_2 {

    public com.facebook.ads.internal.a_2 a;

    public e b;

    public View c_3;

    public com.facebook.ads.internal.m.a_2 d_3;

    public h(Context context, String placementId, g size) {
        super(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x42, 0x67, 0xB2));
        ad.setHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
        c_3 = ad;
        addView(c_3);
        a = new com.facebook.ads.internal.a_2(context, placementId,
                com.facebook.ads.internal.protocol.j.a(context.getResources().getDisplayMetrics()),
                com.facebook.ads.internal.protocol.c.BANNER, com.facebook.ads.internal.protocol.g.BANNER, 1,
                EnumSet.of(i.NONE));
        a.a(new a_2() {
            @Override
            public void a() {
                if (b != null) {
                    b.a();
                }
            }
        });
    }

    public void setAdListener(e listener) {
        b = listener;
    }
}
