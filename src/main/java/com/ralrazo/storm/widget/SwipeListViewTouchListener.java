/*
 * Turns a sideways drag on a list row into a translation of that row's front view and decides on
 * release whether the row ends open or closed. A gesture runs in order: down finds the row under
 * the finger and starts a VelocityTracker, checkStart turns swiping on once the drag is mostly
 * horizontal, past touch slop and in an allowed direction, move follows the finger, and release or
 * a cancel animates through animateTo before reset clears the gesture. The opened and openedRight
 * arrays, keyed by adapter position, hold which rows are open and to which side, and syncRows
 * reapplies them to reused rows after layout. The listener hears starts, moves, opens, closes and
 * data changes.
 */
package com.ralrazo.storm.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 侧滑列表的手势：按下时记下所在行，横向拖动超过 touchSlop 后拖动该行的前视图，
 * 松手时拖过一半或快速甩动就打开（露出后视图），否则弹回。SwipeListView 与 OptionalSwipeListView 共用。
 * 位置都是适配器里的位置（不算列表头）。
 */
public class SwipeListViewTouchListener {

    /**
     * Only meaningful as a return from onChangeSwipeMode, meaning keep the list-wide mode.
     */
    public static final int SWIPE_MODE_DEFAULT = -1;
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    /**
     * Milliseconds.
     */
    private static final long ANIMATION_TIME = 250;

    private final ListView listView;
    /**
     * 0 means the row's last child.
     */
    private final int swipeFrontView;
    private final int slop;
    /**
     * Four times the system minimum, so only a clear flick decides the result without a half-way
     * drag.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private int swipeMode = SWIPE_MODE_BOTH;
    /**
     * With viewWidth 1080 and leftOffset 300, a row open to the left sits at -780 and shows 300
     * px.
     */
    private float leftOffset = 0;
    /**
     * Width left showing for a row open to the right, used by openTranslation.
     */
    private float rightOffset = 0;
    private SwipeListViewListener listener;

    /** 已打开的行，以及是向右滑开的还是向左 */
    private final SparseBooleanArray opened = new SparseBooleanArray();
    /**
     * True only where opened is also true, since animateTo stores open && toRight.
     */
    private final SparseBooleanArray openedRight = new SparseBooleanArray();

    private float downX;
    private float downY;
    /**
     * INVALID_POSITION unless the down hit a swipeable row; frontView is then null and checkStart
     * does nothing.
     */
    private int downPosition = ListView.INVALID_POSITION;
    private View frontView;
    /**
     * At least 1; set from the row width on down and from the list width in syncRows.
     */
    private int viewWidth = 1;
    /**
     * The translation at down, so dragging an open row continues from its open place.
     */
    private float startTranslation;
    /**
     * Fixed for the gesture when the swipe starts.
     */
    private int currentMode;
    private boolean swiping;
    /**
     * Non-null only from a down on a swipeable row until reset; the move and up branches test it.
     */
    private VelocityTracker velocityTracker;

