/*
 * Clips the drawing of an ImageView to a rounded rectangle. The rectangle is the view's size at
 * each draw, with a fixed corner radius that is converted to pixels.
 */
package com.valrorel.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to rounded corners.
 */
public class RoundAngleImageView extends ImageView
{
    private static final float RADIUS_DP = 6;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The radius goes from dp to pixels. For example, 6 × a density of 3 gives 18 px.
        mRadius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The path is rebuilt from the current size on each draw, so a resized view still gets its
        // corners.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and then restoring the canvas limits the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
