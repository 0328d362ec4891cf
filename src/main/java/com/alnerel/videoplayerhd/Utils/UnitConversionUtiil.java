package com.alnerel.videoplayerhd.Utils;

import android.content.Context;

public class UnitConversionUtiil {

    /** dp times the screen density, in pixels. */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
