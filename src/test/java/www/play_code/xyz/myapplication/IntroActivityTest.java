package www.play_code.xyz.myapplication;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import www.play_code.xyz.myapplication.activities.IntroActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private View root;

    /** The first shown view with this text, or null. */
    private View shown(String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void nextWalksTheSixSlidesAndDoneRecordsTheIntro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        root = intro.getWindow().getDecorView();
        assertNotNull(shown("Get notified!"));
        assertNull(shown("Skip"));
        for (int i = 0; i < 5; i++) {
            assertNull(shown("Done"));
            shown("Next").performClick();
        }
        assertNotNull(shown("Let's get started!"));
        assertNull(shown("Next"));
        assertFalse(PlayCodeUtils.wasAppOpened(intro));
        shown("Done").performClick();
        assertTrue(PlayCodeUtils.wasAppOpened(intro));
        assertTrue(intro.isFinishing());
    }
}
