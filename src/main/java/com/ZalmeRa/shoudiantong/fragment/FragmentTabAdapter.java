/*
 * Holds fragments for a FragmentPagerAdapter in the order addFragment received them. getItem and
 * getCount read that list directly, so a position out of range throws IndexOutOfBoundsException.
 */
package com.ZalmeRa.shoudiantong.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    public void addFragment(Fragment tab) {
        fragments.add(tab);
    }

}
