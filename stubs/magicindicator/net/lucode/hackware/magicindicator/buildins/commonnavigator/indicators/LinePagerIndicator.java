/*
 * Stand-in for MagicIndicator's LinePagerIndicator (the library is not served by the registries
 * this build reaches). Its line and paint keep the library's field names, mLineRect and mPaint,
 * which callers reach by reflection.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * A rounded line under the selected tab, moving with the pager. Mode 0 stretches it over the
 * whole tab, mode 2 gives it lineWidth, centred under the tab.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final RectF mLineRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<RectF> positions;
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    /**
     * Starts at 0 here, so no line shows until setLineHeight is called, whereas the library starts
     * with a height of 3dp.
     */
    private float lineHeight;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPositionDataProvide(List<RectF> positions) {
        this.positions = positions;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        RectF from = positions.get(Math.min(position, positions.size() - 1));
        // Past the last tab, this stub reuses the last tab's rect, so the line holds still,
        // whereas the library extrapolates an imitated tab position.
        RectF to = positions.get(Math.min(position + 1, positions.size() - 1));
        float fromLeft = left(from);
        float toLeft = left(to);
        float fromRight = fromLeft + width(from);
        float toRight = toLeft + width(to);
        mLineRect.left = fromLeft + (toLeft - fromLeft) * startInterpolator.getInterpolation(positionOffset);
        mLineRect.right = fromRight + (toRight - fromRight) * endInterpolator.getInterpolation(positionOffset);
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - lineHeight;
        invalidate();
    }

    private float width(RectF tab) {
        // Only mode 2 is treated specially here, so any other value, including the library's
        // wrap-content mode 1, spans the whole tab.
        return mode == MODE_EXACTLY ? lineWidth : tab.width();
    }

    private float left(RectF tab) {
        return mode == MODE_EXACTLY ? tab.centerX() - lineWidth / 2 : tab.left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, roundRadius, roundRadius, mPaint);
    }
}
