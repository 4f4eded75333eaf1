/*
 * Stand-in for the intro library's AppIntroFragment (see AppIntro): a slide that shows its image,
 * title and description on its background colour.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int bgColor) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("description", description);
        args.putInt("imageDrawable", imageDrawable);
        args.putInt("bgColor", bgColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // One TextView holds the image above the title and description, unlike the library's slide
        // layout of separate views; the text is black when the background's luminance is over 0.5,
        // else white.
        TextView slide = new TextView(getContext());
        slide.setText(args.getCharSequence("title") + "\n\n" + args.getCharSequence("description"));
        slide.setCompoundDrawablesWithIntrinsicBounds(0, args.getInt("imageDrawable"), 0, 0);
        slide.setGravity(Gravity.CENTER);
        slide.setBackgroundColor(args.getInt("bgColor"));
        slide.setTextColor(Color.luminance(args.getInt("bgColor")) > 0.5f ? Color.BLACK : Color.WHITE);
        return slide;
    }
}
