/*
 * Robolectric tests of MainActivity, RVAdapter's cards and IntroActivity against a real local HTTP
 * server. Before each test a free port is found, and PromotionServer is started on it by
 * reflection with stubs/server/promotions.json. The serverURL preference is then pointed there and
 * the shared promotions list is cleared. Loading runs on a background thread and posts to the main
 * looper, so tests poll with waitFor, which also idles that looper so the posted append can run.
 * The expectations rely on the fixture giving a first page of five and then two more, seven in
 * all.
 */
package www.play_code.xyz.myapplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import www.play_code.xyz.myapplication.activities.IntroActivity;
import www.play_code.xyz.myapplication.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Promotion> list = PlayCodeConstants.promotionsList;

    @Before
    public void startServer() throws Exception {
        int port;
        // Binding port 0 gets a free port from the OS; the socket is closed right away so the
        // server can bind that same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // PromotionServer is in the default package, so it is reached by reflection. Its main
        // returns once the server has started and leaves it serving in the background.
        Class.forName("PromotionServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{"stubs/server/promotions.json", "" + port});
        PlayCodeUtils.setPreference(context, "serverURL", "http://127.0.0.1:" + port + "/");
        // The list is static and outlives each test, so it must be emptied before every one.
        list.clear();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // posted appends run; the test fails if the condition is still false at the end.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String describe(View card) {
        // A card is described as name | platform text | store button text | bar colour, where any
        // colour other than playCodeRed counts as teal.
        int bar = ((ColorDrawable) card.findViewById(R.id.availabilityBar).getBackground()).getColor();
        return text(card, R.id.app_name) + " | " + text(card, R.id.platform) + " | " + text(card, R.id.market_link)
                + " | bar " + (bar == card.getContext().getColor(R.color.playCodeRed) ? "red" : "teal");
    }

    private static CharSequence text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText();
    }

    private RecyclerView startAndLoad() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs onCreate, which requests the first page; with an empty list, reaching five
        // items means that page has arrived.
        waitFor(() -> list.size() >= 5);
        return activity.findViewById(R.id.promotions);
    }

    @Test
    public void firstRunStartsTheIntroAndTheFirstPageShows() throws Exception {
        RecyclerView cards = startAndLoad();
        // The activity is the RecyclerView's context; on a first run, the next activity it started
        // is the intro.
        Intent intro = shadowOf((Activity) cards.getContext()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(5, list.size());

        // Once the app is marked opened, a second MainActivity starts nothing, but its own
        // onCreate still loads from offset 5, bringing the list to seven.
        PlayCodeUtils.setAppOpened(context);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
        waitFor(() -> list.size() == 7);
    }

    @Test
    public void cardsShowTheStoreAndAvailability() throws Exception {
        // Pre-added promotions make the first request start at offset 2, and these two stay at
        // positions 0 and 1.
        list.add(new Promotion("A", "m", "1", "", "ITUNES", "1", "a"));
        list.add(new Promotion("B", "m", "2", "", null, null, "b"));
        RecyclerView cards = startAndLoad();
        // Expected: the ITUNES card names the App Store and has a red bar, while the card with
        // null platform and redeemed prints "null", names the Play Store and has a teal bar.
        assertEquals("A | Platform: ITUNES | App Store | bar red", describe(cards.getChildAt(0)));
        assertEquals("B | Platform: null | Play Store | bar teal", describe(cards.getChildAt(1)));
    }

    @Test
    public void bindingTheLastCardLoadsTheNextPageUnlessTheListHasOneItem() throws Exception {
        RecyclerView cards = startAndLoad();
        RVAdapter adapter = (RVAdapter) cards.getAdapter();
        RVAdapter.PromotionViewHolder holder = adapter.onCreateViewHolder(cards, 0);
        // Binding position 4, the last of five, is expected to trigger the next page load,
        // bringing the list to seven.
        adapter.onBindViewHolder(holder, 4);
        waitFor(() -> list.size() == 7);
        assertEquals("Fox Reader", list.get(6).getAppName());

        // Cut the list to one item. Binding position 0, which is now also the last, is expected
        // not to load, so after waiting 300 ms and idling the list still holds one.
        list.subList(1, 7).clear();
        adapter.notifyDataSetChanged();
        adapter.onBindViewHolder(holder, 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.size());
    }

    @Test
    public void storeButtonPlayCodeButtonAndCardOpenTheirLinks() throws Exception {
        // Marking the app opened keeps the intro from being the next started activity when each
        // click is checked.
        PlayCodeUtils.setAppOpened(context);
        View card = startAndLoad().getChildAt(0);
        // Clicks the store button, the PlayCode button and the card itself. The store button opens
        // the first promotion's market URL. The other two open its ShowPromotion page on the
        // SERVER_URL address, not on the local server that serverURL names.
        for (View clicked : new View[]{card.findViewById(R.id.market_link), card.findViewById(R.id.playcode_link), card}) {
            clicked.performClick();
            Intent intent = shadowOf((Activity) card.getContext()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(clicked.getId() == R.id.market_link ? "https://play.google.com/store/apps/details?id=com.example.run"
                    : "https://www.codes.example/ShowPromotion?promotionId=101", intent.getDataString());
        }
    }

    @Test
    public void failedRequestLeavesTheListEmpty() throws Exception {
        // Nothing is expected to listen on port 1, so the request fails and MainActivity logs
        // under its tag.
        PlayCodeUtils.setPreference(context, "serverURL", "http://127.0.0.1:1/");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());
        // Runs the posted empty append, so the check sees the list after the failed load has
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isEmpty());
    }

    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // ViewGroup.findViewsWithText only descends into VISIBLE children, so a button that is
        // GONE or INVISIBLE counts as not shown. Text matches by case-insensitive contains.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void introNextWalksTheSixSlidesAndDoneRecordsTheIntro() {
        // IntroActivity is expected to show six slides, with Skip hidden, Next on all but the last
        // and Done only on the last.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View root = intro.getWindow().getDecorView();
        assertNotNull(shown(root, "Get notified!"));
        assertNull(shown(root, "Skip"));
        for (int i = 0; i < 5; i++) {
            assertNull(shown(root, "Done"));
            shown(root, "Next").performClick();
        }
        assertNotNull(shown(root, "Let's get started!"));
        assertNull(shown(root, "Next"));
        // Reaching the last slide does not record the intro; only Done does, and Done also
        // finishes the activity.
        assertFalse(PlayCodeUtils.wasAppOpened(intro));
        shown(root, "Done").performClick();
        assertTrue(PlayCodeUtils.wasAppOpened(intro));
        assertTrue(intro.isFinishing());
    }
}
