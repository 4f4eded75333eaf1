/*
 * Stand-in for the intro library's AppIntro, whose only published build needs the old support
 * library: shows the added slides one at a time above a bar with Skip, Next and Done. Its views are
 * built in code, so it needs no resources of its own.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends FragmentActivity implements View.OnClickListener {

    private final List<Fragment> slides = new ArrayList<Fragment>();
    private final int containerId = View.generateViewId();
    private int current;
    private View separator;
    private LinearLayout bar;
    private Button skip;
    private Button next;
    private Button done;
    private boolean doneShown = true;
    private boolean progressButtonEnabled = true;
    private boolean vibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        separator = new View(this);
        root.addView(separator, -1, 2);
        bar = new LinearLayout(this);
        root.addView(bar);
        skip = addButton("Skip");
        next = addButton("Next");
        done = addButton("Done");
        setContentView(root);
    }

    private Button addButton(String label) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(this);
        bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    @Override
    public void onClick(View button) {
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
        }
        Fragment shown = slides.get(current);
        if (button == skip) {
            onSkipPressed(shown);
        } else if (button == done) {
            onDonePressed(shown);
        } else {
            // Only the Next button moves between slides here, one forward per tap; AppIntro itself
            // holds its slides in a ViewPager, where they can also be swiped.
            showSlide(current + 1);
            updateButtons();
            onSlideChanged(shown, slides.get(current));
        }
    }

    private void showSlide(int index) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(containerId, slides.get(index)).commitNow();
    }

    private void updateButtons() {
        boolean last = current == slides.size() - 1;
        next.setVisibility(progressButtonEnabled && !last ? View.VISIBLE : View.GONE);
        done.setVisibility(progressButtonEnabled && doneShown && last ? View.VISIBLE : View.GONE);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            showSlide(0);
        }
        updateButtons();
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void showSkipButton(boolean showButton) {
        skip.setVisibility(showButton ? View.VISIBLE : View.INVISIBLE);
    }

    public void showDoneButton(boolean showDone) {
        doneShown = showDone;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean progressButtonEnabled) {
        this.progressButtonEnabled = progressButtonEnabled;
        updateButtons();
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void showStatusBar(boolean isVisible) {
        if (!isVisible) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
