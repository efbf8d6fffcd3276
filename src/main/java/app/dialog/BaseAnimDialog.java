/*
 * Provides a generic dialog base that wraps a subclass-built view in two nested LinearLayouts,
 * sizes the inner one from screen ratios, and plays optional enter and exit animations on it.
 * onCreate builds the layout tree through createContentView and onContentViewCreated.
 * onAttachedToWindow then calls prepareContent, applies the computed size and starts the enter
 * animation. dismiss goes through the exit animation before dismissImmediately closes the window.
 * While either animation runs, or while autoDismiss is set, touches and back presses are
 * swallowed, and the setters return T so calls can be chained before show.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import anim.BaseAnimatorSet;
import com.pelvavo.baselibrary.util.DensityUtil;

/**
 * T is the concrete subclass, so each setter can cast this to T and return it for fluent chaining.
 */
public abstract class BaseAnimDialog<T extends BaseAnimDialog<T>> extends Dialog {
    private BaseAnimatorSet exitAnimator;
    protected Context context;
    /**
     * Defaults to 0, which means wrap content; 1 means the full maxContentHeight, and any other
     * value scales maxContentHeight.
     */
    protected float heightRatio;
    protected View contentView;
    private boolean wrapContent;
    private boolean autoDismiss;
    /**
     * Defaults to 1, which means the full screen width; 0 means wrap content.
     */
    protected float widthRatio = 1f;
    private BaseAnimatorSet enterAnimator;
    /**
     * Delay in milliseconds before the auto-dismiss runnable fires; a value of 0 or less turns the
     * countdown off.
     */
    private long autoDismissDelay = 1500;
    protected DisplayMetrics displayMetrics;
    /**
     * Screen height minus the status bar height, computed in onCreate and used both for the root
     * size and for the content height.
     */
    protected float maxContentHeight;
    protected String tag;
    protected LinearLayout rootLayout;
    protected LinearLayout contentLayout;
    /**
     * Set only by the exit animation listener; while true, touches and the back key are ignored.
     */
    private boolean exitAnimating;
    private boolean enterAnimating;
    /**
     * Mirrors the value passed to setCanceledOnTouchOutside because the rootLayout click listener
     * reads it to decide whether to dismiss.
     */
    protected boolean cancelableOnTouchOutside;
    /**
     * Bound to the main looper, so the delayed dismiss always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BaseAnimDialog(Context context) {
        super(context);
        // initWindow only needs getWindow, so it can run before the context field is assigned.
        initWindow();
        this.context = context;
        tag = this.getClass().getSimpleName();
        // Goes through the override, so cancelableOnTouchOutside also starts as true.
        setCanceledOnTouchOutside(true);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    /**
     * 添加自动消除功能
     */
    private void startAutoDismiss() {
        // Both checks must pass before anything is posted; the runnable calls dismiss rather than
        // dismissImmediately, so an exit animation still plays.
        if (autoDismiss && autoDismissDelay > 0) {
            handler.postDelayed(
                new Runnable() {
                    @Override public void run() {
                        BaseAnimDialog.this.dismiss();
                    }
                }, autoDismissDelay);
        }
    }

