/*
 * Lays out one content child at full size under a 40 dp indicator centred at the top, and runs a
 * pull-to-refresh gesture over it. onInterceptTouchEvent watches the gesture and takes it once the
 * finger has moved down more than the touch slop while the content cannot scroll up. onTouchEvent
 * then moves the indicator with the finger. On release it either starts a refresh and calls the
 * listener, or hides the indicator.
 */
package com.player.video.videos;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container for one content view. Pulling down while the content is at its top
 * moves a ShadowImageView indicator with the finger; letting go past the pull position starts a
 * refresh, which shows the indicator until setRefreshing(false).
 */
public class SwipeRefreshLayout extends ViewGroup {
    private static final float INDICATOR_RADIUS_DP = 20;
    private final ShadowImageView indicator;
    private final int touchSlop;
    private final float density;
    private OnRefreshListener listener;
    private int pullPositionPx;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicator = new ShadowImageView(context, Color.WHITE, INDICATOR_RADIUS_DP);
        indicator.setVisibility(GONE);
        addView(indicator);
        // Default pull distance of 64 dp, e.g. 128 px at density 2.
        setPullPosition(64);
    }

    /** How far, in dp, the content must be pulled down to refresh. */
    public void setPullPosition(int dp) {
        pullPositionPx = (int) (dp * density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // While refreshing, the indicator rests at half the pull distance, the same spot a full
        // pull reaches in onTouchEvent.
        indicator.setTranslationY(refreshing ? pullPositionPx / 2f : 0);
        indicator.setVisibility(refreshing ? VISIBLE : GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The indicator was added before the inflated children; bringing it to front makes it draw
        // above the content.
        indicator.bringToFront();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            // The content is the first child that is not the indicator; any further children are
            // neither measured nor laid out.
            if (getChildAt(i) != indicator) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        // A refresh in progress, no content, or content that can still scroll up leaves every
        // event to the content.
        if (refreshing || content == null || content.canScrollVertically(-1)) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop) {
            pulling = true;
        }
        // Once true, the rest of the gesture goes to onTouchEvent, whose pulled distance still
        // counts from this downY.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch; for ACTION_DOWN it is stale but not used.
        float pulled = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                indicator.setVisibility(pulled > 0 ? VISIBLE : GONE);
                // The indicator moves at half the finger's distance and stops at half the pull
                // distance: with 128 px, a 300 px pull puts it at 64 px.
                indicator.setTranslationY(Math.min(pulled, pullPositionPx) / 2f);
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                // A release short of the pull distance only hides the indicator again.
                if (pulled >= pullPositionPx) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                } else {
                    setRefreshing(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setRefreshing(false);
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Twice the 20 dp radius, e.g. 80 px at density 2.
        int diameter = (int) (INDICATOR_RADIUS_DP * 2 * density);
        indicator.measure(MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = content();
        if (content != null) content.layout(0, 0, right - left, bottom - top);
        // Centred horizontally at the top edge; the pull only changes its translationY.
        int indicatorLeft = (right - left - indicator.getMeasuredWidth()) / 2;
        indicator.layout(indicatorLeft, 0, indicatorLeft + indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
