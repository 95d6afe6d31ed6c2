/*
 * Binds a list of ModelReconcile records to cash-management rows that show a time, an operator
 * name and an open or closed status, and keeps edits to that list in step with RecyclerView.
 * onCreateViewHolder inflates each row into a ContentHolder, and its setContent fills the texts on
 * each bind. On tablets, setContent also colors the row as selected when the record's id equals
 * selectedId. add, remove and setItems notify observers, but addItems, addItem and clearItems do
 * not, so after those a notify call has to come from elsewhere, such as the wrapping section
 * adapter.
 */
package com.quarerio.pos.main.ui.cash_management.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.ModelReconcile;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CashManagementContentAdapter extends RecyclerView.Adapter<CashManagementContentAdapter.ContentHolder> {

    private final Context mContext;
    private List<ModelReconcile> mData;

    /**
     * Id of the record whose row is highlighted on tablets, -1 by default; changing it rebinds no
     * row, so the new highlight appears only when rows are bound again.
     */
    private int selectedId = -1;

    private ControllerTable controllerTable;
    private ControllerModifier controllerModifier;
    private ControllerItem controllerItem;

    /**
     * Read in each ContentHolder constructor, so a value set through setTRANSACTION_TYPE changes
     * the labels only of holders created after the call; 1 switches three labels to total,
     * transaction number and table number.
     */
    private int TRANSACTION_TYPE = 0;

    private SparseArray<String> orderPriceArray;

    private int outerspace_color;
    private int white_color;
    private int title_color;
    private int white_title_color;
    /**
     * Taken from the R.bool.is_tablet resource; it decides both whether setContent applies
     * selection colors and which background an unselected row gets.
     */
    private boolean isTablet = false;

    private ControllerUserV2 controllerUserV2;

    public CashManagementContentAdapter(Context mContext, ArrayList<ModelReconcile> mData) {
        this.mContext = mContext;
        this.mData = mData;

        outerspace_color = mContext.getResources().getColor(R.color.outer_space);
        white_color = mContext.getResources().getColor(R.color.white);

        // title_color is used for label texts on unselected rows and white_title_color for labels
        // on a selected row.
        title_color = Color.parseColor("#9B9B9B");
        white_title_color = Color.parseColor("#ccffffff");

        controllerTable = new ControllerTable(mContext);
        controllerModifier = new ControllerModifier(mContext);
        controllerItem = new ControllerItem(mContext);

        orderPriceArray = new SparseArray<>();

        isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
    }

    public void add(ModelReconcile item, int position) {
        // -1 means append: with 4 items, position becomes 4, so the item goes last and row 4 is
        // reported as inserted.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Appends without notifying and only logs the old and new counts; RecyclerView learns of the
     * rows through a later notify call, for example the range reported by
     * CashManagementSectionAdapter.addSections.
     */
    public void addItems(List<ModelReconcile> mData) {
        int size = this.mData.size();
        this.mData.addAll(mData);
        HelperLog.d("[TransactionHistoryContentRvAdapter] last pos "+size+"-"+getItemCount());
    }

    public ModelReconcile getItem(int position){
        HelperLog.d("[TransactionHistoryContentRvAdapter] getitem position "+position);
        // List.get throws IndexOutOfBoundsException for a position outside 0 to count - 1.
        return mData.get(position);
    }

    public void remove(int position) {
        // Positions at or past the end are ignored, and nothing is notified.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setItems(List<ModelReconcile> mData) {
        // Keeps the given list object itself, so later changes the caller makes to it show here,
        // and add or remove then change the caller's list.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setSelectedId(int id) {
        HelperLog.d("[CashManagementContentAdapter][setSelectedId] marlo selected id "+id);

        selectedId = id;
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        holder.setContent(mData.get(position));
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rekapkas_content_child, parent, false);
        return new ContentHolder(view);
    }

    /**
     * Appends silently; the row is not shown until some notify call is made.
     */
    public void addItem(ModelReconcile modelTransaction) {
        mData.add(modelTransaction);
    }

    /**
     * Empties the list silently; until a notify call, RecyclerView keeps its old item count.
     */
    public void clearItems() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvTotalPrice;
        public CustomTextView tvPaymentType;
        public CustomTextView tvStatus;
        public CustomTextView tvTextStatus;
        public CustomTextView tvTime;
        public CustomTextView tvTextTime;

        /**
         * One Calendar per holder, reused on every bind to turn the record's millisecond timestamp
         * into a Date for formatting.
         */
        private Calendar calendar = Calendar.getInstance();

        public ContentHolder(View itemView) {
            super(itemView);

            tvTotalPrice = (CustomTextView) itemView.findViewById(R.id.tvTotalPrice);
            tvPaymentType = (CustomTextView) itemView.findViewById(R.id.tvPaymentType);
            tvStatus = (CustomTextView) itemView.findViewById(R.id.tvStatus);
            tvTime = (CustomTextView) itemView.findViewById(R.id.tvTime);
            tvTextStatus = (CustomTextView) itemView.findViewById(R.id.tvTextStatus);
            tvTextTime = (CustomTextView) itemView.findViewById(R.id.tvTextTime);

            if (TRANSACTION_TYPE == 1) {
                tvPaymentType.setText(R.string.total);
                tvTextStatus.setText(R.string.no_transaksi);
                tvTextTime.setText(R.string.no_meja);
            } else {
                // Other transaction types label tvPaymentType with R.string.kasir.
                tvPaymentType.setText(mContext.getString(R.string.kasir));
            }
        }

        /**
         * Selected rows get the cyan_selection background, white value texts and white_title_color
         * labels; unselected rows get outer_space value texts and title_color labels.
         */
        public void setBackgroundColor(boolean isSelected) {
            if (isSelected) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cyan_selection));
                tvTotalPrice.setTextColor(white_color);
                tvPaymentType.setTextColor(white_title_color);
                tvStatus.setTextColor(white_color);
                tvTextStatus.setTextColor(white_title_color);
                tvTime.setTextColor(white_color);
                tvTextTime.setTextColor(white_title_color);

            } else {
                if (isTablet) {
                    itemView.setBackgroundResource(android.R.color.transparent);
                } else {
                    // On phones, the theme's selectableItemBackground is resolved to a resource
                    // id, so unselected rows keep the standard touch feedback.
                    TypedValue outValue = new TypedValue();
                    itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    itemView.setBackgroundResource(outValue.resourceId);
                }
                tvStatus.setTextColor(outerspace_color);
                tvTotalPrice.setTextColor(outerspace_color);
                tvTime.setTextColor(outerspace_color);
                tvPaymentType.setTextColor(title_color);
                tvTextStatus.setTextColor(title_color);
                tvTextTime.setTextColor(title_color);
            }
        }

        public void setContent(ModelReconcile modelReconcile) {

            // A new ControllerUserV2 is created on every bind and stored in the adapter's shared
            // field.
            controllerUserV2 = new ControllerUserV2(mContext);

            // setBackgroundColor is called only on tablets, so on phones the rows keep the colors
            // from their layout.
            if (isTablet) {
                setBackgroundColor(selectedId == modelReconcile.getId());
            }

            // A record with id -1 has no time: it shows "-" and the name from
            // HelperSetting.getOpName instead of the record's operator.
            if (modelReconcile.getId() == -1) {
                tvTime.setText("-");
                tvTotalPrice.setText(HelperSetting.getOpName(mContext));
            } else {
                calendar.setTimeInMillis(modelReconcile.getTimestamp());
                tvTime.setText(HelperDate.formatString(calendar.getTime(), "HH:mm"));

                // Non-V2 users show the operator value as it is; for V2 users,
                // ControllerUserV2.getNameById turns that value into the name shown.
                if (!HelperSetting.isV2User(mContext))
                    tvTotalPrice.setText(modelReconcile.getOperator());
                else {
                    tvTotalPrice.setText(controllerUserV2.getNameById(modelReconcile.getOperator()));
                }
            }
            // Status follows the displayed time, not the id: any text other than "-" gives
            // tertutup and "-" gives terbuka. For example, a record with id 7 at 14:05 shows
            // tertutup, while id -1 shows terbuka.
            tvStatus.setText(!tvTime.getText().toString().equals("-") ? mContext.getString(R.string.tertutup) : mContext.getString(R.string.terbuka));
        }
    }

    public void setTRANSACTION_TYPE(int TRANSACTION_TYPE) {
        this.TRANSACTION_TYPE = TRANSACTION_TYPE;
    }

    public int getSelectedId() {
        return selectedId;
    }
}
