/*
 * Covers both ways of lighting: CameraManager's torch when a flash camera is registered, and the
 * legacy FlashlightManager otherwise. Also covers what the activity does around them: the slide
 * switch, the steady page 18 and the blink pages, pause, resume and destroy, missing flash
 * hardware, and the camera permission result. Each test sets up its device before start.
 */
package com.seldevo.flashlight.free.XCactivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.seldevo.flashlight.free.R;
import com.seldevo.flashlight.free.XCLayouts.CustomRelativeLayout;
import com.seldevo.flashlight.free.XCViews.XCLoopViewPager;
import com.seldevo.flashlight.free.utils.FlashlightManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 (light on), 3 (slide switch), 6 (no flash), 10 (leave and come back), 11 (camera permission). */
public class TorchTest extends AppTest {

    @Test
    public void resumeSwitchesOnThroughTheTorchController() {
        addTorchCamera();
        start();
        // With a flash camera in CameraManager, resume lights it through torch mode, shows the
        // open bulb and parks the thumb at the top.
        assertTrue(torchOn());
        assertEquals(R.mipmap.main_light_open, bulb());
        assertEquals(0, thumbTop());
    }

    @Test
    public void resumeSwitchesOnThroughTheLegacyCamera() {
        // No CameraManager camera here, so the light goes through the legacy camera, whose torch
        // mode must be listed first.
        allowLegacyTorch();
        start();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, legacyFlashMode());
        assertEquals(R.mipmap.main_light_open, bulb());

