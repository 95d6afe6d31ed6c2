package com.quarerio.pos.newpos.activity.billing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.billing.paymentmethod.DataItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists payment methods and keeps one of them highlighted. Both lists are read by the same index,
 * so imgPaymentMethodList needs at least as many entries as paymentMethodList.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    private ArrayList<DataItem> paymentMethodList;
    private ArrayList<Integer> imgPaymentMethodList;
    private Context context;
    private PaymentMethodCallback callback;
    /**
     * Adapter position of the selected row. The starting value of -1 matches no position, so no
     * row is highlighted until the first tap.
     */
    private int lastCheckedPosition = -1;

    public interface PaymentMethodCallback {

        void paymentMethodClick(String method);
    }

    /**
     * Both lists are held by reference. Later changes to them show only after the adapter is
     * notified.
     */
    public PaymentMethodAdapter(ArrayList<DataItem> paymentMethodList,
                                ArrayList<Integer> imgPaymentMethodList,
                                PaymentMethodCallback callback) {
        this.paymentMethodList = paymentMethodList;
        this.imgPaymentMethodList = imgPaymentMethodList;
        this.callback = callback;
    }


    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link PaymentMethodViewHolder#itemView} to reflect the item at
     * the given position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method again if the
     * position of the item changes in the data set unless the item itself is invalidated or the
     * new position cannot be determined. For this reason, you should only use the <code>position
     * </code> parameter while acquiring the related data item inside this method and should not
     * keep a copy of it. If you need the position of an item later on (e.g. in a click listener),
     * use {@link PaymentMethodViewHolder#getAdapterPosition()} which will have the updated
     * adapter position.
     * <p>
     * Override {@link #onBindViewHolder(PaymentMethodViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The PaymentMethodViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull PaymentMethodViewHolder holder, int position) {
        if (position <= paymentMethodList.size()) {
            holder.bindItem(paymentMethodList.get(position), imgPaymentMethodList.get(position),
                    callback, position);
        }
    }

    /**
     * Called when RecyclerView needs a new {@link PaymentMethodViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new PaymentMethodViewHolder should be constructed with a new {@link View} that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new PaymentMethodViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(PaymentMethodViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new PaymentMethodViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(PaymentMethodViewHolder, int)
     */
    @NonNull
    @Override
    public PaymentMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_payment_method, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Only the method list sets the row count. The icon list is read by index and never
        // counted.
        return paymentMethodList.size();
    }

    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPaymentMethod;
        public ConstraintLayout clPaymentMethod;
        public ImageView ivPaymentMethod;

        public PaymentMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            clPaymentMethod = itemView.findViewById(R.id.cl_payment_method);
            ivPaymentMethod = itemView.findViewById(R.id.iv_payment_method);
            tvPaymentMethod = itemView.findViewById(R.id.tv_payment_method);
        }

        public void bindItem(DataItem item, Integer imgPayment,
                             PaymentMethodCallback callback, int position) {
            tvPaymentMethod.setText(item.getLabel());
            // The icon is requested at 85 by 85 pixels whatever size the image view has.
            Glide.with(itemView.getContext())
                    .load(imgPayment)
                    .override(85,85)
                    .into(ivPaymentMethod);
            // This is set on every bind because holders are recycled. Without it, a reused view
            // could keep another row's highlight.
            clPaymentMethod.setSelected(position == lastCheckedPosition);
            clPaymentMethod.setOnClickListener(view -> {
                // The live adapter position is read here, not the bound position, because the
                // bound one may be stale by the time of the click.
                lastCheckedPosition = getAdapterPosition();
                // A full rebind is needed so the previously selected row clears its highlight
                // through the check above.
                notifyDataSetChanged();
                // Marks this view right away, without waiting for the rebind pass.
                clPaymentMethod.setSelected(true);
                // Reports the method of the item captured when this row was bound.
                callback.paymentMethodClick(item.getMethod());
            });
        }

    }
}
