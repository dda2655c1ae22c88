/*
 * Shows one tab per page of a pager's adapter inside a horizontal scroller and keeps tabs and
 * pager in step. setViewPager empties the TabStrip, registers a page listener and has
 * populateTabStrip build the tabs. A tab tap calls setCurrentItem, and the listener then marks
 * that tab selected and scrolls to it. TabStrip keeps the selected index and draws the coloured
 * line in onDraw. setCustomTabView and setDistributeEvenly are read only while tabs are built, so
 * they must come before setViewPager; colours can change at any time.
 */
package com.dratetro.avidcentral.framework.uis.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a {@link ViewPager}, with a line under the selected one. A tap
 * selects its page; paging moves the line and scrolls the tab into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int TAB_PADDING_DP = 16;

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the scroller's width, giving evenly
        // weighted tabs room to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The line uses colors[selected % colors.length], so with two colours tab 3 gets colors[1]; an
     * empty array draws no line.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first makes a second call rebuild the tabs instead of appending; a null pager
        // leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabStrip.select(position);
                    View tab = tabStrip.getChildAt(position);
                    if (tab != null) {
                        smoothScrollTo(tab.getLeft(), 0);
                    }
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        // The pager must already have its adapter, whose count fixes the number of tabs.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                // Converts dp to pixels: at density 2.0, 16 dp gives 32 px on each side.
                int padding = Math.round(TAB_PADDING_DP * getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            if (distributeEvenly) {
                // Zero width with weight 1 splits the strip's width equally among the tabs.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                tabView.setLayoutParams(params);
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // Marks the pager's current page, since the listener fires only on later page changes.
        tabStrip.select(viewPager.getCurrentItem());
    }

    /**
     * The tabs' row; draws the selected tab's line.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private int[] colors = {0xFF33B5E5};
        private int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, so without this no line would be drawn.
            setWillNotDraw(false);
            indicatorHeight = Math.round(INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            // No child at that index, as with an empty adapter, means no line.
            if (tab != null && colors.length > 0) {
                paint.setColor(colors[selected % colors.length]);
                // Spans the tab's own width over the strip's bottom indicatorHeight pixels, e.g. 6
                // px at density 2.0.
                canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
