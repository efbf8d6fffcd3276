/*
 * Grows a view from 80% to full size on both axes while fading it in from transparent, all three
 * together over 200 ms; the animators set the starting values themselves.
 */
package app.enteranim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * How a dialog's content appears: it grows from 80% and fades in.
 */
public class EnterAnimation {

    private static final long DURATION_MS = 200;

    public void start(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setDuration(DURATION_MS);
        set.start();
    }
}
