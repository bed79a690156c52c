/*
 * Requests the CAMERA permission each time a subclass is created, but only when the check reports
 * it as not granted, so an activity that already holds it asks nothing; the result comes back with
 * request code 1.
 */
package com.seldevo.flashlight.free.XCactivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * 基础界面
 *
 * @Description 启动时申请相机权限（请求码1，由MainActivity.onRequestPermissionsResult处理）
 */
public class XCBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
}
