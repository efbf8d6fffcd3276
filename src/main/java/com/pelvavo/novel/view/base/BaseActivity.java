package com.pelvavo.novel.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.jess.baselibrary.R;
import com.pelvavo.baselibrary.base.LifecycleView;
import com.pelvavo.baselibrary.widget.LoadingDialog;
import com.pelvavo.baselibrary.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The base of screens that set their own content view. It gives them a main-thread handler
 * (cleared when the screen goes), a lifecycle subject for presenters that emits ON_DESTROY, an optional title bar
 * over the top of the content (getTitleBar), a loading spinner, back handling through
 * onBackPressedHandler and, when isSwipeEnabled, a swipe from the left edge that goes back.
 * While registered with the event bus, every event also reaches onEvent2.
 */
public class BaseActivity extends AppCompatActivity implements LifecycleView {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Subject<Lifecycle.Event> lifecycleSubject;

    private TitleBar titleBar;
    private LoadingDialog loadingDialog;
    private GestureDetector swipeDetector;

    /** Reads the intent's extras; runs in onCreate before the subclass sets its content. */
    protected void initExtra() {
    }

    /** The subject behind lifecycleSubject. */
    protected Subject<Lifecycle.Event> createLifecycleSubject() {
        return PublishSubject.create();
    }

    /** Whether the title bar shows when it is first made. */
    protected boolean shouldShowTitleBar() {
        return true;
    }

    /** The title bar over the top of the content, made the first time it is asked for. */
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar(this, null);
            FrameLayout content = findViewById(android.R.id.content);
            content.addView(titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height), Gravity.TOP));
            titleBar.setVisibility(shouldShowTitleBar() ? View.VISIBLE : View.GONE);
        }
        return titleBar;
    }

    /** The title bar with the screen's title; back closes the screen. */
    public void setupDefaultTitleBar() {
        getTitleBar().setTitle(String.valueOf(getTitle()));
    }

    public void setLoadingVisible(boolean visible) {
        loadingDialog = LoadingDialog.update(loadingDialog, this, visible);
    }

    @Override
    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    /** A presenter's loading state shows through setLoadingVisible. */
    @Override
    public void setLoadingState(boolean loading) {
        setLoadingVisible(loading);
    }

    /** What back does; by default the usual back. */
    public void onBackPressedHandler() {
        super.onBackPressed();
    }

    /** Receives every event the bus delivers while the screen is registered. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(Object event) {
    }

    /** Whether a swipe right from the left edge goes back. */
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject = createLifecycleSubject();
        initExtra();
    }

    @Override
    public void onBackPressed() {
        onBackPressedHandler();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeEnabled()) {
            if (swipeDetector == null) {
                swipeDetector = new GestureDetector(this, new SwipeBackListener());
            }
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        setLoadingVisible(false);
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
    }

    /** A fast horizontal fling to the right that starts at the left edge. */
    private class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            if (down == null) {
                return false;
            }
            float edge = 24 * getResources().getDisplayMetrics().density;
            float dx = up.getX() - down.getX();
            if (down.getX() < edge && dx > 3 * edge && Math.abs(dx) > 2 * Math.abs(up.getY() - down.getY())) {
                onBackPressed();
                return true;
            }
            return false;
        }
    }
}
