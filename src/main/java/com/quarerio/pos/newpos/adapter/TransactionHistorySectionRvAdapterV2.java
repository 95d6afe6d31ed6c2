/*
 * Interleaves header rows with the V2 content adapter's rows in one list. mSections maps each
 * header's row to its Section, and the two conversion methods shift positions by the number of
 * headers before them. Calls for content rows go to the wrapped adapter with the shifted position,
 * and its change events are shifted back the other way. setSections replaces all headers;
 * addSections appends those of a later page.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Transaction history list with a date header (date and number of transactions) before each
 * day's transactions. Wraps the content adapter, TransactionHistoryContentRvAdapterV2; a Section's firstPosition is the
 * position in the content adapter where its day starts.
 */
public class TransactionHistorySectionRvAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = 0;
    private int current_selected = -1;
    /**
     * Set false whenever the content adapter reports a change while empty, which hides the headers
     * as well.
     */
    private boolean mValid = true;
    private final TransactionHistoryContentRvAdapterV2 mBaseAdapter;
    /**
     * Keyed by each Section's sectionedPosition. SparseArray keeps keys in ascending order, which
     * both conversion loops rely on.
     */
    private final SparseArray<Section> mSections = new SparseArray<>();
    private final Context mContext;

    public TransactionHistorySectionRvAdapterV2(Context context, TransactionHistoryContentRvAdapterV2 baseAdapter) {
        mBaseAdapter = baseAdapter;
        mContext = context;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                int start = positionToSectionedPosition(positionStart);
                // Both ends are mapped, so headers inside the range are redrawn too. Example: with
                // headers at 0 and 4, content 2 to 3 maps to rows 3 to 5, a count of 3.
                notifyItemRangeChanged(start, positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });
    }

    public static class Section {
        /**
         * Content adapter position of the day's first transaction; sorted orders headers by it.
         */
        public int firstPosition;
        /**
         * Used as the header's key in mSections; the constructor starts it equal to firstPosition.
         */
        public int sectionedPosition;
        public String strTanggal;
        public int total;
        private final long startDatemillis;

        public Section(int firstPosition, String tanggal, int total, long startDatemillis) {
            this.firstPosition = firstPosition;
            this.sectionedPosition = firstPosition;
            this.strTanggal = tanggal;
            this.total = total;
            this.startDatemillis = startDatemillis;
        }

        public long getStartDatemillis() {
            return startDatemillis;
        }

        public String getTanggal() {
            return strTanggal;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvDate;
        public CustomTextView tvTotalTransaksi;

        public SectionViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvTotalTransaksi = view.findViewById(R.id.tvTotalTransaksi);
        }
    }

    /**
     * The transaction at a row of the combined list; null for a header row.
     */
    public ModelOrderV2 getItem(int position) {
        return isSectionHeaderPosition(position) ? null : mBaseAdapter.getItem(sectionedPositionToPosition(position));
    }

    /**
     * Marks the row at position as the selected one and redraws the previous and the new row.
     */
    public void setCurrent_selected(int position) {
        int previous = current_selected;
        current_selected = position;
        // -1 means nothing was selected. Rows beyond the current count are not notified.
        if (previous != -1 && previous < getItemCount()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Headers get ids counted down from Integer.MAX_VALUE by their index, e.g. 2147483647 for
        // the first and 2147483646 for the second, so each header's id differs.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is reserved for headers, so content types are shifted up by one here and back
        // down in onCreateViewHolder.
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isSectionHeaderPosition(position)) {
            Section section = mSections.get(position);
            ((SectionViewHolder) viewHolder).tvDate.setText(section.getTanggal());
            ((SectionViewHolder) viewHolder).tvTotalTransaksi.setText(section.total + " Transaksi");
        } else {
            mBaseAdapter.onBindViewHolder((TransactionHistoryContentRvAdapterV2.ContentHolder) viewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        if (typeView == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_transaction_history_section_child, parent, false);
            return new SectionViewHolder(view);
        }
        return mBaseAdapter.onCreateViewHolder(parent, typeView - 1);
    }

    private static Section[] sorted(List<Section> sections) {
        Section[] sectionsArr = sections.toArray(new Section[0]);
        Arrays.sort(sectionsArr, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                // Ascending firstPosition lets append add keys at the end, in order.
                return Integer.compare(o.firstPosition, o1.firstPosition);
            }
        });
        return sectionsArr;
    }

    /**
     * Adds the headers of a page loaded after the first; position is where the new rows start.
     */
    public void addSections(int position, List<Section> sections) {
        for (Section section : sorted(sections)) {
            mSections.append(section.sectionedPosition, section);
        }
        // Every row from position to the new end is announced as inserted. Example: 10 rows
        // before, plus a page of 5 transactions and 1 header, gives 16, so 6 rows are inserted at
        // 10.
        notifyItemRangeInserted(position, getItemCount() - position);
    }

    public void setSections(List<Section> sections) {
        mSections.clear();
        for (Section section : sorted(sections)) {
            mSections.append(section.sectionedPosition, section);
        }
        notifyDataSetChanged();
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            // A header row has no content position.
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // Subtracts one for each header at or before the row. Example: with headers at 0 and
            // 4, row 5 gives 5 − 2 = 3 and row 2 gives 1.
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    /**
     * The row of the combined list for a content adapter position; header keys are rows of the
     * combined list.
     */
    private int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // Adds one for each header at or before the row reached so far, comparing against
            // position + offset because every header passed pushes the row down. Example: with
            // headers at 0 and 4, content 3 gives 5 and content 2 gives 3.
            if (mSections.valueAt(i).sectionedPosition > position + offset) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        // A row is a header exactly when mSections has a key for it.
        return mSections.get(position) != null;
    }

    @Override
    public int getItemCount() {
        // Headers count only while mValid holds. mValid starts true, so headers set before the
        // first content change are counted even over empty content.
        return mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0;
    }
}
