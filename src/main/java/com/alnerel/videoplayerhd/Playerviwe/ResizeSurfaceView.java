package com.alnerel.videoplayerhd.Playerviwe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The surface the video is drawn on, sized to keep the video's aspect ratio.
 */
public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the view to the largest rectangle with the video's aspect ratio that fits the given
     * area. A video size that is not known yet leaves the view as it is.
     */
    public void adjustSize(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if ((long) videoWidth * surfaceHeight > (long) surfaceWidth * videoHeight) {
            lp.width = surfaceWidth;
            lp.height = (int) ((long) surfaceWidth * videoHeight / videoWidth);
        } else {
            lp.width = (int) ((long) surfaceHeight * videoWidth / videoHeight);
            lp.height = surfaceHeight;
        }
        setLayoutParams(lp);
    }
}
