/*
 * Stand-in for the intro library's AppIntroFragment (see AppIntro): a slide with a title, an image
 * and a description on a background colour.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("bgColor"));
        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt("imageDrawable"));
        for (View view : new View[]{text(args, "title", 24), image, text(args, "description", 16)}) {
            layout.addView(view);
        }
        return layout;
    }

    private TextView text(Bundle args, String key, int size) {
        TextView text = new TextView(getContext());
        text.setText(args.getCharSequence(key));
        text.setTextSize(size);
        text.setTextColor(Color.luminance(args.getInt("bgColor")) > 0.5f ? Color.BLACK : Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 32, 32, 32);
        return text;
    }
}
