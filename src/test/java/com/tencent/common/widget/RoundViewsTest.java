/*
 * Builds each rounded view from an attribute set, as XML inflation would, and lays it out at a
 * fixed size. It then reads back the GradientDrawable used as its background to check corner
 * radius and fill colour. A second attribute set checks a fixed pixel radius and the equal-sides
 * measuring.
 */
package com.tencent.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelvavo.novel.R;
import com.pelvavo.novel.view.widget.RoundedConstrainLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rounded views as XML gives them their attributes: a half-height radius follows the laid-out
 * height, the fill comes from the attributes and the setters, and a square view is
 * measured to its larger side on the next pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundViewsTest {

    @Test
    public void roundViewsPaintTheirBackgroundFromTheirAttributes() {
        Context context = RuntimeEnvironment.getApplication();
        // One attribute set is shared by all five view types, so each of them must read the same
        // rv_ attributes.
        AttributeSet half = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_backgroundColor, "#ff0000")
                .addAttribute(R.attr.rv_isRadiusHalfHeight, "true").build();
        View[] views = {new RoundTextView(context, half), new RoundFrameLayout(context, half),
                new RoundLinearLayout(context, half), new RoundRelativeLayout(context, half),
                new RoundedConstrainLayout(context, half)};
        for (View view : views) {
            // EXACTLY specs force 200 by 81, whatever size the view would ask for.
            view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(81, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 200, 81);
            GradientDrawable background = (GradientDrawable) view.getBackground();
            String name = view.getClass().getSimpleName();
            // Height 81 gives radius 40, so half the height is taken in whole pixels (81 / 2 =
            // 40); the class name labels whichever view fails.
            assertEquals(name, 40f, background.getCornerRadius(), 0f);
            assertEquals(name, Color.RED, background.getColor().getDefaultColor());
        }
        ((RoundTextView) views[0]).setBackgroundColor(Color.BLUE);
        assertEquals(Color.BLUE, ((GradientDrawable) views[0].getBackground()).getColor().getDefaultColor());

        AttributeSet square = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_cornerRadius, "6px")
                .addAttribute(R.attr.rv_isWidthHeightEqual, "true").build();
        RoundFrameLayout frame = new RoundFrameLayout(context, square);
        frame.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 120, 80);
        // A set corner radius is used as given and is not tied to the height.
        assertEquals(6f, ((GradientDrawable) frame.getBackground()).getCornerRadius(), 0f);
        // The equal-sides rule applies only on a measure after the first layout, so another pass
        // is requested; with exact specs of 120 by 80, the height comes out 120, the larger side.
        frame.requestLayout();
        frame.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        assertEquals(120, frame.getMeasuredHeight());
    }
}
