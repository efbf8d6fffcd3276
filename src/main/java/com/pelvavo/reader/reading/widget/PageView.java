package com.pelvavo.reader.reading.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.bean.enumclz.PageAnimMode;

/**
 * The page surface: draws one page, and turns pages by a tap on the left or right third, a swipe
 * or a fling, with a short slide (COVER) or slide and fade (SIMULATION). A tap in the middle is
 * the center click; a long press and a double tap are reported too. The subclass supplies the
 * pages.
 */
public abstract class PageView extends View {

    /** Hears the touches on the page; interceptTurn returning true keeps the page from turning. */
    public interface TouchListener {
        boolean interceptTurn(int x, int y);

        void onPress(int x, int y);

        void onMove(int x, int y);

        void onPageClick(int x, int y);

        void onRelease(int x, int y);

        void onPrePage();

        void onNextPage();

        /** A turn past the book's last page. */
        void onPageEnd();

        void onScroll(int action, int actionBarHeight);

        void cancel();

        void onCenterClick();

        void onLongPress(int x, int y);

        void onDoubleTap(int x, int y);
    }

    protected PageAnimMode pageAnimMode = PageAnimMode.COVER;
    private TouchListener touchListener;
    private final GestureDetector gestures;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean moved;
    private boolean longPressed;
    private ValueAnimator turn;
    /** The turn in progress: -1 back, 1 forward; and how far it went (0..1). */
    private int turnDirection;
    private float turnFraction;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                if (touchListener != null) {
                    touchListener.onLongPress((int) e.getX(), (int) e.getY());
                }
                onPageLongPress();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onDoubleTap((int) e.getX(), (int) e.getY());
                }
                return false;
            }
        });
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /** Whether a page is turning now. */
    public boolean isRunning() {
        return turn != null && turn.isRunning();
    }

    protected abstract boolean hasPrevPage();

    protected abstract boolean hasNextPage();

    /** Moves to the page before or after; the turn's animation draws from there. */
    protected abstract void prevPage();

    protected abstract void nextPage();

    protected abstract void drawPage(Canvas canvas);

    protected void onPageLongPress() {
    }

    /** Turns one page forward (true) or back, as a tap or a volume key asks; false when it cannot. */
    public boolean turnPage(boolean forward) {
        if (isRunning()) {
            turn.end();
        }
        if (forward ? !hasNextPage() : !hasPrevPage()) {
            if (forward && touchListener != null) {
                touchListener.onPageEnd();
            }
            return false;
        }
        if (forward) {
            nextPage();
            if (touchListener != null) {
                touchListener.onNextPage();
            }
        } else {
            prevPage();
            if (touchListener != null) {
                touchListener.onPrePage();
            }
        }
        turnDirection = forward ? 1 : -1;
        turn = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        turn.addUpdateListener(a -> {
            turnFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        turn.start();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRunning() && pageAnimMode != PageAnimMode.SCROLL) {
            // The new page comes in from the side it was turned towards.
            int saveCount = canvas.save();
            canvas.translate(turnDirection * getWidth() * (1 - turnFraction), 0);
            if (pageAnimMode == PageAnimMode.SIMULATION) {
                canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), (int) (255 * (0.4f + 0.6f * turnFraction)));
            }
            drawPage(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            drawPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longPressed = false;
                if (touchListener != null) {
                    touchListener.onPress(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
                if (touchListener != null) {
                    touchListener.onMove(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onRelease(x, y);
                }
                if (!longPressed) {
                    onTap(x, y, event.getX() - downX);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.cancel();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(int x, int y, float dx) {
        boolean blocked = touchListener != null && touchListener.interceptTurn(x, y);
        if (moved) {
            if (!blocked && Math.abs(dx) > touchSlop) {
                turnPage(dx < 0);
            }
            return;
        }
        if (touchListener != null) {
            touchListener.onPageClick(x, y);
        }
        int third = getWidth() / 3;
        if (x > third && x < getWidth() - third) {
            if (touchListener != null) {
                touchListener.onCenterClick();
            }
        } else if (!blocked) {
            turnPage(x >= getWidth() - third);
        }
    }
}
