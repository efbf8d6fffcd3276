package ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.pelvavo.baselibrary.util.DensityUtil;

/**
 * Backgrounds drawn in code.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** A rectangle of the colour resource colorRes with corners of radiusDp. */
    public static GradientDrawable roundRect(Context context, int radiusDp, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        drawable.setCornerRadius(DensityUtil.dp2px(context, radiusDp));
        return drawable;
    }
}
