/*
 * init stores two scale factors, screen size over design size. adapt then walks the activity's
 * inflated view tree depth first and rescales each view's layout params in place. init must come
 * first, or the factors stay at 1.
 */
package com.seldevo.flashlight.free.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕适配
 *
 * @Description Layouts are written in px for a design screen; adapt scales the inflated views'
 * sizes and margins to the real screen, widths by its width and heights by its height.
 */
public class ScreenAdapter {
    private static float scaleX = 1f;
    private static float scaleY = 1f;

    public static void init(Context context, int designWidth, int designHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 720 px wide screen against a 1080 px design gives 0.667, so a 200 px
        // width becomes 133.
        scaleX = (float) dm.widthPixels / designWidth;
        scaleY = (float) dm.heightPixels / designHeight;
    }

    /**
     * Call right after setContentView.
     */
    public static void adapt(Activity activity) {
        // The content frame's first child is the root of the layout set by setContentView.
        adapt(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void adapt(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only positive sizes are scaled; 0 and the negative MATCH_PARENT and WRAP_CONTENT
        // constants keep their meaning.
        if (params.width > 0) params.width = Math.round(params.width * scaleX);
        if (params.height > 0) params.height = Math.round(params.height * scaleY);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(Math.round(margins.leftMargin * scaleX), Math.round(margins.topMargin * scaleY),
                    Math.round(margins.rightMargin * scaleX), Math.round(margins.bottomMargin * scaleY));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                adapt(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
