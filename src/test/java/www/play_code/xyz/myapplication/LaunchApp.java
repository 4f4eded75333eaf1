package www.play_code.xyz.myapplication;

import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import www.play_code.xyz.myapplication.activities.MainActivity;

/**
 * The start: runs the app against the promotions server on 127.0.0.1:8080 and prints the cards
 * of the first page. The README's start command runs it; plain mvn test does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        PlayCodeUtils.setPreference(RuntimeEnvironment.getApplication(), "serverURL", "http://127.0.0.1:8080/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (shadowOf(activity).getNextStartedActivity() != null) {
            System.out.println("First run: the intro was started");
        }
        MainActivityTest.waitFor(() -> !PlayCodeConstants.promotionsList.isEmpty());
        RecyclerView cards = activity.findViewById(R.id.promotions);
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println(MainActivityTest.describe(cards.getChildAt(i)));
        }
    }
}
