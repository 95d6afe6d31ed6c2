/*
 * Serves ViewPager pages from a list of ModelTab entries, each giving the fragment and the title
 * for its position. The overrides of getItemId and getItemPosition make the pager drop its current
 * pages and build them again on every notifyDataSetChanged.
 */
package com.quarerio.pos.newpos.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarerio.pos.newpos.model.ModelTab;

import java.util.ArrayList;

public class AdapterPagerTab extends FragmentPagerAdapter {

    private final ArrayList<ModelTab> modelTabs;

    public AdapterPagerTab(FragmentManager fm, ArrayList<ModelTab> modelTabs) {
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

    @Override
    public long getItemId(int position) {
        // The ID follows the ModelTab object's identity, not its position. A tab replaced by a new
        // instance therefore gets a new fragment tag instead of reusing the cached fragment.
        return System.identityHashCode(modelTabs.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on each refresh.
        return POSITION_NONE;
    }

    public ModelTab getModelTab(int position) {
        return modelTabs.get(position);
    }
}