    /**
     * @param swipeFrontView 前视图的 id；0 表示行布局的最后一个子视图（叠在最上面的那个）
     */
    public SwipeListViewTouchListener(ListView listView, int swipeFrontView) {
        this.listView = listView;
        this.swipeFrontView = swipeFrontView;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.listener = listener;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    /**
     * 向左滑开后前视图留在屏幕里的宽度
     */
    public void setOffsetLeft(float leftOffset) {
        this.leftOffset = leftOffset;
    }

    public boolean isSwiping() {
        return swiping;
    }

    public boolean isOpened(int position) {
        // False for positions never opened.
        return opened.get(position);
    }

    /**
     * 数据变了，所有行都按关闭处理
     */
    public void resetItems() {
        // No animation here; the next layout's syncRows puts front views back to 0.
        opened.clear();
        openedRight.clear();
        if (listener != null) {
            listener.onListChanged();
        }
    }

    /**
     * 子视图拿着事件时也要看横向拖动。
     * @return true 表示侧滑开始了，列表要把后面的事件拦下来
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded but never claimed, so children still get press and click.
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Checks only until the swipe starts; after that, returning true moves events to
                // onTouchEvent.
                if (!swiping && velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    checkStart(ev);
                }
                return swiping;
            default:
                return swiping;
        }
    }

    /**
     * @return true 表示事件被侧滑用掉了
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A repeat of the same down just records the same row again.
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // No swipeable row was hit on down.
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(ev);
                if (!swiping) {
                    checkStart(ev);
                    if (!swiping) {
                        return false;
                    }
                }
                // Measured from the down point, not the last move, so move sets an absolute
                // translation.
                move(ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                if (!swiping) {
                    // A tap or vertical gesture: drop the tracker and let the list handle the up.
                    reset();
                    return false;
                }
                velocityTracker.addMovement(ev);
                // Pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                release(ev.getX() - downX, velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                reset();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    reset();
                    return false;
                }
                // 回到拖动前的样子
                boolean wasOpened = opened.get(downPosition);
                // The stored state is reapplied, so no onOpened or onClosed fires.
                animateTo(frontView, downPosition, wasOpened, openedRight.get(downPosition));
                reset();
                return true;
            default:
                return swiping;
        }
    }

    private void down(MotionEvent ev) {
        // Drops any earlier gesture's tracker and row first.
        reset();
        Rect rect = new Rect();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                // Positions exclude headers: with 2 headers, 1 footer and 10 items the count is
                // 13, so adapter positions 0 to 9 pass and the footer's 10 fails.
                int position = listView.getPositionForView(child) - listView.getHeaderViewsCount();
                if (position < 0 || listView.getAdapter() == null
                        || position >= listView.getAdapter().getCount() - listView.getHeaderViewsCount()
                        - listView.getFooterViewsCount()) {
                    return;
                }
                View front = findFrontView(child);
                if (front == null) {
                    return;
                }
                downPosition = position;
                frontView = front;
                // Used as the drag limit and open distance; at least 1 so the math never divides
                // the row away.
                viewWidth = Math.max(child.getWidth(), 1);
                startTranslation = front.getTranslationX();
                downX = ev.getX();
                downY = ev.getY();
                // A tracker is present only when a swipeable row was hit.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                return;
            }
        }
    }

    private View findFrontView(View row) {
        if (swipeFrontView != 0) {
            // May be null if the row lacks that id; down then ignores the row.
            return row.findViewById(swipeFrontView);
        }
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) row;
            // The last child is drawn last, so it covers the others.
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }

    private void checkStart(MotionEvent ev) {
        if (frontView == null) {
            return;
        }
        float deltaX = ev.getX() - downX;
        float deltaY = ev.getY() - downY;
        // Starts only when |dx| passes slop and beats |dy|: with slop 16, dx 20 and dy 25 the list
        // keeps the gesture.
        if (Math.abs(deltaX) <= slop || Math.abs(deltaX) <= Math.abs(deltaY)) {
            return;
        }
        // The listener can set a mode for each row.
        currentMode = swipeMode;
        if (listener != null) {
            int mode = listener.onChangeSwipeMode(downPosition);
            if (mode != SWIPE_MODE_DEFAULT) {
                currentMode = mode;
            }
        }
        boolean isOpened = opened.get(downPosition);
        boolean toRight = deltaX > 0;
        // A disallowed direction does not start; later moves try again, so reversing the drag can
        // still start it.
        if (!allowed(toRight, isOpened)) {
            return;
        }
        swiping = true;
        // Asks the list's ancestors not to intercept the rest of this gesture.
        listView.requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            if (isOpened) {
                listener.onStartClose(downPosition, openedRight.get(downPosition));
            } else {
                listener.onStartOpen(downPosition, 0, toRight);
            }
        }
    }

    /**
     * 打开的行往回拖总是可以的；关着的行只能往模式允许的方向拖
     */
    private boolean allowed(boolean toRight, boolean isOpened) {
        if (currentMode == SWIPE_MODE_NONE) {
            return false;
        }
        if (isOpened) {
            // An open row moves only back toward closed: a row open to the right accepts only a
            // leftward drag.
            return openedRight.get(downPosition) != toRight;
        }
        if (currentMode == SWIPE_MODE_LEFT) {
            return !toRight;
        }
        if (currentMode == SWIPE_MODE_RIGHT) {
            return toRight;
        }
        // BOTH and any other value allow both directions.
        return true;
    }

    private void move(float deltaX) {
        float translation = startTranslation + deltaX;
        // RIGHT keeps 0..width, LEFT keeps -width..0, others -width..width; with width 1080, start
        // -780 and dx -500, the result -1280 clamps to -1080.
        float min = currentMode == SWIPE_MODE_RIGHT ? 0 : -viewWidth;
        float max = currentMode == SWIPE_MODE_LEFT ? 0 : viewWidth;
        translation = Math.max(min, Math.min(max, translation));
        frontView.setTranslationX(translation);
        if (listener != null) {
            listener.onMove(downPosition, translation);
        }
    }

    private void release(float deltaX, float velocityX, float velocityY) {
        float translation = frontView.getTranslationX();
        boolean wasOpened = opened.get(downPosition);
        // A fling needs speed over minFlingVelocity and more horizontal than vertical.
        boolean fling = Math.abs(velocityX) > minFlingVelocity && Math.abs(velocityY) < Math.abs(velocityX);
        boolean open;
        boolean toRight;
        if (wasOpened) {
            toRight = openedRight.get(downPosition);
            float distance = Math.abs(openTranslation(toRight));
            // 往回拖过一半，或往回甩，就关上
            boolean backwards = toRight ? deltaX < 0 : deltaX > 0;
            // A row open left at -780 and dragged to -300 closes, since 300 is under half of 780.
            open = !((fling && backwards) || Math.abs(translation) < distance / 2);
        } else {
            // The side comes from where the view is now, not from the first move.
            toRight = translation > 0;
            float distance = Math.abs(openTranslation(toRight));
            boolean forwards = toRight ? velocityX > 0 : velocityX < 0;
            // Open right on width 1080 needs over 540: at 600 it opens, at 200 only a rightward
            // fling opens it.
            open = (fling && forwards) || Math.abs(translation) > distance / 2;
        }
        animateTo(frontView, downPosition, open, toRight);
    }

    private float openTranslation(boolean toRight) {
        // Right opens at viewWidth - rightOffset, left at the negative leftOffset - viewWidth.
        return toRight ? viewWidth - rightOffset : leftOffset - viewWidth;
    }

    /**
     * 把前视图移到打开或关闭的位置，动画结束后通知监听
     */
    private void animateTo(View view, final int position, final boolean open, final boolean toRight) {
        final boolean wasOpened = opened.get(position);
        final boolean wasRight = openedRight.get(position);
        // State is stored before the animation, so a layout or touch during it already sees the
        // end state; the old values decide the callback.
        opened.put(position, open);
        openedRight.put(position, open && toRight);
        float target = open ? openTranslation(toRight) : 0;
        // A callback fires only on a real change: onOpened with the new side, or onClosed with the
        // side it was open on.
        view.animate().translationX(target).setDuration(ANIMATION_TIME).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener == null) {
                    return;
                }
                if (open && !wasOpened) {
                    listener.onOpened(position, toRight);
                } else if (!open && wasOpened) {
                    listener.onClosed(position, wasRight);
                }
            }
        });
    }

    /**
     * 关上一行；行不在屏幕上时只记下关闭，下次显示时就是关着的
     */
    public void closeAnimate(int position) {
        View row = getRowView(position);
        // A row scrolled off screen gives no view, so only its state changes.
        View front = row == null ? null : findFrontView(row);
        if (front == null) {
            boolean wasOpened = opened.get(position);
            boolean wasRight = openedRight.get(position);
            opened.put(position, false);
            openedRight.put(position, false);
            if (wasOpened && listener != null) {
                listener.onClosed(position, wasRight);
            }
            return;
        }
        // When closing, the side is ignored: the target is 0 and openedRight becomes false.
        animateTo(front, position, false, false);
    }

    public void closeOpenedItems() {
        // closeAnimate only overwrites existing keys, so size and indexes stay valid in this loop.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.valueAt(i)) {
                closeAnimate(opened.keyAt(i));
            }
        }
    }

    /**
     * 列表重新布局后，复用的行按它现在代表的那一行摆好前视图
     */
    public void syncRows() {
        // Adapter position of child 0; it is negative while headers show, and those children are
        // skipped.
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        // The list width replaces the row width taken on down.
        viewWidth = Math.max(listView.getWidth(), 1);
        for (int i = 0; i < listView.getChildCount(); i++) {
            int position = first + i;
            // The row being dragged keeps the finger's translation.
            if (position < 0 || (swiping && position == downPosition)) {
                continue;
            }
            View front = findFrontView(listView.getChildAt(i));
            if (front == null) {
                continue;
            }
            float target = opened.get(position) ? openTranslation(openedRight.get(position)) : 0;
            if (front.getTranslationX() != target) {
                front.setTranslationX(target);
            }
        }
    }

    private View getRowView(int position) {
        // The inverse of syncRows' mapping: with 1 header and first visible 3, position 5 gives
        // index 3.
        int index = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (index < 0 || index >= listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(index);
    }

    private void reset() {
        // The open state is left as it is.
        swiping = false;
        frontView = null;
        downPosition = ListView.INVALID_POSITION;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
