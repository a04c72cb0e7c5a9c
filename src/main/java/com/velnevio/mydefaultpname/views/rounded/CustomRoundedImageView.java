package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with its own radius for each corner and an optional border. The image is clipped to
 * the rounded outline; the border is stroked along it.
 */
public class CustomRoundedImageView extends ImageView {

    // top left, top right, bottom right, bottom left, each as an x and y radius
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;
    /** The widget's fit mode when it is 2 (crop) or 3 (inside), as the home tiles and ads set it with the scale type. */
    public int fitMode;

    public CustomRoundedImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    /** setCornerRadii under the name the home widgets use. */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        setCornerRadii(topLeft, topRight, bottomLeft, bottomRight);
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // The stroke is centred on its path, so the path is inset by half the width to keep
            // the whole border inside the view.
            float half = borderWidth / 2;
            bounds.inset(half, half);
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
