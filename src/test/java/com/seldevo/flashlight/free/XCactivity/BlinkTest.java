/*
 * Drives the mode pager by swipes over the label strip and by setCurrentItem. It checks the
 * torch's blink timing, the sound played, and which strip label is centred and coloured. Pages
 * repeat five modes by page % 5, and the activity starts on page 18, the steady one, so each
 * leftward swipe steps on to 19, 20, 21, 22 and 23.
 */
package com.seldevo.flashlight.free.XCactivity;

import android.view.View;
import android.widget.TextView;

import com.seldevo.flashlight.free.R;
import com.seldevo.flashlight.free.XCViews.XCLoopViewPager;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the mode pager, its blinking and the label strip. */
public class BlinkTest extends AppTest {
    /**
     * For example, page 19 gives 19 % 5 = 4, label "1", blinking every 1000 ms; page 23 gives 3,
     * label "0", steady.
     */
    private static final String[] LABEL_OF_MODE = {"2", "3", "SOS", "0", "1"}; // by page % 5
    private XCLoopViewPager pager;

    @Before
    public void startWithTorch() {
        addTorchCamera();
        start();
        pager = view(R.id.main_loopViewPager_id);
        // Fake sound ids, so soundId shows which sound played last.
        activity.soundIds.put("flashlight_sliding.mp3", 5);
        activity.soundIds.put("flashlight_switch_sound.mp3", 7);
    }

    @Test
    public void swipingToAPageStartsItsModeAndMovesTheLabel() {
        swipe(-200);
        assertEquals(19, pager.getCurrentItem());
        assertEquals(5, activity.soundId);
        assertCentreLabel("1");
        // The first call only waits for a toggle, so the calls after it measure whole intervals.
        nextToggle();
        assertEquals(1000, nextToggle());
        assertEquals(1000, nextToggle());

        swipe(-200);
        nextToggle();
        assertEquals(600, nextToggle());
        swipe(-200);
        nextToggle();
        assertEquals(300, nextToggle());

        swipe(-200);
        assertCentreLabel("SOS");
        nextToggle();
        List<Integer> gaps = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            gaps.add(nextToggle());
        }
        List<Integer> pattern = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // One SOS cycle of 18 gaps is written twice, so the measured gaps match wherever in
            // the cycle they started.
            for (int ms : new int[]{300, 300, 300, 300, 300, 900, 900, 300, 900, 300, 900, 900, 300, 300, 300, 300, 300, 2100}) {
                pattern.add(ms);
            }
        }
        assertTrue(gaps.toString(), Collections.indexOfSubList(pattern, gaps) >= 0);

        swipe(-200);
        assertCentreLabel("0");
        // The steady mode holds the light on, with no toggle for 5 s.
        assertTrue(torchOn());
        assertEquals(-1, nextToggle());
    }

    @Test
    public void everyPageSelectsTheLabelOfItsMode() {
        for (int page = 0; page < 45; page++) {
            // 45 pages make nine cycles of the five labels.
            pager.setCurrentItem(page, false);
            assertCentreLabel(LABEL_OF_MODE[page % 5]);
        }
    }

    @Test
    public void pagerWrapsRoundAtBothEnds() {
        pager.setCurrentItem(0, false);
        // A rightward swipe from page 0 wraps to 44, and 44 % 5 = 4 labels it "1".
        swipe(200);
        assertEquals(44, pager.getCurrentItem());
        assertEquals(44, activity.pageIndex);
        assertCentreLabel("1");
        swipe(200);
        assertEquals(43, pager.getCurrentItem());
        swipe(-200);
        // From 43, two leftward swipes pass 44 and wrap to 0, and pageIndex follows.
        swipe(-200);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, activity.pageIndex);
    }

    @Test
    public void boundaryPagesAreKeptAcrossTheWrap() {
        pager.setCurrentItem(0, false);
        settle();
        List<View> before = children();
        swipe(200); // back from page 0 to page 44, then the jump to its copy
        List<View> kept = children();
        kept.retainAll(before);
        assertEquals(2, kept.size()); // the views of pages 44 and 0
    }

    @Test
    public void switchingOffJumpsToSteadyWithoutTheSlidingSound() {
        swipe(-200);
        dragThumb(1000);
        settle();
        // Switching off from page 19 returns the pager to 18 and plays sound 7 rather than the
        // sliding sound 5.
        assertEquals(18, pager.getCurrentItem());
        assertEquals(7, activity.soundId);
        assertFalse(torchOn());
        assertCentreLabel("0");
    }

    private List<View> children() {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            children.add(pager.getChildAt(i));
        }
        return children;
    }

    /** The strip's centre item, one after the selected one, names the mode and alone is in A1. */
    @SuppressWarnings("unchecked")
    private void assertCentreLabel(String label) {
        List<View> items;
        try {
            // midViews is private, so it is read by reflection.
            Field field = MainActivity.class.getDeclaredField("midViews");
            field.setAccessible(true);
            items = (List<View>) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int centre = activity.midPager.getCurrentItem() + 1;
        int a1 = activity.getResources().getColor(R.color.A1);
        for (int i = centre - 1; i <= centre + 1; i++) {
            TextView text = items.get(i).findViewById(R.id.main_loopviewpage_mid_item_text_id);
            assertEquals(i == centre, text.getCurrentTextColor() == a1);
        }
        assertEquals(label, ((TextView) items.get(centre).findViewById(R.id.main_loopviewpage_mid_item_text_id)).getText().toString());
    }
}
