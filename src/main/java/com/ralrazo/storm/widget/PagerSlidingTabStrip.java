/*
 * Draws a row of text tabs for a ViewPager: one TextView per adapter page inside a horizontal
 * LinearLayout, with an indicator bar under the current tab, a bottom line and optional dividers.
 * setViewPager puts the inner PageListener on the pager and builds the tabs. The listener records
 * the scroll position and offset, scrolls the strip, redraws, recolours the selected tab, and
 * passes each event to the listener set through setOnPageChangeListener. onDraw reads the same
 * position and offset to slide the indicator between two tabs. With setTextCount(n), onMeasure
 * gives each tab the width divided by n, or by the tab count when there are fewer tabs.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签条：每页一个标题，当前页标题变色，下面一条指示线跟着翻页滑动。
 * setTextCount(n) 时一屏最多放 n 个标签，每个等宽；多出来的可横向滚动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Colours are ARGB ints; the selected text and the indicator share one value.
     */
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_TEXT_COLOR = 0xFFE84C3D;
    private static final int INDICATOR_COLOR = 0xFFE84C3D;
    private static final int DIVIDER_COLOR = 0x1A000000;

    /** 当前页（翻页时是左边那页） */
    public int currentpositionWithViewPager = 0;

    /**
     * The single child of this scroll view; a child's index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    /**
     * Gets each page event after this strip has handled it, since the pager's own listener slot
     * holds pageListener.
     */
    private OnPageChangeListener delegatePageListener;
    private ViewPager pager;

    private int tabCount;
    /**
     * Fraction from 0 to 1 of the way from currentpositionWithViewPager to the next page, set in
     * onPageScrolled.
     */
    private float currentPositionOffset = 0f;
    /**
     * The tab drawn in the selected colour, taken from pager.getCurrentItem and onPageSelected.
     */
    private int selectedPosition = 0;

    private final Paint rectPaint;
    private final Paint dividerPaint;

    /**
     * Read only in addTab, so a change applies to tabs built by the next notifyDataSetChanged.
     */
    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    private boolean isDrawDivider = true;
    /**
     * 0 means no fixed count, and tab widths follow shouldExpand.
     */
    private int textCount = 0;

    private int underlineColor = DIVIDER_COLOR;
    /**
     * Heights and paddings are pixels, set in the constructor from dp and sp.
     */
    private int underlineHeight;
    private final int indicatorHeight;
    private final int dividerPadding;
    private final int tabPadding;
    private final int textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the container to at least this view's width so weighted tabs fill
        // it, and setWillNotDraw(false) lets onDraw run for this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        underlineHeight = dp(1);
        indicatorHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(12);
        // Converted to pixels once, then applied with COMPLEX_UNIT_PX in updateTabStyles so it is
        // not scaled twice.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // Divider lines are 1dp wide.
        dividerPaint.setStrokeWidth(dp(1));
        dividerPaint.setColor(DIVIDER_COLOR);
    }

    private int dp(int value) {
        // At density 2, dp(12) gives 24 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener set on the pager directly; use this class's
        // setOnPageChangeListener to keep receiving events.
        pager.setOnPageChangeListener(pageListener);
        // The pager must have its adapter before this call, because notifyDataSetChanged reads it.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 按 ViewPager 适配器重建标签
     */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, and a null title becomes empty text.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        selectedPosition = pager.getCurrentItem();
        // A position left from more pages drops to 0, e.g. position 4 with 3 tabs becomes 0.
        if (currentpositionWithViewPager >= tabCount) {
            currentpositionWithViewPager = 0;
        }
        updateTabStyles();
        requestLayout();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only changes the page; colours follow through onPageSelected.
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Width 0 with weight 1 shares the width equally among tabs; otherwise each tab fits its
        // text.
        tabsContainer.addView(tab, position, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                // Pixels, since textSize was already converted.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setAllCaps(textAllCaps);
                tab.setTextColor(i == selectedPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 一屏放 textCount 个（标签更少时按标签数）等宽标签
        int visible = textCount > 0 ? Math.min(textCount, tabCount) : 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (visible > 0 && width > 0) {
            // For width 1080 with textCount 4 and 3 tabs, visible is 3 and each tab gets 360 px;
            // this overrides any weight from shouldExpand.
            int tabWidth = width / visible;
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
                // Params are rewritten only when they differ, because setLayoutParams asks for
                // another layout pass.
                if (lp.width != tabWidth || lp.weight != 0) {
                    lp.width = tabWidth;
                    lp.weight = 0;
                    tabsContainer.getChildAt(i).setLayoutParams(lp);
                }
            }
        }
        // Runs after the params change so this pass measures the new widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scrollToChild(int position, int offset) {
        // Nothing to scroll before tabs exist or for a position past the rebuilt tabs.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // One tab width of room is left on the left, e.g. tab 2 at left 720 and width 360 scrolls
        // to 360; tab 0 at rest scrolls to 0.
        if (position > 0 || offset > 0) {
            // 当前标签左边留出一个标签的位置
            newScrollX -= tabsContainer.getChildAt(position).getWidth();
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or with no tabs, and the index check covers a
        // position from before a rebuild.
        if (isInEditMode() || tabCount == 0 || currentpositionWithViewPager >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // 指示线，翻页时在两个标签之间插值
        View currentTab = tabsContainer.getChildAt(currentpositionWithViewPager);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // With offset 0.25, current tab 0..300 and next 300..600, the line spans 75..375.
        if (currentPositionOffset > 0f && currentpositionWithViewPager < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentpositionWithViewPager + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(INDICATOR_COLOR);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 底线
        rectPaint.setColor(underlineColor);
        // The bottom line spans the full container width, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 分隔线
        if (isDrawDivider) {
            // Only between neighbours: n tabs give n-1 lines, inset dividerPadding at top and
            // bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    private class PageListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging, position is the left page and the offset runs from 0 to 1 towards
            // the next.
            currentpositionWithViewPager = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The strip follows the drag, e.g. offset 0.5 on a 360 px tab scrolls 180 px past
                // that tab's left.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so the indicator tracks the offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once settled, snaps to the current item with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Text colours change on selection, not during the drag.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    public void setAllCaps(boolean textAllCaps) {
        // Stored only; it takes effect when updateTabStyles next runs after a rebuild or a page
        // selection.
        this.textAllCaps = textAllCaps;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    /**
     * 底线高度，像素
     */
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIsDrawDivider(boolean isDrawDivider) {
        this.isDrawDivider = isDrawDivider;
        invalidate();
    }

    /**
     * 一屏最多显示的标签数
     */
    public void setTextCount(int textCount) {
        // Takes effect in the next onMeasure.
        this.textCount = textCount;
        requestLayout();
    }
}
