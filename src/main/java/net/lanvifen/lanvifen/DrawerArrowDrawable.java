package net.lanvifen.lanvifen;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer indicator: three bars at parameter 0 that turn into an arrow as the parameter moves
 * to 1. The flip mirrors it, so the arrow points the other way.
 */
public class DrawerArrowDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mParameter;
    private boolean mFlip;

    public DrawerArrowDrawable(Resources resources) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * resources.getDisplayMetrics().density);
    }

    public void setParameter(float parameter) {
        mParameter = Math.max(0f, Math.min(1f, parameter));
        invalidateSelf();
    }

    public void setFlip(boolean flip) {
        mFlip = flip;
        invalidateSelf();
    }

    public void setStrokeColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX(), cy = bounds.exactCenterY();
        float half = bounds.width() * 0.35f, gap = bounds.height() * 0.25f, p = mParameter;
        canvas.save();
        if (mFlip) {
            canvas.scale(-1f, 1f, cx, cy);
        }
        canvas.drawLine(cx - half, cy, cx + half, cy, mPaint);
        // The outer bars swing from the bars' rows to the two sides of the arrow head at the left.
        for (int side = -1; side <= 1; side += 2) {
            float startY = cy + side * gap * (1 - p);
            float endX = cx + half - p * half * 1.2f;
            float endY = cy + side * (gap + p * (half * 0.6f - gap));
            canvas.drawLine(cx - half, startY, endX, endY, mPaint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
