/*
 * onTouchEvent acts only on down and up. It finds the ClickableSpan under the touch, selects it on
 * down and clicks it on up. With no link it clears the selection and, on up, passes the click
 * outward through performOuterClick.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 文字里的链接可点；点在链接以外时，这一下交给外面的列表项（有点击监听的上层视图，或列表的 item 点击），
 * 不被 TextView 吞掉。
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    private static LinkMovementClickMethod sInstance;

    /**
     * Lazily creates one shared instance, which works because the class keeps no per-widget state.
     */
    public static LinkMovementClickMethod getInstance_2() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            // Moves and cancels return false here without touching the selection.
            return false;
        }

        ClickableSpan[] links = findLinks(widget, buffer, event);
        if (links.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                // When spans overlap, only the first one at the offset is used.
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            // true consumes the event, so neither the TextView's default handling nor any outer
            // view reacts to a link touch.
            return true;
        }

        Selection.removeSelection(buffer);
        if (action == MotionEvent.ACTION_UP) {
            performOuterClick(widget);
        }
        // false leaves the event to the TextView's default handling even after the outer click has
        // run.
        return false;
    }

    private ClickableSpan[] findLinks(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch into text-layout coordinates by subtracting padding and adding
        // scroll. Example: x 120 with left padding 20 and scroll 0 is x 100 in the layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            // Before the TextView is laid out there is no Layout, so no link can be hit.
            return new ClickableSpan[0];
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Returns the spans covering that one character offset. A touch past a line's end maps to
        // the nearest offset, so it can still hit a link ending there.
        return buffer.getSpans(off, off, ClickableSpan.class);
    }

    /**
     * 最近的有点击监听的上层视图点一下；一直到列表都没有，就当点了列表的这一项
     */
    private void performOuterClick(TextView widget) {
        View child = widget;
        ViewParent parent = widget.getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            // At each level the list check comes before the click-listener check, and either one
            // ends the walk.
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                // child is the list's direct child here, the row that holds the text.
                int position = list.getPositionForView(child);
                if (position != AdapterView.INVALID_POSITION) {
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            // Climb one level, keeping child as the view just below the next parent.
            child = view;
            parent = view.getParent();
        }
    }
}
