/*
 * Compound view that inflates two vertical lists, one for order items and one for bills, each
 * given a LinearLayoutManager once in init. Taps on order items are forwarded by adapter position
 * to the CallbackOrderItem from setListener, and the bill list has no click handling.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackOrderItem;
import com.quarerio.pos.util.ItemClickSupport;

public class OrderItemListView extends LinearLayout {

    private CallbackOrderItem mListener;

    private RecyclerView rvBillList;
    private RecyclerView rvOrderItemList;

    public OrderItemListView(Context context) {
        super(context);
        init();
    }

    public OrderItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_order_item_list, this);

        rvOrderItemList = findViewById(R.id.rvOrderItemList);
        // Layout managers are set here once, so the adapter setters only swap adapters.
        rvOrderItemList.setLayoutManager(new LinearLayoutManager(getContext()));

        rvBillList = findViewById(R.id.rvBillList);
        rvBillList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapterItem(RecyclerView.Adapter adapter) {
        rvOrderItemList.setAdapter(adapter);
        // The listener field is read at tap time, so setListener may come before or after this
        // call but must precede the first item tap.
        ItemClickSupport.addTo(rvOrderItemList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                mListener.onItemChoosen(view, position);
            }
        });
    }

    public void setAdapterBill(RecyclerView.Adapter adapter) {
        rvBillList.setAdapter(adapter);
    }

    public void setListener(CallbackOrderItem mListener) {
        this.mListener = mListener;
    }
}
