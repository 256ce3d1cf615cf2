/*
 * Shows a colour-choice screen inside ZalmeRaScreenLightActivity. The back icon finishes that
 * activity, and taps on the background layout flip colorToggled. setColor paints the background
 * with an int colour, and it works only after onViewCreated has assigned bgLayout.
 */
package com.ZalmeRa.shoudiantong.event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ZalmeRa.shoudiantong.ZalmeRaScreenLightActivity;
import com.toolsahead.flashlight.R;

public class ColorChoiceFragment extends Fragment implements View.OnClickListener {
    /**
     * Public counter that onResume resets to 0 once it reaches 2 or more, so 2 or 3 become 0 and 1
     * stays 1.
     */
    public int clickCount;
    private ZalmeRaScreenLightActivity activity;
    private RelativeLayout bgLayout;
    private boolean colorToggled;

    public ColorChoiceFragment() {
        clickCount= 0;
    }

    public static ColorChoiceFragment newInstance() {
        ColorChoiceFragment fragment = new ColorChoiceFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chose_color, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The host must be an ZalmeRaScreenLightActivity, or this cast throws
        // ClassCastException.
        activity = (ZalmeRaScreenLightActivity) getActivity();
        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        bgLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
        bgLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            // Finishes the whole host activity, not just this fragment.
            activity.finish();
        } else if (R.id.rl_bg == id) {
            // Each background tap inverts the flag, so two taps restore it.
            if (colorToggled) {
                colorToggled = false;
            } else {
                colorToggled = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clickCount >= 2) {
            clickCount = 0;
        }
        Log.e("hhm","数字：countClick = "+clickCount);
    }

    public void setColor(Object selectedColor) {
        // The argument must be an Integer colour value, or this cast throws ClassCastException.
        bgLayout.setBackgroundColor((int)selectedColor);

    }
}
