/*
 * Shows an image view and spins its drawable about its centre, falling back to a platform progress
 * drawable when the layout sets no image.
 */
package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A spinner: while loading it shows itself and turns round, and stopping hides it.
 */
public class LoadingAnimationView extends AppCompatImageView {

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.progress_indeterminate_horizontal);
        }
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        // Each call builds a new endless 800 ms turn with a linear interpolator, so the speed
        // stays even across repeats; startAnimation replaces any turn already running.
        RotateAnimation spin = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    public void stopLoading() {
        clearAnimation();
        setVisibility(GONE);
    }
}
