/*
 * Tracks a vertical drag through both intercept and touch handling. A downward move beyond the
 * system touch slop begins a pull: it shows the header, calls preRefresh, and from then on the
 * layout takes the gesture from its children. On release, a drag of at least 80 dp calls
 * startRefresh, but the header reads "refreshing" only while refreshing is allowed. mRefreshing
 * blocks new pulls until completeRefresh hides the header and passes its flag on to the listener.
 */
package com.telnevio.k88.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.szabh.k88.mtsmart.R;

/**
 * A vertical layout that refreshes when pulled down. preRefresh is called when a pull starts, so
 * the listener can say whether a refresh may happen; released far enough, startRefresh is called
 * and, if it may, the layout shows that it is refreshing until completeRefresh.
 */
public class PullToRefresthLayout extends LinearLayout {
    /**
     * Converted to pixels by screen density in the constructor; at density 2 a pull must cover 160
     * px.
     */
    private static final int REFRESH_DISTANCE_DP = 80;
    private final TextView mHeader;
    private final int mTouchSlop;
    private final float mRefreshDistance;
    private OnRefreshListener mListener;
    /**
     * Read only at release time, not when the pull starts.
     */
    private boolean mCanRefresh = true;
    private boolean mPulling;
    private boolean mRefreshing;
    private float mDownY;

    public interface OnRefreshListener {
        void preRefresh();

        void startRefresh();

        void completeRefresh(boolean is);
    }

    public PullToRefresthLayout(Context context) {
        this(context, null);
    }

    public PullToRefresthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // The header is added in the constructor, before any children from XML, so it is the first
        // child and sits above the content.
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(context.getResources().getColor(R.color.text));
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public boolean getCanRefresh() {
        return mCanRefresh;
    }

    /**
     * Clearing mRefreshing is what lets startPull begin a new pull. The method then hides the
     * header and passes the flag to the listener unchanged.
     */
    public void completeRefresh(boolean is) {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        if (mListener != null) {
            mListener.completeRefresh(is);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down resets the start point and the pull flag. Returning true on a later move hands
        // the rest of the gesture to onTouchEvent, and the child receives a cancel.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPull(ev);
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN always passes onInterceptTouchEvent first, which records where it began.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                startPull(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    mHeader.setVisibility(GONE);
                    // A cancel ends the pull without refreshing; only an up at least
                    // mRefreshDistance below the down point counts. Example at density 2: a down
                    // at y 100 and an up at y 270 move 170 px, which passes the 160 px threshold.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getY() - mDownY >= mRefreshDistance) {
                        if (mCanRefresh) {
                            mRefreshing = true;
                            mHeader.setText(R.string.refreshing);
                            mHeader.setVisibility(VISIBLE);
                        }
                        if (mListener != null) {
                            // startRefresh is called even when mCanRefresh is false, so the
                            // listener hears of every pull that is long enough.
                            mListener.startRefresh();
                        }
                    }
                }
                break;
        }
        // Returning true keeps the later events of the gesture coming here when no child has
        // consumed the down.
        return true;
    }

    private void startPull(MotionEvent ev) {
        // The move must exceed the slop, which leaves small moves and upward drags to the
        // children, and no pull starts while a refresh is showing.
        if (!mPulling && !mRefreshing && ev.getY() - mDownY > mTouchSlop) {
            mPulling = true;
            if (mListener != null) {
                mListener.preRefresh();
            }
            mHeader.setText(R.string.pull_to_refresh);
            mHeader.setVisibility(VISIBLE);
        }
    }
}
