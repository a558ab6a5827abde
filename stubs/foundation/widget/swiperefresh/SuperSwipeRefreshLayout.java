// Stand-in for the foundation library's SuperSwipeRefreshLayout, written for this app: pull down at the child's top calls onRefresh(TOP), pull up at its bottom onRefresh(BOTTOM), as setDirection allows.
package foundation.widget.swiperefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SuperSwipeRefreshLayout extends FrameLayout {

    public enum Direction {
        TOP, BOTTOM, BOTH
    }

    public interface OnRefreshListener {
        void onRefresh(Direction direction);
    }

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int barHeight;
    private final LinearLayout header;
    private final LinearLayout footer;
    private Direction direction = Direction.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private Direction side;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float downX;
    private float downY;
    private float startY;
    private float offset;
    private ValueAnimator animator;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        header = newBar(Gravity.TOP);
        footer = newBar(Gravity.BOTTOM);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        if (refreshing) {
            startRefresh(Direction.TOP, false);
        } else {
            this.refreshing = false;
            animateTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        handleTouch(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        handleTouch(ev);
        return true;
    }

    private boolean canPull() {
        return isEnabled() && !refreshing && (animator == null || !animator.isRunning()) && getTarget() != null;
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                    downX = ev.getX(newIndex);
                    downY = ev.getY(newIndex);
                    startY = downY + (side == Direction.BOTTOM ? offset : -offset) / DRAG_RATE;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                if (!dragging) {
                    startDragIfPulled(x, y);
                }
                if (dragging) {
                    float moved = (y - startY) * DRAG_RATE;
                    applyOffset(Math.max(0, side == Direction.BOTTOM ? -moved : moved));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= barHeight) {
                        startRefresh(side, true);
                    } else {
                        animateTo(0);
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
    }

    private void startDragIfPulled(float x, float y) {
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(x - downX)) {
            return;
        }
        View target = getTarget();
        if (dy > 0 && direction != Direction.BOTTOM && !target.canScrollVertically(-1)) {
            side = Direction.TOP;
            startY = downY + touchSlop;
            dragging = true;
        } else if (dy < 0 && direction != Direction.TOP && !target.canScrollVertically(1)) {
            side = Direction.BOTTOM;
            startY = downY - touchSlop;
            dragging = true;
        }
        if (dragging) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void startRefresh(Direction which, boolean notify) {
        refreshing = true;
        side = which;
        animateTo(barHeight);
        if (notify && listener != null) {
            listener.onRefresh(which);
        }
    }

    private void animateTo(float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (offset == 0 && !refreshing && !dragging) {
                    side = null;
                }
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        View target = getTarget();
        boolean bottom = side == Direction.BOTTOM;
        LinearLayout bar = bottom ? footer : header;
        if (target != null) {
            target.setTranslationY(bottom ? -value : value);
        }
        bar.setTranslationY(bottom ? barHeight - value : value - barHeight);
        bar.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        bar.getChildAt(0).setVisibility(refreshing ? VISIBLE : GONE);
        String text;
        if (refreshing) {
            text = bottom ? "正在加载…" : "正在刷新…";
        } else if (value >= barHeight) {
            text = bottom ? "松开加载更多" : "松开刷新";
        } else {
            text = bottom ? "上拉加载更多" : "下拉刷新";
        }
        ((TextView) bar.getChildAt(1)).setText(text);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private LinearLayout newBar(int gravity) {
        Context context = getContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        bar.setVisibility(INVISIBLE);
        int size = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        ProgressBar progress = new ProgressBar(context);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(size, size);
        plp.rightMargin = size / 2;
        bar.addView(progress, plp);
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#555555"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.addView(text);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }
}