    private void initWindow() {
        // The no-title feature has to be requested before any content is set, which is why it runs
        // from the constructor ahead of onCreate's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // A transparent window background leaves only rootLayout's children visible, while
        // FLAG_DIM_BEHIND darkens the screen beneath the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override public void dismiss() {
        // With an exit animator, the window closes only when the animation ends or is cancelled;
        // each call installs a fresh listener on the same animator.
        if (exitAnimator != null) {
            exitAnimator.setListener(new BaseAnimatorSet.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    exitAnimating = true;
                }

                @Override public void onAnimationEnd(Animator animation) {
                    exitAnimating = false;
                    dismissImmediately();
                }

                @Override public void onAnimationCancel(Animator animation) {
                    exitAnimating = false;
                    dismissImmediately();
                }

                @Override public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(contentLayout);
        } else {
            dismissImmediately();
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so nothing inside the dialog reacts while an
        // animation runs or in auto-dismiss mode.
        if (exitAnimating || enterAnimating || autoDismiss) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void dismissImmediately() {
        // Any exception from the platform dismiss is printed instead of propagating to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // prepareContent runs before sizing on every attach, so a subclass can adjust ratios
        // there.
        prepareContent();

        int width;
        int height;

        // Example: widthRatio 0.8 on a 1080 px wide screen gives (int)(1080 * 0.8) = 864 px.
        if (widthRatio == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            width = (int) (displayMetrics.widthPixels * widthRatio);
        }
        // Example: heightRatio 0.5 with maxContentHeight 2260 gives 1130 px; 0 leaves the height
        // to the content.
        if (heightRatio == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (heightRatio == 1f) {
            height = (int) maxContentHeight;
        } else {
            height = (int) (maxContentHeight * heightRatio);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        contentLayout.setLayoutParams(layoutParams);
        // The auto-dismiss countdown starts only after the enter animation ends; a cancelled enter
        // animation starts no countdown.
        if (enterAnimator != null) {
            enterAnimator.setListener(new BaseAnimatorSet.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    enterAnimating = true;
                }

                @Override public void onAnimationEnd(Animator animation) {
                    enterAnimating = false;
                    startAutoDismiss();
                }

                @Override public void onAnimationCancel(Animator animation) {
                    enterAnimating = false;
                }

                @Override public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(contentLayout);
        } else {
            BaseAnimatorSet.reset(contentLayout);
            startAutoDismiss();
        }
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override public void onBackPressed() {
        // The back key does nothing during either animation or when autoDismiss is set, so the
        // dialog can only close through dismiss.
        if (exitAnimating || enterAnimating || autoDismiss) {
            return;
        }
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        displayMetrics = context.getResources().getDisplayMetrics();
        // Example: a 2340 px high screen with an 80 px status bar gives maxContentHeight 2260.
        maxContentHeight = displayMetrics.heightPixels - DensityUtil.getStatusBarHeight(context);

        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);
        // contentLayout is the view that both animators play on and that onAttachedToWindow
        // resizes.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentView = createContentView();
        contentLayout.addView(contentView);
        rootLayout.addView(contentLayout);
        // The hook runs after contentView sits inside contentLayout but before the tree becomes
        // the dialog's content.
        onContentViewCreated(contentView);

        if (wrapContent) {
            setContentView(rootLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Outside wrap mode, rootLayout fills the screen width and maxContentHeight, and its
            // CENTER gravity centres contentLayout inside that area.
            setContentView(rootLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels,
                (int) maxContentHeight)); // 非wrap模式，设置content为最长高度。
        }

        // rootLayout receives clicks that land outside the content, and dismissing from here goes
        // through the exit animation.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override public void onClick(View v) {
                if (cancelableOnTouchOutside) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Making contentView clickable lets it consume taps inside the content, so they never
        // reach rootLayout's dismiss listener.
        contentView.setClickable(true);
    }

    @Override public void setCanceledOnTouchOutside(boolean cancel) {
        cancelableOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    public abstract View createContentView();

    public void onContentViewCreated(View contentView) {

    }

    public abstract void prepareContent();

    /**
     * Animators are read when the window attaches or when dismiss runs, so they should be set
     * before show or before dismiss respectively.
     */
    public T setEnterAnimator(BaseAnimatorSet animator) {
        this.enterAnimator = animator;
        return (T) this;
    }

    public T setExitAnimator(BaseAnimatorSet animator) {
        this.exitAnimator = animator;
        return (T) this;
    }

    /**
     * Ratios are applied in onAttachedToWindow, so a change after the dialog is attached takes
     * effect only on a later attach.
     */
    public T setWidthRatio(float ratio) {
        this.widthRatio = ratio;
        return (T) this;
    }

    public T setHeightRatio(float ratio) {
        this.heightRatio = ratio;
        return (T) this;
    }

    @Override public void show() {
        super.show();

    }
}
