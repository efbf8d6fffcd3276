/*
 * Shrinks a view to 80% on both axes while fading it out, all three together over 150 ms, and runs
 * the caller's end once the set finishes.
 */
package app.exitanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * How a dialog's content goes: it shrinks to 80% and fades out, then end runs.
 */
public class ExitAnimation {

    private static final long DURATION_MS = 150;

    public void start(View view, Runnable end) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows a cancel, so end runs even when the set is cut
                // short; the view is left shrunk and transparent either way.
                end.run();
            }
        });
        set.start();
    }
}
