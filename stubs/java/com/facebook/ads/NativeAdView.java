// Stand-in for the Facebook Audience Network SDK: render() draws a placeholder in place of the ad,
// a solid box with the word "Ad", as high as the given type.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_300(300);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setTextSize(24);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4f));
        box.setGravity(Gravity.CENTER);
        int height = Math.round(type.heightDp * context.getResources().getDisplayMetrics().density);
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return box;
    }
}
