/*
 * Keeps one view's fill colour, corner radius and stroke in a single GradientDrawable that it
 * reuses. The constructor reads these values from the view's XML attributes. Each setter changes
 * one value and then repaints. Nothing is painted until refreshBackground runs, either from a
 * setter or when the view calls it. The two final flags come only from XML, and the view reads
 * them through their getters.
 */
package roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelvavo.novel.R;

/**
 * Paints a rounded background (fill, corner radius, stroke) on the view it serves, from the
 * RoundDelegate attributes of its XML and the setters its view forwards.
 */
public class RoundDelegate {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private final boolean radiusHalfHeight;
    private final boolean widthHeightEqual;
    private int backgroundColor;
    private int strokeColor;
    private float cornerRadius;
    private float strokeWidth;

    public RoundDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        // Attributes missing from the XML fall back to transparent colours, zero radius, zero
        // stroke and false flags. The TypedArray must not be used after the recycle that follows
        // the reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundDelegate);
        backgroundColor = a.getColor(R.styleable.RoundDelegate_rv_backgroundColor, Color.TRANSPARENT);
        cornerRadius = a.getDimension(R.styleable.RoundDelegate_rv_cornerRadius, 0);
        strokeWidth = a.getDimension(R.styleable.RoundDelegate_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundDelegate_rv_strokeColor, Color.TRANSPARENT);
        radiusHalfHeight = a.getBoolean(R.styleable.RoundDelegate_rv_isRadiusHalfHeight, false);
        widthHeightEqual = a.getBoolean(R.styleable.RoundDelegate_rv_isWidthHeightEqual, false);
        a.recycle();
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    /**
     * The int is stored as given and passed straight to the drawable, which takes pixels, so no dp
     * conversion happens here.
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        refreshBackground();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        refreshBackground();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        refreshBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        refreshBackground();
    }

    /** Applies the current fill, radius and stroke to the view's background. */
    public void refreshBackground() {
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        // The stroke width is cut to whole pixels, so a width of 2.7 draws as 2.
        background.setStroke((int) strokeWidth, strokeColor);
        // The same drawable instance is set again on each refresh, so the view shows whatever
        // values were set last.
        view.setBackground(background);
    }
}
