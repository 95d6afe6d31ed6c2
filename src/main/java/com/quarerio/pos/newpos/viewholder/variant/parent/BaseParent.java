/*
 * Base holder for expandable rows that host a nested RecyclerView. expand shows the nested list
 * and collapse hides it, and the expand flag records which of the two was applied last.
 */
package com.quarerio.pos.newpos.viewholder.variant.parent;

import com.quarerio.pos.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

public class BaseParent<T> extends BaseViewHolder<T> {
    public boolean expand = false;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * filter is ignored here. HolderVariant's override uses it before calling this method.
     */
    public void expand(boolean filter) {
        expand = true;
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void collapse() {
        expand = false;
        recyclerView.setVisibility(View.GONE);
    }

    public BaseParent(View itemView, RecyclerListener listener) {
        super(itemView, listener);
    }
}
