package shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.pelvavo.baselibrary.util.DensityUtil;

/**
 * Rounded-rectangle backgrounds made in code: filled with a colour, or outlined in it.
 */
public final class ShapeUtils {

    private ShapeUtils() {
    }

    /** A rectangle with corners of radiusDp, filled with the colour. */
    public static Drawable solidBackground(Context context, float radiusDp, @ColorRes int color) {
        GradientDrawable drawable = rounded(context, radiusDp);
        drawable.setColor(ContextCompat.getColor(context, color));
        return drawable;
    }

    /** A rectangle with corners of radiusDp, outlined 1dp in the colour. */
    public static Drawable strokeBackground(Context context, float radiusDp, @ColorRes int color) {
        GradientDrawable drawable = rounded(context, radiusDp);
        drawable.setStroke(DensityUtil.dp2px(context, 1), ContextCompat.getColor(context, color));
        return drawable;
    }

    private static GradientDrawable rounded(Context context, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(context, radiusDp));
        return drawable;
    }
}
