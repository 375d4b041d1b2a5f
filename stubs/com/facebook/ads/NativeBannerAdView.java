/*
 * Stand-in for the ad service's SDK (an ad service is not rebuilt here): only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_120(120);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * A plain placeholder of the type's height in the attributes' colours, with the word "Ad".
     */
    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        // The ad is ignored here, while the SDK shows its content.
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(attributes.titleTextColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(attributes.backgroundColor);
        background.setStroke(2, attributes.buttonBorderColor);
        view.setBackground(background);
        int height = (int) (type.height * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