        dragThumb(1000);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, legacyFlashMode());
        assertEquals(R.mipmap.main_light_close, bulb());
        assertEquals(thumbBottomTop(), thumbTop());

        XCLoopViewPager pager = view(R.id.main_loopViewPager_id);
        pager.setCurrentItem(19, false);
        pager.setCurrentItem(18, false); // steady again: the light stays off
        idle(100);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, legacyFlashMode());
        assertEquals(R.mipmap.main_light_close, bulb());
        assertEquals(thumbBottomTop(), thumbTop());
    }

    @Test
    public void refusedFlashShowsOccupiedAndTheLightOff() {
        start(); // the legacy camera without the torch mode
        // Neither way can light, so the occupied dialog shows and the switch reads off.
        assertTrue(showing(R.id.dialog_occupied_ok_id));
        assertEquals(R.mipmap.main_light_close, bulb());
        assertEquals(thumbBottomTop(), thumbTop());
    }

    @Test
    public void switchGoesOffAtTheBottomAndOnAtTheTop() {
        addTorchCamera();
        start();
        activity.soundIds.put("flashlight_switch_sound.mp3", 7);
        XCLoopViewPager pager = view(R.id.main_loopViewPager_id);
        pager.setCurrentItem(19, false); // blinking every 1000 ms

        dragThumb(1000);
        assertFalse(torchOn());
        assertEquals(R.mipmap.main_light_close, bulb());
        assertEquals(thumbBottomTop(), thumbTop());
        assertEquals(7, activity.soundId);
        // Switching off also returns the pager to the steady page 18, and the 3 s wait checks that
        // no blinking resumes.
        assertEquals(18, pager.getCurrentItem());
        idle(3000);
        assertFalse(torchOn());

        // Cleared so the sound check after the upward drag proves a second play.
        activity.soundId = 0;
        dragThumb(-1000);
        assertTrue(torchOn());
        assertEquals(R.mipmap.main_light_open, bulb());
        assertEquals(0, thumbTop());
        assertEquals(7, activity.soundId);
    }

    @Test
    public void lettingGoPartWaySwitchesPastOneTenthElseSnapsBack() {
        addTorchCamera();
        start();
        // For example, a 600 px track gives 60. From the top, 59 px snaps back on and 62 px
        // switches off; from the bottom, 2 px upward switches on again.
        int tenth = view(R.id.main_switch_customRelativeLayout_id).getHeight() / 10;

        dragThumb(tenth - 1);
        assertTrue(torchOn());
        assertEquals(0, thumbTop());

        dragThumb(tenth + 2);
        assertFalse(torchOn());
        assertEquals(thumbBottomTop(), thumbTop());

        dragThumb(-2);
        assertTrue(torchOn());
        assertEquals(0, thumbTop());
    }

    @Test
    public void dragReportsEdgesOnChangeAndOneReleasePerDrag() {
        addTorchCamera();
        start();
        CustomRelativeLayout track = view(R.id.main_switch_customRelativeLayout_id);
        final List<String> calls = new ArrayList<>();
        track.setCallBack(new CustomRelativeLayout.DragListener() {
            @Override
            public void onDragReleased(int top, boolean movingDown) {
                calls.add("released " + movingDown);
            }

            @Override
            public void onTopReached() {
                calls.add("top");
            }

            @Override
            public void onBottomReached() {
                calls.add("bottom");
            }
        });

        dragThumb(1000, 50); // clamped at the bottom edge, reported once
        assertEquals(thumbBottomTop(), thumbTop());
        dragThumb(); // a tap: no release
        dragThumb(-1000);
        assertEquals(0, thumbTop());
        // Edge callbacks come before the release, and neither moving further past an edge nor a
        // tap adds anything.
        assertEquals(List.of("bottom", "released true", "top", "released false"), calls);
    }

    @Test
    public void withoutFlashHardwareOnlyTheDialogShows() {
        // Flash hardware is reported missing while CameraManager still lists a flash camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        addTorchCamera();
        start();
        XCLoopViewPager pager = view(R.id.main_loopViewPager_id);
        pager.setCurrentItem(19, false);
        pager.setCurrentItem(18, false); // steady: the light is switched on again
        assertTrue(showing(R.id.dialog_no_hardware_good_tit));

        idle(1500);
        controller.pause();
        assertFalse(torchOn());
        click(R.id.dialog_no_hardware_good_tit);
        // Dismissing and then resuming keeps the light off and shows the dialog again.
        controller.resume();
        assertFalse(torchOn());
        assertTrue(showing(R.id.dialog_no_hardware_good_tit));

        click(R.id.dialog_no_hardware_good_tit);
        // Dragging the switch up shows the dialog instead of lighting.
        dragThumb(-1000);
        assertFalse(torchOn());
        assertTrue(showing(R.id.dialog_no_hardware_good_tit));
    }

    @Test
    public void pauseStopsTheLightUnlessHomeLightOnIsSet() {
        addTorchCamera();
        start();
        XCLoopViewPager pager = view(R.id.main_loopViewPager_id);
        pager.setCurrentItem(21, false); // blinking every 300 ms
        idle(1500);
        controller.pause();
        assertFalse(torchOn());
        // Pausing turns the light off and stops the blinking for at least 5 s.
        assertEquals(-1, nextToggle());

        controller.resume();
        assertTrue(torchOn());
        nextToggle();
        // Resume lights it again, and blinking goes on at the page's 300 ms.
        assertEquals(300, nextToggle());
    }

    @Test
    public void homeLightOnKeepsTheLightAndBlinkingAfterPause() {
        // This property keeps the light on after pause; the base class clears it after each test.
        System.setProperty("home_lighton", "true");
        addTorchCamera();
        start();
        idle(1500);
        controller.pause();
        assertTrue(torchOn());
        controller.resume();
        ((XCLoopViewPager) view(R.id.main_loopViewPager_id)).setCurrentItem(21, false);
        controller.pause();
        // A page changed just before pausing keeps blinking at 300 ms while paused.
        settle();
        nextToggle();
        assertEquals(300, nextToggle());

        controller.destroy();
        // Destroying the activity turns the light off despite the setting.
        assertFalse(torchOn());
    }

    @Test
    public void grantingTheCameraOpensIt() {
        start();
        // The same instance every caller in this application gets, since getInstance keys on the
        // application context; releasing it leaves no camera open.
        FlashlightManager manager = FlashlightManager.getInstance(activity);
        manager.release();
        // A denied result leaves the camera closed, while a granted one has the activity open it
        // again.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(manager.isAvailable());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(manager.isAvailable());
    }
}
