package www.play_code.xyz.myapplication;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import www.play_code.xyz.myapplication.activities.MainActivity;

/**
 * The README's start: runs the app on the server at 127.0.0.1:8080 and prints the cards it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The preference is stored before the activity is built and set up, so it is already in
        // place when the activity starts.
        PlayCodeUtils.setPreference(RuntimeEnvironment.getApplication(), "serverURL", "http://127.0.0.1:8080/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivitiesTest.waitFor(() -> !PlayCodeConstants.promotionsList.isEmpty());
        RecyclerView cards = activity.findViewById(R.id.promotions);
        // getChildCount counts only attached child views, so only the cards laid out are printed;
        // the tall h1200dp qualifier leaves room for more.
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println(ActivitiesTest.describe(cards.getChildAt(i)));
        }
    }
}
