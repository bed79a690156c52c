/*
 * Base of the Robolectric tests. Each test sets up the device it wants, such as a torch camera in
 * CameraManager or a legacy camera with torch mode, then calls start. It drives the activity
 * through touches, the shadow main looper's clock and dialogs. Time moves only through idle, so
 * blink intervals are measured to the millisecond by stepping it.
 */
package com.seldevo.flashlight.free.XCactivity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.seldevo.flashlight.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as Android does, on a device with a camera flash, and drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void flashFeature() {
        // Set before each test so the activity sees flash hardware; a test can turn it off again
        // before calling start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    @After
    public void clearRemoteSetting() {
        // Set by tests that want the light kept on after pause, and cleared here so it does not
        // leak into later tests.
        System.clearProperty("home_lighton");
    }

    void start() {
        // setup drives create, start, post-create, resume and visible, as a real launch would;
        // idle(0) then runs the tasks already due.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
    }

    /** A camera whose torch CameraManager switches: the SDK's controller is used. */
    void addTorchCamera() {
        // Registers camera id 0 with a flash, the same id that torchOn reads back.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    boolean torchOn() {
        return shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
    }

    /** Robolectric's legacy camera refuses the torch mode unless it is listed. */
    void allowLegacyTorch() {
        // Changes made here are expected to still hold at the next Camera.open, which is how
        // FlashlightManager and legacyFlashMode see them.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.release();
    }

    String legacyFlashMode() {
        Camera camera = Camera.open();
        String mode = camera.getParameters().getFlashMode();
        camera.release();
        return mode;
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    int bulb() {
        // Compares drawables by the resource id they were created from.
        return shadowOf(((ImageView) view(R.id.main_light_img_id)).getDrawable()).getCreatedFromResId();
    }

    int thumbTop() {
        return view(R.id.main_switch_img_id).getTop();
    }

    int thumbBottomTop() {
        // The thumb's top when it rests at the bottom of the track.
        return view(R.id.main_switch_customRelativeLayout_id).getHeight() - view(R.id.main_switch_img_id).getHeight();
    }

    /** Takes the switch's thumb where it is, moves it by each vertical step in turn and lets go. */
    void dragThumb(int... moves) {
        View track = view(R.id.main_switch_customRelativeLayout_id);
        float x = track.getWidth() / 2f;
        // Sits 5 px below the thumb's top edge, so the down event lands on the thumb.
        float y = thumbTop() + 5;
        track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy : moves) {
            y += dy;
            track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Lets tasks posted on release run before the caller checks.
        idle(100);
    }

    /** Steps the clock until the torch next toggles and returns how long that took, in ms. */
    int nextToggle() {
        boolean was = torchOn();
        // Steps 1 ms at a time for at most 5 s; -1 means the torch held still throughout.
        for (int ms = 1; ms <= 5000; ms++) {
            idle(1);
            if (torchOn() != was) {
                return ms;
            }
        }
        return -1;
    }

    /** Swipes across the label strip by dx pixels, as a finger would, and lets the pagers settle. */
    void swipe(float dx) {
        View pager = view(R.id.main_loopViewPager_mid_id);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // Uses window coordinates because the events go to the decor view through normal dispatch.
        // The label strip refuses them, so they reach the mode pager beneath it.
        float x = at[0] + pager.getWidth() / 2f;
        float y = at[1] + pager.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart. For example, dx -200 moves the finger 20 px left each time, and
        // it lifts at x - 200 after 110 ms.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    void settle() {
        // Runs 60 frames of 16 ms, about one second, calling computeScroll by hand each frame so
        // both pagers' scroll animations advance.
        for (int i = 0; i < 60; i++) {
            idle(16);
            view(R.id.main_loopViewPager_id).computeScroll();
            view(R.id.main_loopViewPager_mid_id).computeScroll();
        }
    }

    /** Whether the newest dialog shows and holds the given view. */
    boolean showing(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    void click(int id) {
        // Expects a latest dialog that holds that view.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }
}
