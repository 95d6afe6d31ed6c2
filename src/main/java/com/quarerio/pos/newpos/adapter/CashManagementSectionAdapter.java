/*
 * Wraps another RecyclerView adapter and inserts date header rows between its items, so records
 * appear grouped under section headers. Sections are kept in a SparseArray keyed by the list row
 * of each header. Each position callback first checks that array, then either binds a header
 * itself or converts the list row to the wrapped adapter's index and delegates. An observer on the
 * wrapped adapter forwards its change events, and mValid hides the whole list once the wrapped
 * adapter is empty. View types are shifted by one so that type 0 stays reserved for headers.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CashManagementSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = 0;
    private int current_selected=-1;
    /**
     * Starts true, so headers are counted even before the wrapped adapter reports any change.
     * After that it tracks whether the wrapped adapter has items.
     */
    private boolean mValid = true;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Each key is a section's sectionedPosition, the list row of its header.
     */
    private SparseArray<Section> mSections = new SparseArray<>();
    private final Context mContext;
    /**
     * Last row passed to setPos, or -1 until the first call.
     */
    private int pos=-1;

    public CashManagementSectionAdapter(Context mContext,RecyclerView.Adapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        this.mContext = mContext;
        // Forwards every base-adapter change so that the wrapper refreshes too. Inserts and
        // removals are mapped to sectioned positions; changes come from setPos, which is given
        // sectioned positions.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Only the start position is mapped, and the count is passed on unchanged.
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });
    }

    public ModelReconcile getItem(int i){
        // Returns null for header rows. For other rows it casts the wrapped adapter to
        // CashManagementContentAdapter, so it works only with that wrapped type.
        return isSectionHeaderPosition(i)?null:((CashManagementContentAdapter)mBaseAdapter).getItem(sectionedPositionToPosition(i));
    }


    public static class Section {
        public int firstPosition;
        public int sectionedPosition;
        public String strTanggal;
        private long startDatemillis;

        public Section(int firstPosition, String tanggal, long startDatemillis) {
            this.firstPosition = firstPosition;
            // Starts equal to firstPosition. setSections and addSections key the map by this field
            // as it stands and do not add earlier headers to it.
            this.sectionedPosition = firstPosition;
            this.strTanggal = tanggal;
            this.startDatemillis = startDatemillis;
        }

        public long getStartDatemillis() {
            return startDatemillis;
        }

        public String getTanggal(){
            return strTanggal;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvDate;
        public CustomTextView tvTotalTransaksi;

        public SectionViewHolder(View view) {
            super(view);
            tvDate = (CustomTextView) view.findViewById(R.id.tvDate);
            tvTotalTransaksi = (CustomTextView) view.findViewById(R.id.tvTotalTransaksi);
        }
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, so the first header gets
        // Integer.MAX_VALUE and the second Integer.MAX_VALUE - 1. Item ids come from the wrapped
        // adapter.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Adds 1 to the wrapped type so it cannot collide with SECTION_TYPE 0, and
        // onCreateViewHolder subtracts it again.
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header's transaction-count view is always cleared to an empty string.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder)viewHolder).tvDate.setText(mSections.get(position).getTanggal());
            ((SectionViewHolder)viewHolder).tvTotalTransaksi.setText("");

        } else {
            mBaseAdapter.onBindViewHolder(viewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        if (typeView == SECTION_TYPE) {
            View view;
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_transaction_history_section_child, parent, false);

            return new SectionViewHolder(view);
        } else {
            // Undoes the +1 from getItemViewType before asking the wrapped adapter for its holder.
            return mBaseAdapter.onCreateViewHolder(parent, typeView - 1);

        }
    }



    /**
     * Appends sections without clearing the existing ones. It then refreshes the whole list.
     */
    public void addSections(int position,  List<Section> sections){
        Section[] sectionsArr = sections.toArray(new Section[sections.size()]);
        // Sorted by firstPosition so that sections are appended in list order, with equal
        // firstPositions comparing as 0.
        Arrays.sort(sectionsArr, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        for (Section section : sectionsArr) {
            // A section whose key is already present replaces the old one.
            mSections.append(section.sectionedPosition, section);
        }
        notifyDataSetChanged();
    }

    public void setSections(List<Section> sections) {
        Section[] sectionsArr = sections.toArray(new Section[sections.size()]);
        // Removes all old headers before the new ones are added, unlike addSections.
        mSections.clear();
        Arrays.sort(sectionsArr, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        for (Section section : sectionsArr) {
            mSections.append(section.sectionedPosition, section);
        }

        notifyDataSetChanged();
    }

    /**
     * Adds one for each header whose firstPosition is at or before the item. With sections at
     * firstPosition 0 and 3, item 3 gets an offset of 2 and sits at row 5. The rows are header at
     * 0, items 0 to 2 at rows 1 to 3, and the second header at row 4.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;

    }

    /**
     * Header rows map to NO_POSITION. Other rows lose one for each header at or before them: with
     * headers at rows 0 and 4, row 5 gives 5 - 2 = 3.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;

        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public int getItemCount() {
        // Returns 0 once the wrapped adapter is empty, which hides the headers too.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

    /**
     * Refreshes both the previous and the new row, so the old highlight is cleared and the new one
     * drawn. The first call, while pos is still -1, refreshes only the new row.
     */
    public void setPos(int pos) {
        if(this.pos!=-1){
            mBaseAdapter.notifyItemChanged(this.pos);
        }

        this.pos = pos;
        mBaseAdapter.notifyItemChanged(pos);

    }
}
