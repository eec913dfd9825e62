/*
 * A JazzyViewPager inside a ListView that decides, for each gesture, whether a drag goes to the
 * pager or to the parent list. dispatchTouchEvent measures how far the finger has moved from the
 * ACTION_DOWN point in raw screen coordinates. It locks in the first direction that passes its
 * threshold and resets on the next down or up. setFatherListView must be given the enclosing list
 * before a vertical drag reaches this view.
 */
package com.ralrazo.storm.manager.customview.viewpager.jazz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ralrazo.storm.manager.util.LogUtil;

public class ListViewContainJazzyViewPager extends JazzyViewPager {

    /**
     * Raw coordinates are screen-based, so they stay stable while the pager's own content moves
     * under the finger.
     */
    private float xDown, xMove, yMove, yDown;
    /**
     * At most one of these becomes true in a gesture, because each is set only while the other is
     * still false.
     */
    private boolean viewpagersroll = false;
    private boolean isListViewScroll = false;
    private ListView listView;

    public ListViewContainJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewContainJazzyViewPager(Context context) {
        super(context);
    }

    public void setFatherListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = ev.getRawX();
            yDown = ev.getRawY();
            viewpagersroll = false;
            isListViewScroll = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            xMove = ev.getRawX();
            yMove = ev.getRawY();
            // Example: from the down point, dy = 60 and dx = 5 marks a list scroll, while dy = 10
            // and dx = 25 marks a pager swipe. With dy = 40 neither is set, and the event goes to
            // the pager as usual.
            if (Math.abs(yMove - yDown) > 50 && !viewpagersroll) {
                isListViewScroll = true;
            }
            if (Math.abs(yMove - yDown) < 30 && Math.abs(xMove - xDown) > 20
                    && !isListViewScroll) {
                viewpagersroll = true;
            }
            if (viewpagersroll) {
                return super.dispatchTouchEvent(ev);
            } else if (isListViewScroll) {
                LogUtil.d("debug", "ListViewContainJazzyViewPager is working");
                // Once the list owns the gesture, the event is consumed here and never reaches the
                // pager's children, and the list may intercept again; listView is null until
                // setFatherListView runs.
                listView.requestDisallowInterceptTouchEvent(false);
                return isListViewScroll;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            viewpagersroll = false;
            isListViewScroll = false;
        }
        return super.dispatchTouchEvent(ev);// 分发事件
    }

}
