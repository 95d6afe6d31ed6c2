// Stand-in for com.applidium.headerlistview.HeaderListView (HeaderListView library, not served here).
// The stand-in lists the section headers among the rows; it does not pin the current header on top.
package com.applidium.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

/** A list of sections: a ListView fed by a SectionAdapter, which also gets the row clicks. */
public class HeaderListView extends RelativeLayout {
    private final ListView listView;

    public HeaderListView(Context context) {
        this(context, null);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(SectionAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }
}
