package com.seldevo.flashlight.free.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场工具
 */
public class MarketUtils {

    /**
     * Opens the store's page of the given package. The caller may pass the application context,
     * so the page starts as a new task.
     */
    public static void openAppPage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
