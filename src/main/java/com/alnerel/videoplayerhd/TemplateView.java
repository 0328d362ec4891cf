/*
 * Creates a single TextView child in the constructor and fills it with the ad's headline in
 * setNativeAd; setStyles keeps the given NativeTemplateStyle.
 */
package com.alnerel.videoplayerhd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The app's view for an AdMob native ad: it shows the ad's headline.
 */
public class TemplateView extends FrameLayout {
    private final TextView headline;
    private NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * Replaces any earlier headline, reading it again from the given ad on each call.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
    }
}
