/*
 * Contract for producing the animators to play on one target View.
 */
package animation;

import android.animation.Animator;
import android.view.View;

/**
 * 为目标 View 创建动画
 */
public interface AnimatorProvider {
    Animator[] createAnimators(View targetView);
}
