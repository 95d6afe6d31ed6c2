package com.quarerio.pos.newpos.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a dialog's ViewPager, one fragment each, in list order and without titles.
 */
public class AdapterPager extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public AdapterPager(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
