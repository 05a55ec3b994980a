/*
 * Lets the user drag the parent view to the right. Past a third of this layout's width, it slides
 * the parent out and reports finish to a listener. onInterceptTouchEvent takes over a gesture once
 * it moves horizontally past the touch slop with little vertical travel. onTouchEvent then scrolls
 * the parent by each move's delta. On release, restorePosition or scrollOutAndFinish starts a
 * Scroller animation, which computeScroll applies frame by frame.
 */
package com.jq.ads.lock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class RightFinishLayout extends RelativeLayout {

    private OnFinishListener finishListener;
    /**
     * Captured with contentView whenever the layout changes. It serves both as the finish
     * threshold and in the scroll-out distance.
     */
    private int contentWidth;
    /**
     * This is the parent, not a child, so scrolling it moves everything it contains, this layout
     * included.
     */
    private ViewGroup contentView;
    private Scroller scroller;

    /**
     * lastX gives the delta between moves. downX and downY hold the press origin in raw screen
     * coordinates.
     */
    private int lastX;
    private int downX;
    private int downY;

    private int touchSlop;

    /**
     * Set once a move goes right past the slop, and only then does dragging scroll. It is reset on
     * up or cancel.
     */
    private boolean swipingRight;
    /**
     * True while a scroll-out runs, so that computeScroll acts when the Scroller ends.
     */
    private boolean finishPending;


    public RightFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Animates scrollX back to 0 at one millisecond per pixel. Example: from scrollX -200 it
     * scrolls by +200 over 200 ms.
     */
    private void restorePosition() {
        int sx = contentView.getScrollX();
        int dis = -sx;
        scroller.startScroll(contentView.getScrollX(), 0, dis, 0, Math.abs(sx));
        postInvalidate();
        Log.e("触发", "触发滚动恢复");
    }

    private void scrollOutAndFinish() {
        // Example: with contentWidth 1080 and scrollX -400, sx is 1480 and dis is -1479, so the
        // content ends at -1879 after 1480 ms.
        int sx = contentWidth - contentView.getScrollX();
        Log.e("触发", "sx=" + contentView.getScrollX());
        int dis = 1 - sx;
        scroller.startScroll(contentView.getScrollX(), 0, dis, 0, Math.abs(sx));
        postInvalidate();
        Log.e("触发", "触发滚动出界");

        // The listener is called 500 ms after the start, whether or not the animation has ended.
        // computeScroll also calls it when the Scroller finishes while finishPending is set.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }, 500);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the Scroller is active. postInvalidate schedules the next frame.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            contentView.scrollTo(x, scroller.getCurrY());
            postInvalidate();
            Log.e("触发", "mscroller " + scroller.isFinished() + " isFinish " + finishPending);
            // With no listener set, the finish is undone: the content scrolls back and the pending
            // flag is cleared.
            if (scroller.isFinished() && finishPending) {
                if (finishListener != null) {
                    Log.e("触发", "触发解锁回调");
                    finishListener.onFinish();
                } else {
                    restorePosition();
                    finishPending = false;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            // DOWN is never intercepted, so children still receive taps. The origin is recorded
            // here because onTouchEvent may not see the DOWN when a child takes it.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                lastX = downX;
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                int dx = Math.abs(downX - x);
                int dy = Math.abs(y - downY);
                // Takes the gesture once horizontal travel in either direction passes the slop
                // while vertical travel stays under it. onTouchEvent then keeps only rightward
                // drags.
                if (dx > touchSlop && dy < touchSlop) {
                    return true;
                }
                break;

        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The cast requires the parent to be a ViewGroup. Both values refresh only when the
            // bounds change.
            contentView = (ViewGroup) getParent();
            contentWidth = getWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int dx = x - lastX;
                lastX = x;

                int tx = x - downX;
                int ty = (int) event.getRawY() - downY;

                // Right travel past the slop with small vertical travel starts the drag. Later
                // moves keep scrolling even if the vertical travel grows.
                if (tx > touchSlop && Math.abs(ty) < touchSlop) {
                    swipingRight = true;
                }

                // scrollBy(-dx) moves the content right. Example: a 30-pixel rightward move gives
                // scrollBy(-30), making scrollX 30 smaller. This applies only while the finger is
                // at or right of the press point.
                if (downX - x <= 0 && swipingRight) {
                    contentView.scrollBy(-dx, 0);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                swipingRight = false;
                System.out.println("vvv===========" + contentView.getScrollX());
                System.out.println("/3============" + contentWidth / 3);
                // Finishes when the content has moved right by at least a third of the width.
                // Example: with width 1080, scrollX must be -360 or less.
                if (contentView.getScrollX() <= 0 - contentWidth / 3) {
                    finishPending = true;
                    scrollOutAndFinish();

                } else {
                    restorePosition();
                    finishPending = false;
                }
                break;
        }

        // Consumes every event so the rest of the gesture stays with this layout.
        return true;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public interface OnFinishListener {

        void onFinish();
    }

}
