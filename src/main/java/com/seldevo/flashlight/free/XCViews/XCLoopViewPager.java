/*
 * Wraps the real PagerAdapter in LoopAdapter and translates every position between real indices,
 * which callers use, and inner indices, which ViewPager itself uses. With boundary looping on, the
 * inner list has one extra page at each end. The constructor's listener waits for the scroll to go
 * idle on either extra page, then jumps without animation to the real page it mirrors. toInner and
 * toReal read boundaryLooping and realAdapter, so both must be set before any position means
 * anything.
 */
package com.seldevo.flashlight.free.XCViews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环ViewPager
 *
 * @Description With boundary looping on, the adapter's pages are wrapped between a copy of the
 * last page before the first and a copy of the first after the last; when a swipe settles on a
 * copy, the pager jumps to the page it copies. setCurrentItem, getCurrentItem and the page change
 * listeners deal in the adapter's own positions. With boundary caching on, the first and last
 * pages are made once and kept across wraps.
 */
public class XCLoopViewPager extends ViewPager {
    private PagerAdapter realAdapter;
    private LoopAdapter loopAdapter;
    private boolean boundaryLooping;
    private boolean boundaryCaching;
    /**
     * True only while the constructor's listener makes its silent jump. Wrapped listeners drop the
     * onPageScrolled and onPageSelected calls made during it, so callers never see a second
     * selection of the same real page.
     */
    private boolean jumping;

    public XCLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int item = XCLoopViewPager.super.getCurrentItem();
                // Inner 0 and count + 1 are the copies. For example, with 45 pages an idle scroll
                // on inner 46 maps through toReal to 0 and then through toInner to 1.
                if (state == SCROLL_STATE_IDLE && boundaryLooping && (item == 0 || item == realAdapter.getCount() + 1)) {
                    jumping = true;
                    XCLoopViewPager.super.setCurrentItem(toInner(toReal(item)), false);
                    jumping = false;
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        loopAdapter = adapter == null ? null : new LoopAdapter();
        super.setAdapter(loopAdapter);
    }

    public void setBoundaryLooping(boolean looping) {
        // The position is read in real terms before the flag changes, because toReal depends on
        // the flag. Afterwards toInner maps the same page under the new rule. notifyDataSetChanged
        // runs first so that the count already includes or drops the two copies.
        int item = getCurrentItem();
        boundaryLooping = looping;
        if (loopAdapter != null) {
            loopAdapter.notifyDataSetChanged();
            super.setCurrentItem(toInner(item), false);
        }
    }

    public void setBoundaryCaching(boolean caching) {
        boundaryCaching = caching;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toInner(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toInner(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!jumping) {
                    listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!jumping) {
                    listener.onPageSelected(toReal(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    private int toInner(int realPosition) {
        return boundaryLooping ? realPosition + 1 : realPosition;
    }

    private int toReal(int innerPosition) {
        if (!boundaryLooping || realAdapter == null) {
            return innerPosition;
        }
        int count = realAdapter.getCount();
        // Shifts by one and wraps. With 45 pages, inner 0 gives 44, inner 1 gives 0 and inner 46
        // gives 0. Adding count before the modulo keeps inner 0 from going negative.
        return (innerPosition - 1 + count) % count;
    }

    private class LoopAdapter extends PagerAdapter {
        private final SparseArray<Object> boundaryItems = new SparseArray<>();

        @Override
        public int getCount() {
            return realAdapter.getCount() + (boundaryLooping ? 2 : 0);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Page objects come straight from the real adapter, so only it can tell which view
            // belongs to one.
            return realAdapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = toReal(position);
            // A kept page and its copy at the other end map to the same real position, so both
            // inner slots get the one object that was made first.
            if (!isKept(real)) {
                return realAdapter.instantiateItem(container, real);
            }
            Object item = boundaryItems.get(real);
            if (item == null) {
                item = realAdapter.instantiateItem(container, real);
                boundaryItems.put(real, item);
            }
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            int real = toReal(position);
            // Kept pages are never destroyed, so their view survives the jump between a boundary
            // page and its copy.
            if (!isKept(real)) {
                realAdapter.destroyItem(container, real, object);
            }
        }

        private boolean isKept(int real) {
            return boundaryCaching && (real == 0 || real == realAdapter.getCount() - 1);
        }
    }
}
