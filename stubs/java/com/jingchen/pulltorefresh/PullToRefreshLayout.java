/*
 * Stand-in for the jingchen pull-to-refresh library's PullToRefreshLayout: written for this
 * project, only the members the app calls. It has no refresh header or footer views; while the
 * finger pulls, the content child is moved with it, and on release it springs back.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Wraps one content child (one of the Pullable views). Dragging down while the content is at its
 * top, past a threshold, calls {@link OnPullListener#onRefresh}; dragging up while it is at its
 * bottom calls {@link OnPullListener#onLoadMore}. No further pull starts until
 * {@link #refreshFinish(int)} ends the running one.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnPullListener {

        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    /** Pull distance in dp, after resistance, that starts a refresh or a load. */
    private static final int THRESHOLD_DP = 60;
    /** The content moves by this part of the finger's movement. */
    private static final float RESISTANCE = 0.5f;

    private OnPullListener listener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private int state = IDLE;

    private final float threshold;
    private float lastY;
    private boolean skipNextMove;
    private boolean pulling;
    private boolean pullingDown;
    private float pullOffset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        threshold = THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /**
     * Ends a running refresh or load more, so the next pull can start. The result (SUCCEED or
     * FAIL) is not shown; there is no header to show it in.
     */
    public void refreshFinish(int refreshResult) {
        state = IDLE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                skipNextMove = false;
                pulling = false;
                pullOffset = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The first pointer may change; do not count the jump as a pull.
                skipNextMove = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = skipNextMove ? 0 : (y - lastY) * RESISTANCE;
                lastY = y;
                skipNextMove = false;
                if (content == null || state != IDLE) {
                    break;
                }
                if (!pulling && dy != 0) {
                    boolean down = dy > 0 && pullDownEnable && canPullDown(content);
                    boolean up = dy < 0 && pullUpEnable && canPullUp(content);
                    if (down || up) {
                        pulling = true;
                        pullingDown = down;
                        cancelChildren(ev);
                    }
                }
                if (pulling) {
                    // Keep the direction the pull started in; going back stops at zero.
                    if (pullingDown) {
                        pullOffset = Math.max(0, pullOffset + dy);
                    } else {
                        pullOffset = Math.min(0, pullOffset + dy);
                    }
                    content.setTranslationY(pullOffset);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    float offset = pullOffset;
                    pulling = false;
                    pullOffset = 0;
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    if (offset >= threshold && pullDownEnable) {
                        state = REFRESHING;
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else if (offset <= -threshold && pullUpEnable) {
                        state = LOADING;
                        if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The first Pullable child, else the first child. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private static boolean canPullDown(View content) {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return !content.canScrollVertically(-1);
    }

    private static boolean canPullUp(View content) {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(1);
    }

    /** Lets the children drop the gesture (pressed state, item click) once a pull takes it over. */
    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }
}
