package shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.pelvavo.baselibrary.util.DensityUtil;

/**
 * Backgrounds drawn in code: a rectangle of one colour with rounded corners.
 */
public final class ShapeUtil {

    private ShapeUtil() {
    }

    /** A rectangle filled with the colour resource colorRes, corners rounded by radiusDp. */
    public static GradientDrawable roundRect(Context context, int radiusDp, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        drawable.setCornerRadius(DensityUtil.dp2px(context, radiusDp));
        return drawable;
    }
}
