/*
 * Turns a list of NavDrawerItem into side-menu rows, one TextView per item with its icon drawn
 * left of its title.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarerio.pos.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * Rows of the side menu of the legacy till: each item's icon and title on one line.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as the caller's list, not a copy, so getCount and getView see whatever that list holds
     * when they run.
     */
    private final ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names a different item once items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Padding and gravity are set only on a new row; a recycled row already has them. At
        // density 2.0 the 16 dp padding is 32 px.
        if (row == null) {
            row = new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
        }
        NavDrawerItem item = navDrawerItems.get(position);
        // Text and icon are set on every call because a recycled row still shows the item it was
        // last bound to.
        row.setText(item.getTitle());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        return row;
    }
}
