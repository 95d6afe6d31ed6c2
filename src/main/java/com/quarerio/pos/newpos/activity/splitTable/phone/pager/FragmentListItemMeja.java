/*
 * Shows one table's order items on a pager page and hands them to a SplitMergeUtils helper, which
 * loads that table's order into the list and moves items. The subclass fills idTable, isOrigin,
 * the helper and the views before init runs.
 */
package com.quarerio.pos.newpos.activity.splitTable.phone.pager;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.newpos.callback.fragment.ListItemTableListener;
import com.quarerio.pos.newpos.fragment.variant.BaseFragment;
import com.quarerio.pos.newpos.utils.SplitMergeUtils;

import lombok.Getter;
import lombok.Setter;

public class FragmentListItemMeja extends BaseFragment<ListItemTableListener> {
    public int idTable;
    public boolean isOrigin;
    @Getter
    @Setter
    private Transaction transaction;
    @Getter
    public SplitMergeUtils splitMergeUtils;
    public RecyclerView listItem;
    public TextView titleMeja;

    /**
     * Needs transaction, listItem and splitMergeUtils set first. It loads this side's order and
     * passes the helper to the listener with the isOrigin flag.
     */
    public void init() {
        splitMergeUtils.setTransaction(transaction);
        splitMergeUtils.setRecyclerView(listItem);
        splitMergeUtils.setIdTable(idTable);
        splitMergeUtils.getOrder(isOrigin);
        callback.setCallBackSplitMerge(splitMergeUtils, isOrigin);
    }

    public void moveAll()
    {
        splitMergeUtils.moveAllMyItem();
    }

}
