package com.alnerel.videoplayerhd;

/**
 * The look of a TemplateView; the builder's defaults are all the app uses.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
