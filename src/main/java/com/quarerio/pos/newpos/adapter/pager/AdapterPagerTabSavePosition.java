/*
 * Serves ViewPager pages from a list of ModelTab entries, giving each entry's fragment and title
 * for its position. It keeps the base class's position-based item IDs and default item position.
 * So on a refresh the pager reuses a fragment already created for a position instead of building
 * it again.
 */
package com.quarerio.pos.newpos.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarerio.pos.newpos.model.ModelTab;

import java.util.ArrayList;

public class AdapterPagerTabSavePosition extends FragmentPagerAdapter {

    private final ArrayList<ModelTab> modelTabs;

    public AdapterPagerTabSavePosition(FragmentManager fm, ArrayList<ModelTab> modelTabs) {
        super(fm);
        this.modelTabs = modelTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return modelTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return modelTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return modelTabs.get(position).getTitle();
    }

    public ModelTab getModelTab(int position) {
        return modelTabs.get(position);
    }
}
