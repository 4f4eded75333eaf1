/*
 * Shows a six-slide introduction with the AppIntro library: one slide about notifications, four
 * about premium features and a closing slide. The skip button is hidden, so the user pages through
 * to Done. Done records through PlayCodeUtils.setAppOpened that the introduction was seen, then
 * closes the activity, and PlayCodeUtils.wasAppOpened later reads that flag. The remaining
 * overrides only pass through to AppIntro.
 */
package www.play_code.xyz.myapplication.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

import www.play_code.xyz.myapplication.PlayCodeUtils;
import www.play_code.xyz.myapplication.R;

public class IntroActivity extends AppIntro {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment intro0 = AppIntroFragment.newInstance(
                "Get notified!",          //Title
                "Get notified for new Promotions",
                R.drawable.pc_notification_example,   //ImageView
                Color.rgb(0, 0, 0));        //BackgroundColor

        // Slides appear in the order addSlide is called, so this notification slide comes first
        // and the "Let's get started!" slide comes last.
        addSlide(intro0);

        Fragment intro1 = AppIntroFragment.newInstance(
                "Play-Code Premium",          //Title
                "Subscribe to Premium version of the app and receive new promotion notifications before non-premium users",
                R.mipmap.ic_launcher,
                Color.rgb(0, 0, 0));        //BackgroundColor

        addSlide(intro1);

        Fragment intro2 = AppIntroFragment.newInstance(
                "Play-Code Premium",          //Title
                "Premium users: Receive the Application name in the notification",
                R.mipmap.ic_launcher,
                Color.rgb(0, 0, 0));        //BackgroundColor

        addSlide(intro2);

        Fragment intro3 = AppIntroFragment.newInstance(
                "Play-Code Premium",          //Title
                "Premium users: Mute notifications for app that you already own or not interested in",
                R.mipmap.ic_launcher,
                Color.rgb(0, 0, 0));        //BackgroundColor

        addSlide(intro3);

        Fragment intro4 = AppIntroFragment.newInstance(
                "Play-Code Premium",          //Title
                "Premium users: No ads",
                R.mipmap.ic_launcher,
                Color.rgb(0, 0, 0));        //BackgroundColor

        addSlide(intro4);

        Fragment intro5 = AppIntroFragment.newInstance(
                "Play-Code",          //Title
                "Let's get started!",
                R.mipmap.ic_launcher,
                Color.rgb(0, 0, 0));        //BackgroundColor

        addSlide(intro5);

        // The colours are given as hex strings and parsed at runtime; Color.parseColor throws if
        // such a string is malformed.
        setBarColor(Color.parseColor("#3F51B5"));
        setSeparatorColor(Color.parseColor("#2196F3"));
        // Done is shown and skip is hidden, so the intended path through the intro ends at Done on
        // the last slide. The status bar is hidden and vibration is off.
        showDoneButton(true);
        showStatusBar(false);
        setProgressButtonEnabled(true);
        setVibrate(false);

        showSkipButton(false);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // The flag is written before finish, and commit completes the write first, so the next
        // wasAppOpened check already sees it.
        super.onDonePressed(currentFragment);
        PlayCodeUtils.setAppOpened(this);
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

}
