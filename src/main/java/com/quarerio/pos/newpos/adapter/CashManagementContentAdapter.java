/*
 * Shows cash-reconciliation records (ModelReconcile) in a RecyclerView, one row per record with
 * its operator, time and open or closed status. Rows are inflated in onCreateViewHolder and bound
 * through ContentHolder.setContent, which on tablets also recolors a row with setBackgroundColor
 * when its id matches selectedId. The adapter keeps the caller's list itself. add, remove and
 * setItems notify the RecyclerView, while addItem, addItems and clearItems change the list without
 * notifying it. TRANSACTION_TYPE and selectedId are read only when holders are built or bound, so
 * changes to them take effect on the next create or bind.
 */
package com.quarerio.pos.newpos.adapter;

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
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CashManagementContentAdapter extends RecyclerView.Adapter<CashManagementContentAdapter.ContentHolder> {
    private final Context mContext;
    /**
     * Id of the highlighted record, where -1 means none. setContent compares it with each record's
     * id, so a change shows only after the row is rebound.
     */
    private int selectedId =-1;
    private List<ModelReconcile> mData;
    private int outerspace_color, title_color, white_color, white_title_color;
    private ControllerTable controllerTable;
    private ControllerModifier controllerModifier;
    private ControllerItem controllerItem;
    private SparseArray<String> orderPriceArray;
    private ControllerUserV2 controllerUserV2;
    /**
     * Read in the ContentHolder constructor, so the value 1 relabels only holders created after
     * setTRANSACTION_TYPE is called. Holders already built keep their labels.
     */
    private int TRANSACTION_TYPE=0;
    /**
     * Taken from the is_tablet boolean resource. On tablets rows show the selection highlight, and
     * elsewhere they use the theme's touch-feedback background.
     */
    private boolean isTablet = false;

    public CashManagementContentAdapter(Context mContext, ArrayList<ModelReconcile> list) {
        this.mContext = mContext;
        this.mData = list;
        outerspace_color = mContext.getResources().getColor(R.color.outer_space);
        white_color = mContext.getResources().getColor(R.color.white);
        title_color = Color.parseColor("#9B9B9B");
        white_title_color = Color.parseColor("#ccffffff");
        controllerTable = new ControllerTable(mContext);
        controllerModifier = new ControllerModifier(mContext);
        controllerItem = new ControllerItem(mContext);
        orderPriceArray = new SparseArray<>();
        isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Holds one row's text views. Its Calendar is reused on every bind of this holder to turn the
     * record timestamp into a clock time.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvTotalPrice;
        public CustomTextView tvPaymentType;
        public CustomTextView tvStatus;
        public CustomTextView tvTime;
        public CustomTextView tvTextStatus;
        public CustomTextView tvTextTime;
        private Calendar calendar = Calendar.getInstance();
        public ContentHolder(View itemView) {
            super(itemView);
            tvTotalPrice = (CustomTextView) itemView.findViewById(R.id.tvTotalPrice);
            tvPaymentType = (CustomTextView) itemView.findViewById(R.id.tvPaymentType);
            tvStatus = (CustomTextView) itemView.findViewById(R.id.tvStatus);
            tvTime = (CustomTextView) itemView.findViewById(R.id.tvTime);
            tvTextStatus = (CustomTextView) itemView.findViewById(R.id.tvTextStatus);
            tvTextTime = (CustomTextView) itemView.findViewById(R.id.tvTextTime);
            // With type 1 the three caption views get the total, transaction-number and
            // table-number strings. Any other value only sets the payment-type caption to the
            // kasir string.
            if(TRANSACTION_TYPE == 1){
                tvPaymentType.setText(R.string.total);
                tvTextStatus.setText(R.string.no_transaksi);
                tvTextTime.setText(R.string.no_meja);
            }else{
                tvPaymentType.setText(mContext.getString(R.string.kasir));
            }
        }

        /**
         * Both branches set all six text colors, so a recycled row never keeps colors from its
         * previous state.
         */
        public void setBackgroundColor(boolean isClicked){
            if (isClicked) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cyan_selection));
                tvTotalPrice.setTextColor(white_color);
                tvPaymentType.setTextColor(white_title_color);
                tvStatus.setTextColor(white_color);
                tvTextStatus.setTextColor(white_title_color);
                tvTime.setTextColor(white_color);
                tvTextTime.setTextColor(white_title_color);
            } else {
                if(isTablet) {
                    itemView.setBackgroundResource(android.R.color.transparent);
                }else{
                    // Resolves selectableItemBackground from the current theme so non-tablet rows
                    // keep the standard pressed feedback.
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
        public void setContent(ModelReconcile orderReceipt) {
            // A new ControllerUserV2 is built on every bind and stored in the adapter field,
            // replacing the previous one.
            controllerUserV2 = new ControllerUserV2(mContext);

            if(isTablet){
                // Only tablets apply highlighting here. On phones the background set by earlier
                // calls is left as it is.
                setBackgroundColor(selectedId == orderReceipt.getId());
            }

            // An id of -1 marks a row with no record time. It shows "-" and the operator name from
            // settings instead of the record's operator.
            if(orderReceipt.getId() == -1){
                tvTime.setText("-");
                tvTotalPrice.setText(HelperSetting.getOpName(mContext));
            }else{
                calendar.setTimeInMillis(orderReceipt.getTimestamp());
                tvTime.setText(HelperDate.formatString(calendar.getTime(), "HH:mm"));
                // Non-V2 users store the operator name directly. V2 users store an id that is
                // looked up through ControllerUserV2.
                if(!HelperSetting.isV2User(mContext)){
                    tvTotalPrice.setText(orderReceipt.getOperator());
                }else{
                    tvTotalPrice.setText(controllerUserV2.getNameById(orderReceipt.getOperator()));
                }
            }

            // The row counts as open when its time shows "-" (the id -1 case) or its order end is
            // 0, and as closed otherwise.
            tvStatus.setText(tvTime.getText().toString().equals("-") || orderReceipt.getOrderEnd() == 0 ? mContext.getString(R.string.terbuka) : mContext.getString(R.string.tertutup));
        }
    }

    public void add(ModelReconcile item, int position) {
        // A position of -1 appends: with three items, add(x, -1) inserts at index 3 and notifies
        // an insert there.
        position = position == -1 ? getItemCount(): position;
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void addItem(ModelReconcile data) {
        // Does not notify observers, so the list refreshes only after a later notify call. The
        // same holds for addItems and clearItems.
        mData.add(data);
    }

    public void addItems(List<ModelReconcile> dataList) {
        int last_pos = mData.size();
        mData.addAll(dataList);
        HelperLog.d("[TransactionHistoryContentRvAdapter] last pos "+last_pos+"-"+getItemCount());
    }

    public ModelReconcile getItem(int position) {
        HelperLog.d("[TransactionHistoryContentRvAdapter] getitem position "+position);
        return mData.get(position);
    }

    public void remove(int position) {
        // Positions at or above the item count are ignored, and nothing is removed or notified.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearItems() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setItems(List<ModelReconcile> data){
        // Keeps the given list object itself, so changes the caller later makes to it show up here
        // after a notify.
        mData = data;
        notifyDataSetChanged();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        HelperLog.d("[CashManagementContentAdapter][setSelectedId] jordan selected id "+selectedId);
        // Does not rebind any rows, so the highlight moves only once the caller triggers a
        // refresh.
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ContentHolder viewHolder, int i) {
        viewHolder.setContent(mData.get(i));
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup container, int i) {
        View itemView;
        itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_rekapkas_content_child, container, false);
        return new ContentHolder(itemView);

    }

    public void setTRANSACTION_TYPE(int TRANSACTION_TYPE) {
        this.TRANSACTION_TYPE = TRANSACTION_TYPE;
    }
}
