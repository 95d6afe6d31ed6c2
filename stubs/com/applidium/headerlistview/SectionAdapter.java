// Stand-in for com.applidium.headerlistview.SectionAdapter (HeaderListView library, not served here).
package com.applidium.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is an optional header row followed by its rows.
 * Subclasses say how many sections and rows there are and build their views.
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ROW_VIEW_TYPE = 1;

    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract Object getRowItem(int section, int row);

    public boolean hasSectionHeaderView(int section) {
        return false;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    /** Called when a row (not a header) is clicked. */
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < numberOfSections(); section++) {
            count += numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
        }
        return count;
    }

    /** The section of a list position. */
    private int getSection(int position) {
        for (int section = 0; section < numberOfSections(); section++) {
            int size = numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
            if (position < size) {
                return section;
            }
            position -= size;
        }
        return -1;
    }

    /** The row of a list position within its section; -1 for a section header. */
    private int getRowInSection(int position) {
        for (int section = 0; section < numberOfSections(); section++) {
            boolean header = hasSectionHeaderView(section);
            int size = numberOfRows(section) + (header ? 1 : 0);
            if (position < size) {
                return header ? position - 1 : position;
            }
            position -= size;
        }
        return -1;
    }

    private boolean isSectionHeader(int position) {
        return getSection(position) >= 0 && getRowInSection(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        return isSectionHeader(position) ? null : getRowItem(getSection(position), getRowInSection(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ROW_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSection(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getRowView(section, getRowInSection(position), convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isSectionHeader(position)) {
            onRowItemClick(parent, view, getSection(position), getRowInSection(position), id);
        }
    }
}
