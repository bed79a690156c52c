/*
 * Checks a launch end to end: the launcher intent targets MainActivity, and the layout is inflated
 * full screen and scaled from its design size. Each start raises the isComment launch count, logs
 * an app_launch event under the sdk tag and requests the camera. Also covers the compass, driven
 * by a fake orientation sensor, and the exit dialog shown on back.
 */
package com.seldevo.flashlight.free.XCactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seldevo.flashlight.free.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (start), 5 (compass) and 9 (exit). */
public class StartTest extends AppTest {

    @Before
    public void torch() {
        addTorchCamera();
    }

    @Test
    public void startInflatesFullScreenCountsTheLaunchAndAsksForTheCamera() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The app's launcher intent must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        start();
        for (int id : new int[]{R.id.main_light_img_id, R.id.main_compass_needle_id, R.id.main_switch_img_id,
                R.id.main_switch_customRelativeLayout_id, R.id.main_loopViewPager_id, R.id.main_loopViewPager_mid_id}) {
            assertNotNull(view(id));
        }
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // ScreenAdapter: the 200x600 px switch of the 1080x1920 design is scaled to the screen.
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // Expected sizes follow ScreenAdapter's rounding; for example, on a 540 px wide screen 200
        // * 540 / 1080 gives 100.
        assertEquals(Math.round(200f * screen.widthPixels / 1080), view(R.id.main_switch_customRelativeLayout_id).getWidth());
        assertEquals(Math.round(600f * screen.heightPixels / 1920), view(R.id.main_switch_customRelativeLayout_id).getHeight());
        SharedPreferences prefs = app.getSharedPreferences("call_sos_setting", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("isComment", 0));
        // ShadowLog records android.util.Log calls, so the event must be logged under the sdk tag.
        assertTrue(ShadowLog.getLogsForTag("sdk").stream().anyMatch(log -> log.msg.equals("event app_launch")));
        // The request comes from XCBaseActivity.onCreate, with code 1 and CAMERA alone.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        start();
        // A second launch counts 2.
        assertEquals(2, prefs.getInt("isComment", 0));
    }

    @Test
    public void grantedCameraIsNotAskedFor() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start();
        // Already granted, so the activity makes no request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void compassNeedleTurnsAgainstTheNormalisedAzimuth() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        // Added before start so the activity finds the sensor when it registers.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(orientation);
        start();

        // Azimuth -30 is brought into 0..360 as 330, and the needle turns the opposite way, to
        // -330; 90 needs no change and gives -90.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{-30, 0, 0}).build());
        assertEquals(-330f, view(R.id.main_compass_needle_id).getRotation(), 0.001f);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90, 0, 0}).build());
        assertEquals(-90f, view(R.id.main_compass_needle_id).getRotation(), 0.001f);
    }

    @Test
    public void backAsksBeforeExiting() {
        start();
        // Back opens a confirm dialog instead of finishing; cancel closes it and the activity
        // stays.
        activity.onBackPressed();
        assertTrue(showing(R.id.exit_quxiao));
        click(R.id.exit_quxiao);
        assertFalse(showing(R.id.exit_quxiao));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Confirming finishes the activity.
        click(R.id.exit_queren);
        assertTrue(activity.isFinishing());
    }
}
