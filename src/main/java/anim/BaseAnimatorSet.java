package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation played as one AnimatorSet: subclasses add their animators to animatorSet in
 * setAnimation, and playOn resets the view and plays them with the listener set.
 */
public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet;
    protected long duration = 500;
    private AnimatorListener listener;

    /** Adds this animation's animators for the view to animatorSet. */
    protected abstract void setAnimation(View view);

    /** Puts the view back at rest: opaque, unscaled, untranslated and unrotated. */
    public static void reset(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
    }

    public BaseAnimatorSet setListener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        reset(view);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /** Hears the animation's start, end, cancel and repeat. */
    public interface AnimatorListener extends Animator.AnimatorListener {
    }
}
