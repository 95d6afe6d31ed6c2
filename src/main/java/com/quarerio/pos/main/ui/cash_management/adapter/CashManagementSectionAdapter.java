/*
 * Wraps a base adapter and places date header rows among its rows, so one RecyclerView shows the
 * base rows grouped under section headers. Headers are kept in mSections, a SparseArray keyed by
 * the displayed (sectioned) position each header occupies. Methods convert between sectioned
 * positions and base positions by counting the headers at or before a position. Header rows use
 * view type 0 and are bound here, while the base adapter creates and binds every other row, with
 * its view type shifted by one. setSections replaces all headers and refreshes everything, while
 * addSections adds headers after new base rows and reports only the added range.
 */
package com.quarerio.pos.main.ui.cash_management.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.model.ModelReconcile;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CashManagementSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;
    private int current_selected = -1;
    private final Context mContext;

    /**
     * False while the base adapter is empty, which makes getItemCount return 0 so headers never
     * show on their own; recomputed on every base change and in setSections.
     */
    private boolean mValid = true;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Key is the header's sectioned position; a key lookup decides whether a row is a header, and
     * the conversion loops rely on valueAt following ascending key order to stop early.
     */
    private SparseArray<Section> mSections = new SparseArray<>();

    private int pos = -1;

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView tvDate;
        public CustomTextView tvTotalTransaksi;

        public SectionViewHolder(View view) {
            super(view);

            tvDate = (CustomTextView) view.findViewById(R.id.tvDate);
            tvTotalTransaksi = (CustomTextView) view.findViewById(R.id.tvTotalTransaksi);
        }
    }

    /**
     * firstPosition and sectionedPosition start equal, and the key and both conversions use them,
     * so unless a caller changes these public fields, the value passed in is the displayed row of
     * the header itself.
     */
    public static class Section {
        public int firstPosition;
        public int sectionedPosition;
        public String strTanggal;
        private long startDatemillis;

        public Section(int firstPosition, String tanggal, long startDatemillis) {
            this.firstPosition = firstPosition;
            this.sectionedPosition = firstPosition;
            this.strTanggal = tanggal;
            this.startDatemillis = startDatemillis;
        }

        public String getTanggal(){
            return strTanggal;
        }

        public long getStartDatemillis() {
            return startDatemillis;
        }
    }

    public CashManagementSectionAdapter(Context context, RecyclerView.Adapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        this.mContext = context;
        // Base inserts and removals are mapped from the base adapter's positions to sectioned
        // positions before being forwarded. Changes come from setPos with sectioned positions.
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
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });
    }

    /**
     * The reported range runs from temp_last_pos to the new count, so temp_last_pos is the
     * sectioned count before the new base rows and headers were added. Example: 10 rows before,
     * plus 5 base rows and 1 header, gives 16, so rows 10 to 15 are reported as inserted. Existing
     * headers are kept.
     */
    public void addSections(int temp_last_pos, List<Section> listNewSections) {

        Section[] sections = listNewSections.toArray(new Section[listNewSections.size()]);
        // Sorting by firstPosition feeds keys in ascending order; SparseArray.append falls back to
        // put for a key not above the last one, so a key equal to an existing header replaces it
        // instead of adding a row.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        for (Section section : sections) {
            HelperLog.d("[CashManagementSectionAdapter] addSections sectionedpos " + section.sectionedPosition+" - old pos "+section.firstPosition+"\n"+section.getTanggal()+" Transaksi");
            mSections.append(section.sectionedPosition, section);
        }
        int temp_new_pos = getItemCount();
        HelperLog.d("[CashManagementSectionAdapter] addSections temp_last_pos "+temp_last_pos+" - temp_new_pos "+temp_new_pos);
        notifyItemRangeInserted(temp_last_pos, temp_new_pos - temp_last_pos);
    }

    public ModelReconcile getItem(int position) {

        HelperLog.d("[CashManagementSectionAdapter] getitem position "+position);

        // Header rows return null; other rows cast the base adapter to
        // CashManagementContentAdapter, so this works only when that is the wrapped adapter.
        return isSectionHeaderPosition(position) ?  null : ((CashManagementContentAdapter) mBaseAdapter).getItem(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {

        // Example: 12 base rows and 3 headers give 15; an empty base gives 0, whatever headers are
        // stored.
        int item_count = mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0;
        HelperLog.d("[CashManagementSectionAdapter] newtransaction itemcount "+item_count);

        return item_count;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index in mSections: the
        // first header gets Integer.MAX_VALUE and the second Integer.MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Base view types are shifted up by one so none equals SECTION_TYPE, and
        // onCreateViewHolder subtracts it again: base type 0 becomes 1 here and 0 when the base
        // creates the holder.
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public boolean isSectionHeaderPosition(int position) {
        HelperLog.d("[CashManagementSectionAdapter] isSectionHeaderPosition position "+position);
        HelperLog.d("[CashManagementSectionAdapter] isSectionHeaderPosition mSections.get(position) "+mSections.get(position));
        return mSections.get(position) != null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeaderPosition(position)) {
            Section section = mSections.get(position);
            SectionViewHolder holder = ((SectionViewHolder) sectionViewHolder);
            holder.tvDate.setText(section.getTanggal());
            // Only the date is shown on headers; the count text is always emptied.
            holder.tvTotalTransaksi.setText("");
        } else {
            // The holder passed on was created by the base adapter in onCreateViewHolder, and it
            // is bound with the base position.
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_transaction_history_section_child, parent, false);
            return new SectionViewHolder(view);
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    /**
     * Counts the headers whose firstPosition is at or before the base position. Example with
     * headers at 0 and 3: base 3 passes both, so the offset is 2 and the row is 5 (header, base 0,
     * base 1, header, base 2, base 3).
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
     * Headers map to NO_POSITION; otherwise each header at or before the row subtracts one.
     * Example with headers at 0 and 3: row 4 passes both, so the offset is -2 and the base
     * position is 2.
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
        HelperLog.d("[CashManagementSectionAdapter] sectionedPositionToPosition sectionpos "+sectionedPosition+" offset "+offset+"position "+sectionedPosition+offset);
        return sectionedPosition + offset;
    }

    /**
     * pos is a sectioned position (the row as listed), and -1 means nothing is marked yet. Both
     * the old and new rows are refreshed so the previous one loses its state.
     */
    public void setPos(int pos) {
        if (this.pos != -1) {
            HelperLog.d("[CashManagementSectionAdapter] setPos pos a "+this.pos);
            // Going through mBaseAdapter brings the refresh back to this adapter via
            // onItemRangeChanged. The row's colors come from the content adapter's selectedId,
            // which setPos does not change.
            mBaseAdapter.notifyItemChanged(this.pos);
        }

        this.pos = pos;
        HelperLog.d("[CashManagementSectionAdapter] setPos pos b "+this.pos);

        mBaseAdapter.notifyItemChanged(this.pos);
    }

    public void setSections(List<Section> listNewSections) {

        Section[] sections = listNewSections.toArray(new Section[listNewSections.size()]);
        // Old headers are dropped first, so afterwards mSections holds only the sections in
        // listNewSections.
        mSections.clear();
        //---|#1 sectioning the data
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        for (Section section : sections) {
            HelperLog.d("[CashManagementSectionAdapter] setSections sectionedpos " + section.sectionedPosition+" - old pos "+section.firstPosition+"\n"+section.getTanggal()+" Transaksi");
            mSections.append(section.sectionedPosition, section);
        }
        // Recomputed here because the base may have been filled silently, for example by addItems,
        // before the headers were set; notifyDataSetChanged then rebinds every row.
        mValid = mBaseAdapter.getItemCount() > 0;
        notifyDataSetChanged();
    }
}
