/*
 * Captures the hardware canvas's maximum bitmap size into TextureUtil on the first draw, then
 * stops drawing.
 */
package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout{

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; enabling drawing lets onDraw run to read the canvas
        // limits.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The limits are read only on API 14 and up with a hardware-accelerated canvas; otherwise
        // TextureUtil keeps its existing values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureUtil.maxBitmapWidth = canvas.getMaximumBitmapWidth();
            TextureUtil.maxBitmapHeight = canvas.getMaximumBitmapHeight();
        }

        // Disable so we don't do the canvas-max dance again
        setWillNotDraw(true);

    }

}
