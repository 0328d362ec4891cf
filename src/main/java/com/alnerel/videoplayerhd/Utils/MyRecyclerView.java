/*
 * A RecyclerView whose flings are slowed by scaling the vertical velocity to 90%.
 */
package com.alnerel.videoplayerhd.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    /**
     * Set only by the one-argument constructor; the XML-inflation constructors leave it null.
     */
    Context context;
    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyRecyclerView(Context context){
        super(context);
        this.context=context;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {

        // The compound assignment casts back to int and truncates: 1000 becomes 900, and 1555
        // becomes 1399 rather than 1399.5; velocityX is not changed.
        velocityY *= 0.9;

        return super.fling(velocityX, velocityY);
    }
}
