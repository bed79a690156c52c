/*
 * Each promptsAfter call is one more launch of the activity. The rating prompt appears between 8.5
 * s and 9.5 s after the second to fourth launch, unless the app was rated or the activity paused
 * first. The launch count and the rated flag live in the call_sos_setting preferences, which tests
 * seed to jump to a given launch.
 */
package com.seldevo.flashlight.free.XCactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.seldevo.flashlight.free.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (rating prompt) and 8 (update prompt). */
public class PromptTest extends AppTest {
    private SharedPreferences prefs;

    @Before
    public void torch() {
        addTorchCamera();
        prefs = app.getSharedPreferences("call_sos_setting", Context.MODE_PRIVATE);
    }

    /** Launches once more, waits the given time and tells whether the rating prompt shows. */
    private boolean promptsAfter(long millis) {
        start();
        idle(millis);
        return showing(R.id.security_good_tit);
    }

    @Test
    public void ratingPromptsOnTheSecondToFourthLaunchUntilRated() {
        assertFalse(promptsAfter(10000));
        // Second launch: no prompt at 8.5 s, and one by 9.5 s.
        assertFalse(promptsAfter(8500));
        idle(1000);
        assertTrue(showing(R.id.security_good_tit));
        // Declining closes the prompt without marking the app rated, so the third launch asks
        // again.
        click(R.id.security_bad_tit);
        assertFalse(showing(R.id.security_good_tit));
        assertFalse(prefs.getBoolean("isHasComment", false));

        assertTrue(promptsAfter(9500));
        click(R.id.security_good_tit);
        assertFalse(showing(R.id.security_good_tit));
        assertTrue(prefs.getBoolean("isHasComment", false));
        assertTrue(ShadowLog.getLogsForTag("sdk").stream().anyMatch(log -> log.msg.equals("rating")));

        // Already rated, so the fourth launch stays quiet.
        assertFalse(promptsAfter(10000));
    }

    @Test
    public void ratingSkipsTheFifthLaunchAndAPause() {
        // Seeded to 4, so this start counts as the fifth launch.
        prefs.edit().putInt("isComment", 4).commit();
        assertFalse(promptsAfter(10000));

        prefs.edit().putInt("isComment", 1).commit();
        start();
        idle(5000);
        // Pausing halfway through the wait means the prompt never appears.
        controller.pause();
        idle(5000);
        assertFalse(showing(R.id.security_good_tit));
    }

    @Test
    public void updatePromptOpensTheStorePage() {
        prefs.edit().putBoolean("isAppUpdate", true).commit();
        // With the camera granted, no permission request is made on start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start();
        assertTrue(showing(R.id.btn_update_yes));
        click(R.id.tv_update_no);
        assertFalse(showing(R.id.btn_update_yes));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Declining left isAppUpdate set, so the next start shows the update prompt again.
        start();
        click(R.id.btn_update_yes);
        assertFalse(showing(R.id.btn_update_yes));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.seldevo.flashlight.free", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
