/*
 * Shows log entries with tag or text search, numbering the rows by counting down. The constructor
 * snapshots the entries and records their starting count. filter rebuilds the inherited list from
 * the snapshot, and each bound row is given the number listItemSize minus its position.
 */
package com.quarerio.pos.newpos.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.LogEntry;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.viewholder.HolderLog;

import java.util.ArrayList;

public class AdapterLog extends BaseAdapter<LogEntry> {
    /**
     * Taken once at construction and never updated, so row numbers stay based on the starting
     * count even after filtering.
     */
    private int listItemSize;
    private ArrayList<LogEntry> listItemCopy = new ArrayList<>();

    public AdapterLog(ArrayList<LogEntry> data, RecyclerListener recyclerListener) {
        super(data, recyclerListener);
        listItemCopy.addAll(data);
        listItemSize = data.size();
    }

    /**
     * Each call clears the inherited list and refills it from the snapshot, so filters do not
     * stack. With isTag, entries match on tag; without it, on title or message. Matching is a
     * case-insensitive substring test. A null text throws.
     */
    public void filter(String text, boolean isTag) {
        listItem.clear();
        if (isTag) {
            if (text.equals("") || text.isEmpty()) {
                listItem.addAll(listItemCopy);
            } else {
                text = text.toLowerCase();
                for (LogEntry item : listItemCopy)
                    if (item.getTag().toLowerCase().contains(text)) {
                        listItem.add(item);
                    }
            }
            notifyDataSetChanged();
            // Returning here keeps the tag search from also running the title and message search
            // below.
            return;
        }
        // Empty text restores every entry.
        if (text.equals("") || text.isEmpty()) {
            listItem.addAll(listItemCopy);
        } else {
            text = text.toLowerCase();
            for (LogEntry item : listItemCopy)
                if (item.getTitle().toLowerCase().contains(text)
                        || item.getMessage().toLowerCase().contains(text)) {
                    listItem.add(item);
                }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderLog) {
            // Rows count down from the starting size: with 10 entries, position 0 shows 10 and
            // position 9 shows 1.
            if (listItem != null
                    && listItem.size() > 0) {
                ((HolderLog) holder).setNoRow(listItemSize - position);
                ((HolderLog) holder).setData(listItem.get(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = (getlayoutInflater(parent.getContext())).inflate(R.layout.log_adapter, parent, false);
        return new HolderLog(v, recyclerListener);
    }
}
