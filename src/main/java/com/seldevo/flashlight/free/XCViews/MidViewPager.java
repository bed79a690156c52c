/*
 * Moves only when code calls setCurrentItem. Both touch callbacks return false, so it never claims
 * or consumes a gesture, and dispatch goes on to a view beneath it.
 */
package com.seldevo.flashlight.free.XCViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 中间标签栏
 *
 * @Description Only follows the mode pager through setCurrentItem: it takes no touches of its
 * own, so they reach the mode pager beneath it.
 */
public class MidViewPager extends ViewPager {

    public MidViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
