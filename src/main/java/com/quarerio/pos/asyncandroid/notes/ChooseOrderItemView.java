/*
 * Shows the cart items in a vertical list so the user can pick one, and reports the pick or a Back
 * press through a callback. setAdapter chooses ChooseOrderItemAdapterV2 or ChooseOrderItemAdapter
 * based on HelperSetting.isV2User and wires up item clicks. It must run before notifyItemChanged,
 * which works on the adapter that setAdapter installed.
 */
package com.quarerio.pos.asyncandroid.notes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.adapter.ChooseOrderItemAdapterV2;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.List;

public class ChooseOrderItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Must be set before Back or a row is pressed, since both paths call it directly.
     */
    private CallbackChooseOrderItem mCallback;

    private RecyclerView rvOrderItemList;

    public ChooseOrderItemView(Context context) {
        super(context);

        init();
    }

    public ChooseOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        Context context = getContext();

        LinearLayout.inflate(context, R.layout.dialog_choose_note_item_list, this);

        rvOrderItemList = (RecyclerView) findViewById(R.id.rvOrderItemList);
        rvOrderItemList.setLayoutManager(new LinearLayoutManager(getContext()));

        Button btnBack = (Button) findViewById(R.id.btnBack);

        btnBack.setOnClickListener(this);
    }


    public void setCallback(CallbackChooseOrderItem callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnBack) {
            mCallback.onBack(v);
        }
    }

    public void setAdapter(List<BeanCartItem> itemList) {
        RecyclerView.Adapter itemAdapter = null;

        // V2 users get the V2 adapter; both adapters are given the same list.
        if (HelperSetting.isV2User(getContext())) {
            itemAdapter = new ChooseOrderItemAdapterV2(getContext(), itemList);
        } else {
            itemAdapter = new ChooseOrderItemAdapter(getContext(), itemList);
        }

        rvOrderItemList.setAdapter(itemAdapter);

        // Reports the item at the clicked position, taken from the same list the adapter shows,
        // together with that position.
        ItemClickSupport.addTo(rvOrderItemList).setOnItemClickListener((recyclerView, position, v) -> {
            mCallback.onItemChosen(v, itemList.get(position), position);
        });

    }

    public void notifyItemChanged(BeanCartItem beanCartItem, int position) {
        // Rebinds the row at this position, passing the item as the change payload.
        rvOrderItemList.getAdapter().notifyItemChanged(position, beanCartItem);
    }

    /**
     * Implemented by the owner of this view to handle leaving the list and choosing an item.
     */
    public interface CallbackChooseOrderItem {
        void onBack(View view);
        void onItemChosen(View view, BeanCartItem beanCartItem, int position);
    }

}
